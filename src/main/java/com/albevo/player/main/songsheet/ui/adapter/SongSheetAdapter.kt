/*
 * Backs a list of song sheets split into a self-built section and a collected section, each under
 * a header row that can be toggled. Every row is a SourceSlot whose position field serves as its
 * view type: 1 for the create entry, 2 for the self header, 3 for the collect header, 4 for a self
 * sheet, 5 for a collected sheet, and 0 for rows under a checked header. refreshSheets rebuilds
 * the whole list, while the add, append, remove and update methods edit it in place and find
 * section boundaries by locating the header slots. Clicks go through onItemClick to header
 * toggling, the detail screen, or an operate dialog whose confirm calls the presenter given to
 * setPresenter.
 */
package com.albevo.player.main.songsheet.ui.adapter

import android.content.Context
import android.view.View
import com.albevo.fm.R
import app.constants.isRuleB
import app.model.MultiValue
import app.model.SourceSlot
import app.navigation.UrlRouter
import com.albevo.player.dialog.SimpleAlertDialog
import com.albevo.player.main.songsheet.business.model.SongSheetEntry
import com.albevo.player.main.songsheet.business.model.SongSheetHeaderModel
import com.albevo.player.main.songsheet.business.model.SongSheetListModel2
import com.albevo.player.main.songsheet.business.model.SongSheetModel
import com.albevo.player.main.songsheet.business.model.SongSheetModelNew
import com.albevo.player.main.songsheet.presenter.SongSheetPresenter2
import com.albevo.player.mine.song.songsheet.ui.activity.SongSheetDetailActivity as SongSheetDetailActivityNew
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory

/**
 * With role 0 the create row is placed after the self header. With role 1 the operate dialog
 * becomes a toast. The role is also passed to the detail screen for self sheets.
 */
class SongSheetAdapter(
    context: Context,
    factory: ViewHolderFactory,
    val role: Int = 0,
) : MultiTypeAdapter(context, factory) {
    /**
     * Set only by setPresenter. The dialog's confirm actions are its only users.
     */
    private var presenter: SongSheetPresenter2? = null

    /**
     * The header slots are kept as fields and reused in every rebuild, so indexOf on items finds
     * each section boundary. Their position values are the header view types.
     */
    private val createHeaderItem: SourceSlot = SourceSlot().apply {
        position = 1
        source = SongSheetHeaderModel(CREATE_SONG_SHEET)
    }
    private val selfHeaderItem = SourceSlot().apply {
        position = 2
        source = SongSheetHeaderModel(SELF_SONG_SHEET)
    }
    private val collectHeaderItem = SourceSlot().apply {
        position = 3
        source = SongSheetHeaderModel(COLLECT_SONG_SHEET)
    }

    /**
     * Until refreshSheets runs, the list holds only the header rows.
     */
    init {
        buildList()
    }

    // 切换标题的选中状态，并同步更新其下歌单条目的类型
    private fun updateHeaderState(type: Int, position: Int, model: SongSheetHeaderModel) {
        // selected holds the state before the toggle, so true means the header is being unchecked
        // and its rows get types 1, 4 or 5 back.
        val selected = model.checked == true
        model.checked = !selected
        if (type == 2) {
            val headerCollect = collectHeaderItem
            val lastIndexOfCollectSS = items.indexOf(headerCollect)
            // Counts the rows strictly between the self header and the collect header. For
            // example, a self header at 0 and a collect header at 4 gives 3, so rows 1 to 3 are
            // retyped and 4 rows starting at 0 are notified, the header included.
            val sheetCount = lastIndexOfCollectSS - position - 1
            if (sheetCount <= 0) {
                notifyItemChanged(position)
            } else {
                if (lastIndexOfCollectSS < 0) {
                    return
                }
                for (i in (position + 1) until lastIndexOfCollectSS) {
                    // The create header in this range is set to 0 as well, so onItemClick ignores
                    // it while the self header is checked.
                    items[i].setPosition(
                        if (items[i].source is SongSheetHeaderModel)
                            if (selected) 1 else 0
                        else {
                            if (selected) 4 else 0
                        }
                    )
                }
                notifyItemRangeChanged(position, sheetCount + 1)
            }
        } else if (type == 3) {
            // The collected section runs to the end of the list, so every row after its header is
            // retyped.
            val collectSize = items.size
            for (index in (position + 1) until collectSize) {
                items[index].setPosition(if (selected) 5 else 0)
            }
            val selfSheetCount = collectSize - position - 1
            if (selfSheetCount <= 0) {
                notifyItemChanged(position)
            } else {
                notifyItemRangeChanged(position, selfSheetCount + 1)
            }
        }
    }

    override fun onItemClick(view: View, model: MultiValue?, position: Int) {
        if (position < 0 || items.isNullOrEmpty() || position >= items.size) {
            return
        }
        // The row type is read from the slot rather than from model, so rows retyped to 0 match
        // none of the branches and clicks on them do nothing.
        val type: Int = items[position].position
        when (type) {
            1 -> {// 新建
                UrlRouter.openWithLogin(context, LoginCallback(view))
            }

            2, 3 -> {
                updateHeaderState(type, position, model as SongSheetHeaderModel)
            }

            4, 5 -> {
                val value = items[position].source
                if (value is SongSheetModelNew) {
                    // Sheets with status four always open the dialog instead of the detail screen.
                    // Private sheets do so only in the collected section.
                    if (value.isStatusFour()) {
                        showOperateDialog(value, type)
                    } else {
                        if (value.isPrivate() && type == 5) {
                            showOperateDialog(value, type)
                            return
                        }
                        // Collected sheets always open the detail screen with role 1. Self sheets
                        // pass on the adapter's role.
                        val role = if (type == 5) {
                            1
                        } else {
                            this.role
                        }
                        // The two calls differ only in the last flag, which carries the result of
                        // isRuleB().
                        if (isRuleB()) {
                            SongSheetDetailActivityNew.start(
                                view.context,
                                value.idValue,
                                value.typeValue,
                                value.playlistNameValue,
                                role,
                                true
                            )
                        } else {
                            SongSheetDetailActivityNew.start(
                                view.context,
                                value.idValue,
                                value.typeValue,
                                value.playlistNameValue,
                                role,
                                false
                            )
                        }
                    }
                }
            }
        }
    }

    private fun showOperateDialog(
        itemModel: SongSheetModelNew,
        type: Int,
    ) {
        val message: Int
        // With role 1 no dialog is shown, only a toast whose text depends on status four.
        if (role == 1) {
            message = if (itemModel.isStatusFour()) {
                R.string.song_sheet_off
            } else {
                R.string.song_sheet_mine_see_off
            }
            ToastUtils.show(context, context.resources.getString(message))
            return
        }
        message = if (itemModel.isStatusFour()) {
            if (type == 5) {
                R.string.song_sheet_off_or_remove
            } else {
                R.string.song_sheet_off_or_delete
            }
        } else {
            // A sheet that is not status four gets dialog text only in the collected section. For
            // any other type the method returns without showing anything.
            when (type) {
                5 -> R.string.song_sheet_mine_see_off_or_remove
                else -> return
            }
        }
        // The second callback runs on confirm and chooses the presenter call by section.
        val dialog = SimpleAlertDialog(context,
            {
                onCancelClick(it)
            }, { _ ->
                if (type == 5) {
                    // uncollectSongSheet takes type before id, while deleteSongSheet takes id
                    // before type. Before setPresenter is called, confirming does nothing.
                    presenter?.uncollectSongSheet(itemModel.typeValue, itemModel.idValue)
                } else {
                    presenter?.deleteSongSheet(itemModel.idValue, itemModel.typeValue)
                }
            })
        // Collected sheets get the valid_work_dialog_sure label on the confirm button, and others
        // get the delete label.
        val sureMessage = if (type == 5) {
            R.string.valid_work_dialog_sure
        } else {
            R.string.delete
        }
        dialog.setTexts(
            context.getString(message),
            context.getString(R.string.dialog_cancel),
            context.getString(sureMessage)
        )
        dialog.show()
    }

    /**
     * The header order here must match refreshSheets: self header, the create header for role 0,
     * then the collect header.
     */
    private fun buildList() {
        val entityList = mutableListOf<SourceSlot>()
        entityList.add(selfHeaderItem)
        if (role == 0) {
            entityList.add(createHeaderItem)
        }
        entityList.add(collectHeaderItem)
        setItems(entityList)
    }

    /**
     * The new row goes into the collected section, directly under the collect header. It gets type
     * 5, or 0 when that header is checked.
     */
    fun addCreatedSheet(model: SongSheetModel?) {
        model ?: return
        if (items.isNullOrEmpty()) {
            return
        }
        val indexOfCollapse = items.indexOf(collectHeaderItem)
        if (indexOfCollapse < 0) {
            return
        }
        val headerModel = collectHeaderItem.source as SongSheetHeaderModel
        val sourceSlot = SongSheetEntry()
        sourceSlot.position = if (headerModel.checked != true) 5 else 0
        val value = SongSheetModelNew(
            model.id, model.userId, model.title, model.num, model.cover
        )
        value.setType(model.type)
        value.setStatusTwo()
        sourceSlot.source = value
        // The duplicate test relies on the list's equality check against the freshly built slot.
        if (items.contains(sourceSlot)) {
            return
        }
        items.add(indexOfCollapse + 1, sourceSlot)
        val headerEntity = collectHeaderItem.source as SongSheetHeaderModel
        // A null count stays null. Otherwise the count rises by one, and the header row is rebound
        // to show it.
        headerEntity.count = headerEntity.count?.plus(1)
        notifyItemChanged(indexOfCollapse)
        notifyItemInserted(indexOfCollapse + 1)
    }

    fun addSelfSheet(model: SongSheetModel?) {
        model ?: return
        if (items.isNullOrEmpty()) {
            return
        }
        val headerEntity = selfHeaderItem.source as SongSheetHeaderModel
        val sourceSlot = SongSheetEntry()
        sourceSlot.position = if (headerEntity.checked == true) 0 else 4
        val value = SongSheetModelNew(
            model.id, model.userId, model.title, model.num, model.cover
        )
        value.setType(model.type)
        sourceSlot.source = value
        if (items.contains(sourceSlot)) {
            return
        }
        // Index 2 is the row just below the self header and the create header, so with role 0 the
        // new sheet lands first in the self section.
        items.add(2, sourceSlot)
        val headerEntity1 = selfHeaderItem.source as SongSheetHeaderModel
        headerEntity1.count = headerEntity1.count?.plus(1)
        // Index 0 holds the self header, whose count changed.
        notifyItemChanged(0)
        notifyItemInserted(2)
    }

    /**
     * Rows are appended to the end of the list, which is the collected section. A collect header
     * index below 1 means the header is missing or nothing precedes it, and nothing is added.
     */
    fun appendSheets(list: List<SourceSlot>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        val indexOfCollapse = items.indexOf(collectHeaderItem)
        if (indexOfCollapse < 1) {
            return
        }
        val headerEntity = collectHeaderItem.source as SongSheetHeaderModel
        // The incoming slots are edited in place, so the caller's objects change too.
        if (headerEntity.checked == true) {
            list.forEach {
                it.position = 0
            }
        }
        val old = items.size
        items.addAll(list)
        notifyItemRangeInserted(old, list.size)
    }

    fun addSelfSheets(list: List<SourceSlot>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        val indexOfCollapse = items.indexOf(collectHeaderItem)
        if (indexOfCollapse < 1) {
            return
        }
        val headerEntity = selfHeaderItem.source as SongSheetHeaderModel
        if (headerEntity.checked == true) {
            list.forEach {
                it.position = 0
            }
        }
        // New self sheets go just before the collect header, at the end of the self section. For
        // example, with the collect header at 3 and two sheets, they fill 3 and 4 and the header
        // moves to 5.
        items.addAll(indexOfCollapse, list)
        notifyItemRangeInserted(indexOfCollapse, list.size)
    }

    fun removeSheet(model: SongSheetModel?) {
        model ?: return
        removeSheetById(model.id, model.type)
    }

    /**
     * Only the first row matching both id and type is removed. A blank id or no match leaves the
     * list unchanged.
     */
    fun removeSheetById(id: String?, type: String?) {
        if (id.isNullOrBlank()) {
            return
        }
        if (items.isNullOrEmpty()) {
            return
        }
        var index = -1
        var i = 0
        for (item in this.items) {
            if (item.source is SongSheetModelNew) {
                val sheet = item.source as SongSheetModelNew
                if (sheet.typeValue == type && sheet.idValue == id) {
                    index = i
                    break
                }
            }
            i++
        }
        if (index >= 0) {
            val collectIndex = items.indexOf(collectHeaderItem)
            items.removeAt(index)
            // The count of the header whose section held the removed row is adjusted.
            val headerItem = if (collectIndex in 0 until index) collectHeaderItem else selfHeaderItem
            val headerEntity = headerItem.source as SongSheetHeaderModel
            // A null count stays null. Otherwise it drops by one.
            headerEntity.count = headerEntity.count?.minus(1)
            // indexOf runs after the removal, so a header below the removed row is notified at its
            // new index.
            notifyItemChanged(items.indexOf(headerItem))
            notifyItemRemoved(index)
        }
    }

    /**
     * Only the first row with a matching type and id is changed and rebound.
     */
    fun updatePrivacy(model: SongSheetModel?, isPrivate: Boolean?) {
        model ?: return
        if (items.isNullOrEmpty()) {
            return
        }
        val tab = items
        for (i in tab.indices) {
            val source: SourceSlot = tab[i]
            if (source.source is SongSheetModelNew) {
                val sheetModel = source.source as SongSheetModelNew
                if (sheetModel.typeValue == model.type && sheetModel.idValue == model.id) {
                    sheetModel.setPrivate(isPrivate)
                    notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * 刷新我的歌单和收藏的歌单
     *
     * @param selfSS    我的歌单
     * @param collectSS 收藏的歌单
     */
    fun refreshSheets(selfSS: SongSheetListModel2?, collectSS: SongSheetListModel2?) {
        // Header counts come from lastIdValue of each list model, and are 0 when that model is
        // null.
        val selfHeaderEntity: SongSheetHeaderModel = selfHeaderItem.source as SongSheetHeaderModel
        selfHeaderEntity.count = (selfSS?.lastIdValue) ?: 0
        val collectHeaderEntity: SongSheetHeaderModel = collectHeaderItem.source as SongSheetHeaderModel
        collectHeaderEntity.count = (collectSS?.lastIdValue) ?: 0
        var selfList: List<SourceSlot> = (selfSS?.list) ?: emptyList()
        var collectList: List<SourceSlot> = (collectSS?.list) ?: emptyList()
        // Each slot is cast to SongSheetEntry only when the header is checked. Any other slot type
        // throws there.
        if (selfHeaderEntity.checked == true) {
            selfList.forEach {
                val entity: SongSheetEntry = it as SongSheetEntry
                entity.position = 0
            }
        }
        if (collectHeaderEntity.checked == true) {
            collectList.forEach {
                val entity: SongSheetEntry = it as SongSheetEntry
                entity.position = 0
            }
        }
        // The list is rebuilt in full: self header, the create header for role 0, self sheets,
        // collect header, then collected sheets. setItems replaces all previous rows.
        val entityList = mutableListOf<SourceSlot>()
        entityList.add(selfHeaderItem)
        if (role == 0) {
            entityList.add(createHeaderItem)
        }
        entityList.addAll(selfList)
        entityList.add(collectHeaderItem)
        entityList.addAll(collectList)
        setItems(entityList)
    }

    /**
     * Copies the cover, count, name and status from the model into the first row matching type and
     * id, then rebinds that row.
     */
    fun updateSheet(model: SongSheetModel?) {
        model ?: return
        if (items.isNullOrEmpty()) {
            return
        }
        val tab = items
        for (i in tab.indices) {
            val source = tab[i]
            if (source.source is SongSheetModelNew) {
                val sheetModel = source.source as SongSheetModelNew
                if (sheetModel.typeValue == model.type && sheetModel.idValue == model.id) {
                    val sheet = source.source as SongSheetModelNew
                    sheet.setCover(model.cover)
                    sheet.setMusicNum(model.num)
                    sheet.setPlaylistName(model.title)
                    sheet.setStatus(model.status)
                    notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * Matches by id alone and only on type 4 rows, so collected rows and rows under a checked self
     * header are skipped. For example, a count of "12" with num 3 becomes "15". A null or
     * non-numeric count starts from 0. Only the first match is changed.
     */
    fun updatePlayCount(songSheetId: String?, num: Int) {
        if (items.isNullOrEmpty()) {
            return
        }
        items.forEachIndexed { index, entry ->
            val source = entry.source
            if (source is SongSheetModelNew
                && source.idValue == songSheetId
                && entry.position == 4
            ) {
                val count = source.musicNumValue?.toIntOrNull() ?: 0
                source.setMusicNum((count + num).toString())
                notifyItemChanged(index)
                return
            }
        }
    }

    private fun onCancelClick(view: View) {

    }

    fun setPresenter(presenter: SongSheetPresenter2) {
        this.presenter = presenter
    }

    /**
     * Counts every row, headers included.
     */
    fun getSheetCount(): Int {
        return items.size
    }

    /**
     * Returns -1 when the collect header is not in the list.
     */
    fun getCollectHeaderIndex(): Int {
        return items.indexOf(collectHeaderItem)
    }

    /**
     * Returns the collect header's checked flag, treating null as false.
     */
    fun isCollectPrivate(): Boolean {
        val headerModel = collectHeaderItem.source as SongSheetHeaderModel
        return headerModel.checked ?: false
    }

    /**
     * Returns the self header's checked flag, treating null as false.
     */
    fun isSelfPrivate(): Boolean {
        val headerModel = selfHeaderItem.source as SongSheetHeaderModel
        return headerModel.checked ?: false
    }

    /**
     * Titles given to the three header models.
     */
    companion object {
        private const val SELF_SONG_SHEET = "自建歌单"
        private const val COLLECT_SONG_SHEET = "收藏歌单"
        private const val CREATE_SONG_SHEET = "新建歌单"
    }
}
