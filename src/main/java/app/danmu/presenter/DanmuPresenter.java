/*
 * Runs the danmu actions for one media item: following the author, toggling a like, reporting,
 * deleting, uploading a voice danmu and refreshing follow state. Each public method hands a domain
 * call to workflow().supply and then a private handler that updates the given DanmuMessage and
 * notifies the DanmuView. Only the upload and delete flows register onError handlers. A successful
 * upload also builds a local message and registers its bullet in DanmuModelPool under the item's
 * code. It then moves the player near the new danmu and raises the item's comment count.
 */
package app.danmu.presenter;

import app.model.sing.ItemId;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.mine.profile.business.model.ProfilePageData;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.widget.bullet.BulletFactory;
import com.albevo.player.v2.widget.bullet.BulletItem;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.bullet.VoiceBullet;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import danmu.DanmuMessage;

import util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DanmuPresenter extends MvpPresenter {
    /**
     * Set once in the constructor. Some handlers check it for null and others call it directly.
     */
    private final DanmuView view;

    public DanmuPresenter(DanmuView view) {
        this.view = view;
    }

    public void followUser(DanmuMessage model) {
        workflow().supply(() -> {
            DomainFacade.getInstance().getBusiness().commentBusiness().follow(model.getUserId());
            return (Void) null;
        }).onSuccess((result) -> {
             handleDeleteSuccess(model, result);
        }).apply();
    }

    /**
     * The server gets the inverse of the current liked flag. The model itself is flipped only
     * after success, in handleLikeToggled, so the request reads the state from before the toggle.
     */
    public void toggleLike(String type, String id, DanmuMessage model) {
        workflow().supply(() -> {
            DomainFacade.getInstance().getBusiness().commentBusiness().praise(type, id, model.getDanmuId(), !model.isLiked());
            return (Void) null;
        }).onSuccess((result) -> {
             handleLikeToggled(model, result);
        }).apply();
    }

    public void uploadDanmuVideo(MusicItem musicItem, String path, float voiceDuration, int startDurationLocal, boolean isPreHandle, String remixedPath, float duration, float start) {
        workflow().supply(() -> {
            // The voice length is cast to whole seconds here, so 2.9 is sent as 2. The parent id
            // is always 0.
            return DomainFacade.getInstance().getBusiness().commentBusiness().uploadVoice(musicItem.getType(), musicItem.getCode(), 0, new File(path), (int) voiceDuration, startDurationLocal);
        }).onSuccess((id) -> {
            handleUploadSuccess(musicItem, isPreHandle, remixedPath, start, startDurationLocal, duration, path, voiceDuration, id);
        }).onError((e) -> {
            return handleFailure(e);
        }).apply();
    }

    public void refreshDanmuInfo(DanmuMessage model) {
        workflow().supply(() -> {
            // Fetches the author's profile page only to read whether the current user follows
            // them.
            return DomainFacade.getInstance().getBusiness().getProfileService().getProfilePage(model.getUserId());
        }).onSuccess((pageData) -> {
            applyDanmuInfo(model, pageData);
        }).apply();
    }

    public void reportDanmu(DanmuMessage model, String type, String reason) {
        workflow().supply(() -> {
            // The danmu id and type must be numeric strings, otherwise parseInt throws inside the
            // supplied task.
            DomainFacade.getInstance().getBusiness().commentBusiness().report(Integer.parseInt(model.getDanmuId()), Integer.parseInt(type), reason);
            return (Void) null;
        }).onSuccess((result) -> {
             handleReportSuccess(result);
        }).apply();
    }

    public void deleteFeedDanmu(DanmuMessage model, MusicItem musicItem) {
        workflow().supply(() -> {
            // Any item type other than exactly "video" is deleted as a "music" comment.
            String type = StringUtils.areEqual(musicItem.getType(), "video") ? "video" : "music";
            DomainFacade.getInstance().getBusiness().commentBusiness().deleteComment(model.getDanmuId(), type);
            return null;
        }).onSuccess((result) -> {
            handleFeedDeleted(result);
        }).onError((e) -> {
            return handleDeleteFailure(e);
        }).apply();
    }

    /**
     * Despite the name, this runs after a successful follow. It marks the author as followed and
     * redraws.
     */
    private void handleDeleteSuccess(DanmuMessage model, Void result) {
        model.setFollowed(true);
        view.refreshView();
    }

    /**
     * Flips the flag and moves the count by one. For example, liked with 10 becomes unliked with
     * 9.
     */
    private void handleLikeToggled(DanmuMessage model, Void result) {
        if (model.isLiked()) {
            model.setLiked(false);
            model.setLikeCount(model.getLikeCount() - 1);
        } else {
            model.setLiked(true);
            model.setLikeCount(model.getLikeCount() + 1);
        }
        view.onLikeToggled();
    }

    private void handleUploadSuccess(MusicItem musicItem, boolean isPreHandle, String remixedPath, float start, int startDurationLocal,
                                     float duration, String path, float voiceDuration, ItemId id) {
        DanmuMessage entity = new DanmuMessage(1);
        entity.setAvatar(AccountManager.getInstance2().getAvatar());
        entity.setNickname(AccountManager.getInstance2().getNickname());
        entity.setCode(musicItem.getCode());
        entity.setContent("");
        // The id returned by the upload becomes this danmu's id, so later like, report or delete
        // calls can target it.
        entity.setDanmuId(String.valueOf(id.getId()));

        if (isPreHandle) {
            entity.setAudioPath(remixedPath);
            // Start in ms plus the local offset in ms: start 2.6, startDurationLocal
            // 400 gives 3000.
            entity.setStartOffsetAudio(Math.round(start * 1000f) + startDurationLocal);
            // Seconds to milliseconds, truncated, so 1.25 gives 1250.
            entity.setVoiceDuration((int) (duration * 1000f));
        } else {
            entity.setAudioPath(path);
            entity.setStartOffsetAudio(startDurationLocal);
            // Without pre-handling, the raw recording and its own length are used, and the offset
            // is taken as given.
            entity.setVoiceDuration((int) (voiceDuration * 1000f));
        }
        entity.setUserId(AccountManager.getInstance2().getUserId());
        // Marks the message as created on this device rather than loaded from the server.
        entity.setLocal(true);
        List<DanmuMessage> danmuMessages = new ArrayList<>();
        danmuMessages.add(entity);
        // A one-element list is built because the factory works on lists. Its first bullet is both
        // pooled and shown.
        List<BulletItem> bullets = BulletFactory.createBullets(danmuMessages);
        DanmuModelPool.INSTANCE.addBullet(musicItem.getCode(), entity, bullets.get(0));
        // Seeks one second before the new danmu so it is heard when playback reaches it, clamped
        // at zero. An offset of 3000 seeks to 2000, and 600 seeks to 0.
        PlayerFacade.getInstance().seekTo(Math.max(entity.getStartOffsetAudio() - 1000, 0));
        // The comment count is kept as text, with 0 passed as the parse fallback. "12" becomes
        // "13".
        musicItem.setCommentCount(String.valueOf(StringUtils.parseInt(musicItem.getCommentCount(), 0) + 1));
        if (view != null) {
            view.showBullet((VoiceBullet) bullets.get(0));
        }
    }

    private boolean handleFailure(Throwable e) {
        if (view != null) {
            view.showError(e);
        }
        return false;
    }

    private void applyDanmuInfo(DanmuMessage model, ProfilePageData data) {
        // The follow flag and view stay unchanged when the page or its profile is missing.
        if (data != null && data.getProfile() != null) {
            model.setFollowed(data.getProfile().isFollowed());
            view.refreshView();
        }
    }

    private void handleReportSuccess(Void result) {
        view.onReportSuccess();
    }

    private boolean handleDeleteFailure(Throwable e) {
        view.showDeleteError(e);
        return false;
    }

    private void handleFeedDeleted(Object result) {
        view.onDelete();
    }
}
