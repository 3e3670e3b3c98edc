/*
 * Keeps the play history and the category data (channels and tag groups) behind a
 * MusicHistoryView. Both load separately; after each load refreshViewState reports empty parts,
 * then the non-empty parts are shown. addRecord keeps the in-memory records in step with storage:
 * a matching entry gets a new time, otherwise entries past the limit are deleted and the new one
 * is saved and put first. Before records has loaded, addRecord only saves.
 */
package app.songlist;

import app.model2.ChannelTags;
import app.model2.ItemInfo;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import util.ListUtils;
import util.StringUtils;

import java.util.Calendar;
import java.util.List;

public class MusicHistoryPresenter extends MvpPresenter {

    /**
     * Null until loadRecords succeeds; addRecord edits this list in place, so it must accept
     * removal and insertion.
     */
    private List<ItemInfo> records;
    private ChannelTags category;
    /**
     * Cap on kept records; trimming keeps one fewer so the inserted record brings the list back to
     * the cap.
     */
    private int recordLimit = 10;
    private MusicHistoryView view;

    public MusicHistoryPresenter(MusicHistoryView view) {
        this.view = view;
    }

    public void loadCategory() {
        workflow().task(MusicHistoryPresenter::fetchCategory)
                .onSuccess(this::onCategoryLoaded)
                .onError(this::onCategoryError)
                .apply();
    }

    public void loadRecords() {
        workflow().task(MusicHistoryPresenter::fetchRecords)
                .onSuccess(this::onRecordsLoaded)
                .onError(this::onRecordsError)
                .apply();
    }

    public void addRecord(ItemInfo model) {
        if (this.records != null) {
            // 如果老的记录中存在相同的，更新时间就可以了
            for (ItemInfo item : records) {
                // A match needs both name and type equal; the entry keeps its position and only
                // its time changes.
                if (StringUtils.equals(item.getName(), model.getName()) &&
                        StringUtils.equals(item.getType(), model.getType())) {
                    item.setTime(Calendar.getInstance().getTimeInMillis());
                    workflow().task(() -> MusicHistoryPresenter.updateRecord(item))
                            .apply();
                    return;
                }
            }
            // 否则，清理超出上限的旧记录，再保存新记录
        }
        // Reached when no match was found, or when records has not loaded, in which case nothing
        // is trimmed or inserted locally.
        loadMissingRecords();
        workflow().task(() -> MusicHistoryPresenter.saveRecord(model))
                .apply();
        if (this.records != null) {
            records.add(0, model);
        }
    }

    private static Integer updateRecord(ItemInfo record) {
        return DomainFacade.getInstance().getBusinessManager().songLibraryService().updateHistory(record);
    }

    private static Void saveRecord(ItemInfo record) {
        // The timestamp is taken when the save task runs, not when addRecord is called.
        record.setTime(Calendar.getInstance().getTimeInMillis());
        DomainFacade.getInstance().getBusinessManager().songLibraryService().saveHistory(record);
        return null;
    }

    private void loadMissingRecords() {
        // Example with limit 10 and 12 records: indices 9, 10 and 11 each get a delete task, the
        // list is cut to 9, and addRecord's insert makes 10. With exactly 9 records the loop runs
        // zero times.
        if (this.records != null && records.size() >= recordLimit - 1) {
            // 删除超出上限的记录
            for (int i = recordLimit - 1; i < records.size(); i++) {
                ItemInfo item = records.get(i);
                // Each task captures its own item, so clearing the sublist afterwards does not
                // change what gets deleted.
                workflow().task(() -> MusicHistoryPresenter.deleteRecord(item)).apply();
            }
            records.subList(recordLimit - 1, records.size()).clear();
        }
    }

    private static Void deleteRecord(ItemInfo record) {
        DomainFacade.getInstance().getBusinessManager().songLibraryService().deleteHistory(record);
        return null;
    }

    private static ChannelTags fetchCategory() {
        return DomainFacade.getInstance().getBusinessManager().songLibraryService().category();
    }

    private static List fetchRecords() {
        return DomainFacade.getInstance().getBusinessManager().songLibraryService().historyList();
    }

    private void onRecordsLoaded(List items) {
        this.records = items;
        refreshViewState();
        if (ListUtils.isNotEmpty(this.records)) {
            this.view.showRecords(this.records);
        }
    }

    private boolean onRecordsError(Throwable e) {
        view.showRecordsError();
        return false;
    }

    private void onCategoryLoaded(ChannelTags category) {
        this.category = category;
        refreshViewState();
        if (this.category != null && ListUtils.isNotEmpty(this.category.getChannel())) {
            this.view.showChannels(this.category.getChannel());
        }
        if (this.category != null && ListUtils.isNotEmpty(this.category.getTags())) {
            this.view.showTagGroups(this.category.getTags());
        }
    }

    private boolean onCategoryError(Throwable e) {
        view.showChannelsError();
        view.showTagGroupsError();
        return false;
    }

    private void refreshViewState() {
        // Checks in priority order and reports at most one state; a category not yet loaded counts
        // as empty, so if records load first with entries, showChannelsError is called.
        if (isRecordsEmpty() && isCategoryAEmpty() && isCategoryBEmpty()) {
            view.showAllError();
        } else if (isRecordsEmpty()) {
            view.showRecordsError();
        } else if (isCategoryAEmpty()) {
            view.showChannelsError();
        } else if (isCategoryBEmpty()) {
            view.showTagGroupsError();
        }
    }

    private boolean isRecordsEmpty() {
        return ListUtils.isEmpty(records);
    }

    private boolean isCategoryAEmpty() {
        return category == null || ListUtils.isEmpty(category.getChannel());
    }

    private boolean isCategoryBEmpty() {
        return category == null || ListUtils.isEmpty(category.getTags());
    }
}
