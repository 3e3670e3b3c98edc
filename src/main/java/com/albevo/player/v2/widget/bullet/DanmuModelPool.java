/*
 * Keeps, for each song code, three lazily created entries in one enum singleton: the list of danmu
 * messages, a holder of drawable bullet items, and a row assigner that gives new bullets their
 * starting point. Each add, set or remove call changes the message list first and then the
 * holder's bullets. New bullets get a position from that song's assigner, and the holder list is
 * sorted again. The getters create missing entries on demand, so any code gets empty state rather
 * than null. Mute state and playback changes are pushed onto the VoiceBullet items of the named
 * song's holder.
 */
package com.albevo.player.v2.widget.bullet;

import android.graphics.Point;

import app.util4.ScreenUtils;

import com.albevo.player.services.base.AppContext2;

import danmu.DanmuMessage;

import util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 弹幕数据池，持有歌曲与弹幕列表的映射
 */
public enum DanmuModelPool {
    INSTANCE;

    private static final int DP_BULLET_CHANNEL_HEIGHT = 34;
    private static final int DP_LRC_PADDING_TOP = 20;
    private static final int DP_VIEW_HEIGHT = 102;
    private static final String TAG = "DanmuModelPool";

    /**
     * Keyed by song code. Each value is the CopyOnWriteArrayList created in getDanmuModels, so
     * callers that hold the list see later changes.
     */
    private Map<String, List<DanmuMessage>> danmuModelListMap = new HashMap<>();
    private Map<String, BulletHolder> dataHoldertMap = new HashMap<>();
    private Map<String, PointAssigner> pointAssignerMap = new HashMap<>();

    /**
     * Set by muteAll and cleared by unmuteAll even when no song code is given. Here it is only
     * read back through isSoundOffAll.
     */
    private boolean soundOffAll;

    /**
     * Nothing in this class adds to this list. It is handed out as is, so callers share and change
     * this one instance.
     */
    private List<String> retrievingDanmuCodes = new ArrayList<>();

    /**
     * Sorts a copy in the natural order of BulletItem, then writes it back with clear and addAll.
     * The caller's list object stays the same, now in sorted order.
     */
    private static void sortBullets(List<BulletItem> bulletItems) {
        List<BulletItem> result = new ArrayList<>(bulletItems);
        Collections.sort(result);
        bulletItems.clear();
        bulletItems.addAll(result);
    }

    /**
     * Appends the message, then puts the bullet at the end of the song's holder list, gives it a
     * point and sorts the list again.
     */
    public void addBullet(String code, DanmuMessage dm, BulletItem bulletItem) {
        List<DanmuMessage> danmuModelList = getDanmuModels(code);
        danmuModelList.add(dm);

        BulletHolder bulletHolder = getBulletHolder(code);
        if (bulletHolder == null) {
            return;
        }
        List<BulletItem> bulletItems = bulletHolder.getBullets();
        // Removing first means an item already in the list (by equals) is not held twice when it
        // is added again.
        bulletItems.remove(bulletItem);
        bulletItems.add(bulletItem);
        // Runs before the sort. An item that already has a position keeps it, because assignPoint
        // returns early.
        PointAssigner.assignTo(getPointAssigner(code), bulletItem);
        sortBullets(bulletItems);
    }

    /**
     * Batch form of addBullet. Every new bullet is positioned first, then any equal entries
     * already held are replaced, and the whole holder list is sorted once.
     */
    public void addBullets(String code, List<DanmuMessage> dmList, List<BulletItem> bulletItems) {
        List<DanmuMessage> danmuModelList = getDanmuModels(code);
        danmuModelList.addAll(dmList);

        BulletHolder bulletHolder = getBulletHolder(code);
        if (bulletHolder == null) {
            return;
        }
        List<BulletItem> totalBulletItems = bulletHolder.getBullets();
        PointAssigner pointAssigner = getPointAssigner(code);
        for (BulletItem bullet : bulletItems) {
            PointAssigner.assignTo(pointAssigner, bullet);
        }
        totalBulletItems.removeAll(bulletItems);
        totalBulletItems.addAll(bulletItems);
        sortBullets(totalBulletItems);
    }

    /**
     * Removes only the first message and the first bullet whose id matches. Removing inside the
     * for-each loop works because both lists are CopyOnWriteArrayLists, whose iterators read a
     * fixed snapshot.
     */
    public void removeDanmuById(String code, String danmuId) {
        List<DanmuMessage> danmuModelList = getDanmuModels(code);
        for (DanmuMessage danmuModel : danmuModelList) {
            if (StringUtils.equals(danmuModel.getDanmuId(), danmuId)) {
                danmuModelList.remove(danmuModel);
                break;
            }
        }

        BulletHolder bulletHolder = getBulletHolder(code);
        if (bulletHolder == null) {
            return;
        }
        List<BulletItem> bulletItemList = bulletHolder.getBullets();
        for (BulletItem bulletItem : bulletItemList) {
            if (!StringUtils.equals(bulletItem.getId(), danmuId)) {
                continue;
            }
            // Voice bullets hold a bitmap and a player, so both are freed before the item leaves
            // the list.
            if (bulletItem instanceof VoiceBullet) {
                VoiceBullet voiceBullet = (VoiceBullet) bulletItem;
                voiceBullet.recycleAvatar();
                voiceBullet.releasePlayer();
            }
            bulletItemList.remove(bulletItem);
            break;
        }
    }

    /**
     * Removes by equality from both lists. The voice resources are freed even when the item was
     * not found in the holder.
     */
    public void removeBullet(String code, DanmuMessage dm, BulletItem bulletItem) {
        List<DanmuMessage> dmList = getDanmuModels(code);
        dmList.remove(dm);

        BulletHolder bulletHolder = getBulletHolder(code);
        if (bulletHolder == null) {
            return;
        }
        bulletHolder.getBullets().remove(bulletItem);
        if (bulletItem instanceof VoiceBullet) {
            VoiceBullet voiceBullet = (VoiceBullet) bulletItem;
            voiceBullet.recycleAvatar();
            voiceBullet.releasePlayer();
        }
    }

    /**
     * Creates an empty CopyOnWriteArrayList on first use, so this never returns null. Even a read
     * call such as removeDanmuById leaves an entry for the code.
     */
    public List<DanmuMessage> getDanmuModels(String code) {
        if (!danmuModelListMap.containsKey(code)) {
            danmuModelListMap.put(code, new CopyOnWriteArrayList<>());
        }
        return danmuModelListMap.get(code);
    }

    public BulletHolder getBulletHolder(String code) {
        if (!dataHoldertMap.containsKey(code)) {
            dataHoldertMap.put(code, new BulletHolder(code));
        }
        return dataHoldertMap.get(code);
    }

    public PointAssigner getPointAssigner(String code) {
        if (!pointAssignerMap.containsKey(code)) {
            pointAssignerMap.put(code, new PointAssigner());
        }
        return pointAssignerMap.get(code);
    }

    /**
     * Reads the map directly so no entry is created. A code with no list counts as ready, and so
     * does an empty list. A single message whose isLocal() is false makes it not ready. For
     * example, messages that are local, local, then remote give false.
     */
    public boolean isDanmuReady(String code) {
        List<DanmuMessage> list = danmuModelListMap.get(code);
        if (list == null) {
            return true;
        }
        for (DanmuMessage dm : list) {
            if (!dm.isLocal()) {
                return false;
            }
        }
        return true;
    }

    public void onSeek(String code, boolean seeking) {
        BulletHolder bulletHolder = getBulletHolder(code);
        if (bulletHolder == null) {
            return;
        }
        List<BulletItem> bulletItems = bulletHolder.getBullets();
        // Every voice bullet in the list is handled. With seeking false, nothing changes.
        for (BulletItem bulletItem : bulletItems) {
            if (!(bulletItem instanceof VoiceBullet)) {
                continue;
            }
            VoiceBullet voiceBullet = (VoiceBullet) bulletItem;
            if (seeking) {
                // Clearing the played flag lets a later seek() call play this voice again, since
                // seek only plays when the player is not marked played.
                voiceBullet.setPlaying(false);
                voiceBullet.pausePlayer();
            }
        }
    }

    /**
     * Sorts the caller's own list in place, then replaces this song's messages and bullets with
     * the given ones.
     */
    public void setBullets(String code, List<DanmuMessage> dmList, List<BulletItem> itemList) {
        sortBullets(itemList);

        List<DanmuMessage> danmuModels = getDanmuModels(code);
        danmuModels.clear();
        danmuModels.addAll(dmList);

        BulletHolder bulletHolder = getBulletHolder(code);
        if (bulletHolder == null) {
            return;
        }
        bulletHolder.replaceBullets(itemList);
        PointAssigner pointAssigner = getPointAssigner(code);
        // Only the first LrcBullet is kept. It must be stored before the first assignTo call,
        // because that call builds the rows and moves them down one row height when lrcBullet is
        // set.
        for (BulletItem bulletItem : itemList) {
            if (bulletItem instanceof LrcBullet) {
                pointAssigner.lrcBullet = (LrcBullet) bulletItem;
                break;
            }
        }
        for (BulletItem bullet : itemList) {
            PointAssigner.assignTo(pointAssigner, bullet);
        }
    }

    /**
     * Silences only the voice bullets of the given song. Bullets of other songs keep their volume,
     * and only the flag records the global mute.
     */
    public void muteAll(String currentMusicCode) {
        soundOffAll = true;
        if (currentMusicCode == null) {
            return;
        }
        BulletHolder bulletHolder = getBulletHolder(currentMusicCode);
        if (bulletHolder == null) {
            return;
        }
        List<BulletItem> bulletItems = bulletHolder.getBullets();
        for (BulletItem bulletItem : bulletItems) {
            if (bulletItem instanceof VoiceBullet) {
                ((VoiceBullet) bulletItem).setVolume(0);
            }
        }
    }

    public void unmuteAll(String currentMusicCode) {
        soundOffAll = false;
        if (currentMusicCode == null) {
            return;
        }
        BulletHolder bulletHolder = getBulletHolder(currentMusicCode);
        if (bulletHolder == null) {
            return;
        }
        List<BulletItem> bulletItems = bulletHolder.getBullets();
        for (BulletItem bulletItem : bulletItems) {
            if (bulletItem instanceof VoiceBullet) {
                VoiceBullet voiceBullet = (VoiceBullet) bulletItem;
                // Restores each voice bullet to its own manual setting. A bullet the user muted by
                // hand stays at 0.
                voiceBullet.setVolume(voiceBullet.getDanmuModel().isSoundOffManual() ? 0f : 1f);
            }
        }
    }

    /**
     * Flips the manual mute flag on the DanmuMessage itself, so the choice outlives the bullet. It
     * then applies the matching volume. Only the first voice bullet with that id is changed.
     */
    public void toggleBulletSound(String musicCode, String bulletId) {
        BulletHolder bulletHolder = getBulletHolder(musicCode);
        if (bulletHolder == null) {
            return;
        }
        List<BulletItem> bulletItems = bulletHolder.getBullets();
        for (BulletItem bulletItem : bulletItems) {
            if (!(bulletItem instanceof VoiceBullet)) {
                continue;
            }
            if (!StringUtils.equals(bulletId, bulletItem.getId())) {
                continue;
            }
            VoiceBullet voiceBullet = (VoiceBullet) bulletItem;
            DanmuMessage danmuModel = voiceBullet.getDanmuModel();
            danmuModel.setSoundOffManual(!danmuModel.isSoundOffManual());
            voiceBullet.setVolume(voiceBullet.getDanmuModel().isSoundOffManual() ? 0f : 1f);
            break;
        }

    }

    public List<String> getRetrievingDanmuCodes() {
        return retrievingDanmuCodes;
    }

    public boolean isSoundOffAll() {
        return soundOffAll;
    }

    /**
     * Hands out starting points for one song's bullets. Every bullet starts at the right screen
     * edge. The y value is a free row if one exists, otherwise a random height within the view.
     */
    static class PointAssigner {
        /**
         * These values are read once, when the assigner is created, from the application context
         * and display metrics.
         */
        private float density = AppContext2.getContext().getResources().getDisplayMetrics().density;
        private float viewHeight = ScreenUtils.dpToPx(102.0F);
        private float screenWidth = ScreenUtils.getScreenWidth(AppContext2.getContext());

        LrcBullet lrcBullet;

        /**
         * Maps each row's top y in pixels to the bullets already placed in that row. It is built
         * on the first assignPoint call.
         */
        private Map<Integer, List<BulletItem>> rowMap;

        /**
         * Kept between calls, so each new bullet starts its search at the row after the one last
         * tried. This spreads bullets across rows in turn.
         */
        private Iterator<Integer> rowIterator;

        private void assignPoint(BulletItem bulletItem) {
            if (rowMap == null) {
                initRows();
            }
            // The rows are built before this check, so even an already positioned bullet triggers
            // initRows. An existing position is never changed.
            if (bulletItem.position != null) {
                return;
            }
            bulletItem.position = new Point();
            bulletItem.position.x = (int) screenWidth;

            if (bulletItem instanceof LrcBullet) {
                // The lyric line sits at a fixed 20dp from the top and is not added to any row.
                // Voice and local bullets therefore never check against it.
                bulletItem.position.y = (int) (density * 20);
                return;
            }

            Set<Integer> rows = rowMap.keySet();
            // 获取迭代器
            if (rowIterator == null) {
                rowIterator = rows.iterator();
            }
            // Tries each row at most once, wrapping the iterator when it runs out. Rows come in
            // the Hashtable's key order, which is not necessarily top to bottom.
            for (int i = 0; i < rows.size(); i++) {
                if (!rowIterator.hasNext()) {
                    rowIterator = rows.iterator();
                }
                int drawRowIndex = rowIterator.next();
                List<BulletItem> bulletItems = rowMap.get(drawRowIndex);
                boolean conflict = false;
                for (BulletItem item : bulletItems) {
                    // Two local bullets clash when their video positions are less than 4000 apart.
                    // For example, 10000 and 13500 clash, but 10000 and 14000 do not.
                    if (item instanceof LocalBullet && bulletItem instanceof LocalBullet
                        && Math.abs(item.getVideoPosition() - bulletItem.getVideoPosition()) < 4000) {
                        conflict = true;
                        break;
                    }
                    // Two voice bullets clash only when the new one starts strictly inside the
                    // placed one's span. With an item at 5000 and duration 3000, a new start of
                    // 6000 clashes, but 5000 or 8000 does not.
                    if (((item instanceof VoiceBullet) && (bulletItem instanceof VoiceBullet)) &&
                        (bulletItem.getVideoPosition() < item.getVideoPosition() + item.duration
                            && bulletItem.getVideoPosition() > item.getVideoPosition())
                    ) {
                        conflict = true;
                        break;
                    }
                }
                if (!conflict) {
                    bulletItem.position.y = drawRowIndex;
                    // Recording the bullet in its row lets later bullets be checked against it.
                    bulletItems.add(bulletItem);
                    return;
                }
            }
            // When every row clashes, y is random. Without a lyric bullet the range is [0,
            // viewHeight − 34dp). With one, it is [34dp, viewHeight − 34dp). At density 3 with
            // viewHeight 306, those ranges are [0, 204) and [102, 204).
            if (lrcBullet == null) {
                bulletItem.position.y = (int) (Math.random() * (viewHeight - 34 * density));
            } else {
                bulletItem.position.y = (int) (34 * density + Math.random() * (viewHeight - 68 * density));
            }
        }

        /**
         * Rows start at 20dp, one 34dp row lower when a lyric bullet is set, and step by 34dp
         * while below viewHeight − 34dp. At density 3 with viewHeight 306, the rows are 60 and 162
         * without a lyric bullet, and only 162 with one.
         */
        private void initRows() {
            rowMap = new Hashtable<>();
            int renderRowIndex = (int) (20 * density);
            if (lrcBullet != null) {
                renderRowIndex += (int) (34 * density);
            }
            for (; renderRowIndex < viewHeight - 34 * density; renderRowIndex += (34 * density)) {
                rowMap.put(renderRowIndex, new ArrayList<>());
            }
        }

        static void assignTo(PointAssigner pointAssigner, BulletItem bulletItem) {
            pointAssigner.assignPoint(bulletItem);
        }
    }

    /**
     * Holds the drawable bullets of one song in a CopyOnWriteArrayList. Callers get that same list
     * and change it in place.
     */
    public static class BulletHolder {
        private List<BulletItem> bullets = new CopyOnWriteArrayList<>();
        private String musicCode;

        public BulletHolder(String musicCode) {
            this.musicCode = musicCode;
        }

        /**
         * Clears and refills the same list object rather than swapping it, so anyone holding the
         * list from getBullets sees the new contents.
         */
        public void replaceBullets(List<BulletItem> bulletItems) {
            bullets.clear();
            bullets.addAll(bulletItems);
        }

        public List<BulletItem> getBullets() {
            return bullets;
        }

        public String getMusicCode() {
            return musicCode;
        }
    }
}
