/*
 * Backs a user's song-sheet list with a multi-type adapter. Each entry is a SourceSlot wrapping a
 * model, an optional header item can come first, and an empty-placeholder item is shown when no
 * sheet is left. A row tap goes to the cell listener when its sheet has a non-empty id and to the
 * create listener otherwise. A child tap on the empty role item also goes to the create listener.
 * addSongSheet and removeSongSheet swap the placeholder in and out, and removeSongSheet detaches
 * load-more when the last sheet goes. The click paths call their listeners without null checks, so
 * the matching setters must run before the list can be tapped.
 */
package com.albevo.player.mine.song.songsheet.ui.adapter;

import android.content.Context;
import android.view.View;

import app.model.MultiValue;
import app.model.SourceSlot;
import app.songsheet.adapter.EmptySongSheetHolder;
import app.songsheet.adapter.SongSheetHeaderHolder;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;
import util.StringUtils;

public class PersonalSongSheetAdapter extends MultiTypeAdapter {

    private View.OnClickListener createEmptySongSheetListener;
    private View.OnClickListener createSongSheetListener;
    /**
     * Receives taps on rows that hold a real sheet, so it must be set before such a row can be
     * clicked.
     */
    private CellListener cellListener;

    public void setCreateEmptySongSheetListener(View.OnClickListener createEmptySongSheetListener) {
        this.createEmptySongSheetListener = createEmptySongSheetListener;
    }

    public void setCreateSongSheetListener(View.OnClickListener createSongSheetListener) {
        this.createSongSheetListener = createSongSheetListener;
    }

    @Override
    protected void onItemClick(View view, MultiValue multiValue, int position) {
        if (multiValue instanceof SongSheetModel) {
            String id = ((SongSheetModel) multiValue).getId();
            // 如果不为空，则有歌单数据
            if (!StringUtils.isEmpty(id)) {
                // The model given to the listener is read again from the adapter item at position
                // and unwrapped from its SourceSlot; it is not taken from multiValue.
                cellListener.onCellClick(view, (SongSheetModel) ((SourceSlot) getItems().get(position)).getSource(), position);
            } else {
                // 如果为空，则显示新建歌单页面
                createSongSheetListener.onClick(view);
            }
        }
    }

    @Override
    protected void onChildClick(View view, MultiValue multiValue, int position) {
        // 只有空歌单才有点击事件
        if (multiValue instanceof EmptySongSheetHolder.EmptyRoleItem) {
            createSongSheetListener.onClick(view);
        }
    }

    /**
     * Only the two-item shape [header, placeholder] matches the placeholder check. The placeholder
     * at index 1 is dropped first so the new sheet does not sit next to it.
     */
    public void addSongSheet(SourceSlot songSheetModel) {
        // 需要移除加号
        if (getItems().size() == 2 && getItems().get(1) instanceof EmptySongSheetHolder.EmptyItem) {
            getItems().remove(1);
        }
        // A header counts as present if item 0 is the header item, or if item 0 wraps a
        // SongSheetModel with id "0", which the add-music dialog treats as My Favorites.
        boolean hasHeader = getItems().size() > 0 && getItems().get(0) instanceof SongSheetHeaderHolder.SongSheetHeaderItem;
        hasHeader = getItems().size() > 0 && ((SourceSlot) getItems().get(0)).getSource() instanceof SongSheetModel && StringUtils.isEqual(((SongSheetModel) ((SourceSlot) getItems().get(0)).getSource()).getId(), "0") ? true : hasHeader;
        // For example, [header, A, B] gives index 1, so the list becomes [header, new, A, B];
        // without a header the new sheet goes to index 0.
        int index = hasHeader ? 1 : 0;
        getItems().add(index, songSheetModel);
        // Both the placeholder removal and the insert shift positions, so the whole list is
        // redrawn.
        notifyDataSetChanged();
    }

    public void removeSongSheet(SongSheetModel songSheetModel) {
        int index = -1;
        boolean find = false;
        // Only content items are scanned, and they are matched by id, so a different model
        // instance from an event still finds its row.
        for (int i = 0; i < getContentItemCount(); i++) {
            SourceSlot item = (SourceSlot) getItems().get(i);
            if (item.getSource() instanceof SongSheetModel && StringUtils.isEqual(((SongSheetModel) item.getSource()).getId(), songSheetModel.getId())) {
                find = true;
                index = i;
                break;
            }
        }
        if (find && index < getContentItemCount()) {
            // When only the header is left, the placeholder goes back at index 1 and load-more is
            // detached.
            getItems().remove(index);
            // 已经为空显示加号，那就不需要有加载更多，如果不移除无法获取刷新
            if (getItems().size() == 1 && getItems().get(0) instanceof SongSheetHeaderHolder.SongSheetHeaderItem) {
                getItems().add(1, new EmptySongSheetHolder.EmptyItem(0));
                setLoadMoreListener(null);
                setLoadMoreCallback(null);
                notifyDataSetChanged();
            } else {
                // For example, with 5 content items, removing index 2 leaves 4, so the 2 rows now
                // at 2 and 3 are rebound to their new positions.
                notifyItemRemoved(index);
                notifyItemRangeChanged(index, getContentItemCount() - index);
            }
        }
    }

    public PersonalSongSheetAdapter(Context context, ViewHolderFactory multiTypeViewHolderFactory) {
        super(context, multiTypeViewHolderFactory);
    }

    public void setCellListener(CellListener cellListener) {
        this.cellListener = cellListener;
    }

    /**
     * Called with the unwrapped model and its adapter position for a tap on a real sheet.
     */
    public interface CellListener {
        void onCellClick(View view, SongSheetModel songSheetModel, int position);
    }

}
