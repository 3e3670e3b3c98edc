/*
 * Binds one song sheet row: its cover, its title, a formatted song count, and an icon shown only
 * for sheets that are not visible. The constructor looks the views up once, and each bindData call
 * fills them again from the model.
 */
package app.songsheet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.kwad.sdk.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.util4.ScreenUtils;

public class SongSheetItemHolder extends MultiTypeViewHolder<SongSheetModel> {
    private ImageView iconView;
    private TextView titleView;
    private TextView numView;
    private ImageView visibleIconView;

    public SongSheetItemHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon);
        titleView = itemView.findViewById(R.id.title);
        numView = itemView.findViewById(com.albevo.fm.R.id.num);
        visibleIconView = itemView.findViewById(com.albevo.fm.R.id.visibleIcon);
    }

    @Override
    public void bindData(@NonNull SongSheetModel data) {
        // Rounds the cover corners by 6dp converted to pixels and shows the default sheet drawable
        // as the placeholder.
        GlideImageHelper.loadRoundedWithPlaceholderId(iconView, data.getCover(), com.albevo.fm.R.drawable.icon_song_sheet_default, ScreenUtils.dpToPx(6));
        titleView.setText(data.getTitle());
        // The count is passed as a format argument to the song_sheet_num string resource.
        numView.setText(itemView.getContext().getString(com.albevo.fm.R.string.song_sheet_num, data.getNum()));
        // Visibility is set in both branches, so a recycled row never keeps the icon from an
        // earlier sheet.
        if (data.isVisible()){
            visibleIconView.setVisibility(View.GONE);
        }else {
            visibleIconView.setVisibility(View.VISIBLE);
        }
    }
}
