/*
 * Opens the comment dialog for a feed item and reacts to what happens in it. A posted comment
 * becomes a bullet stored in DanmuModelPool under the music code. Closing the dialog copies the
 * item's comment count onto the comment label. A submitted voice clip opens a DanmuControlFragment
 * whose delete and send callbacks refresh the same label, and the send callback also logs a
 * tracking event. The listener is attached before showDialog is called, and the click is tracked
 * right after.
 */
package com.albevo.player.v2.ui.video.holder.action;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.comment2.CommentContainerFragment;
import com.albevo.player.v2.ui.danmu.DanmuControlFragment;
import com.albevo.player.v2.widget.bullet.BulletFactory;
import com.albevo.player.v2.widget.bullet.BulletItem;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.textview.ActionTextView;

import java.util.ArrayList;
import java.util.List;

import danmu.DanmuMessage;
import util.StringUtils;

public class CommentAction {

    private static final String TAG = "CommentClick";

    public void showComment(View card, FeedItemWrapper wrapper, int tabIndex, TrackInfo bundle) {
        MusicItem music = wrapper.getFeedModel();
        Context ctx = card.getContext();
        // The label is looked up from the card's root view and captured by every callback below,
        // so the count can be refreshed after the dialog or the voice panel closes.
        ActionTextView icon = card.getRootView().findViewById(R.id.actionComment);
        // tabIndex picks the tab the dialog opens on; onCommentClick passes 0.
        CommentContainerFragment dialog = CommentContainerFragment.newInstance(wrapper, tabIndex);
        dialog.setCommentListener(new CommentContainerFragment.CommentListener() {
            @Override
            public void onCommentPosted(DanmuMessage message) {
                // createBullets takes a list, so the single message is wrapped, and only the first
                // bullet produced is stored.
                List<DanmuMessage> messages = new ArrayList<>();
                messages.add(message);
                List<BulletItem> items = BulletFactory.createBullets(messages);
                DanmuModelPool.INSTANCE.addBullet(music.getCode(), message, items.get(0));
            }

            @Override
            public void onDismiss() {
                // The count is read when the dialog is dismissed, so a change made while it was
                // open is shown; an empty count leaves the label's old text.
                if (StringUtils.isNotEmpty(music.getCommentCount())) {
                    icon.setText(music.getCommentCount());
                }
            }

            @Override
            public void onCommentSubmit(String path, float length, int offset, boolean isOriginal, float start,
                                        float duration, String originalPath) {
                // The voice panel gets the trimming settings (original or not, original path,
                // duration, start) and the recorded source before it is shown.
                DanmuControlFragment fragment = DanmuControlFragment.newInstance(wrapper);
                fragment.setHandlerFile(isOriginal, originalPath, duration, start);
                fragment.setVoiceSource(path, length, offset);
                fragment.setDeleteListener(() -> {
                    if (StringUtils.isNotEmpty(music.getCommentCount())) {
                        icon.setText(music.getCommentCount());
                    }
                });
                fragment.setVoiceBulletListener(result -> {
                    if (StringUtils.isNotEmpty(music.getCommentCount())) {
                        icon.setText(music.getCommentCount());
                    }
                    TrackHelper.trackFeedBundleElementClick(ctx.getString(R.string.track_post_comment_success),
                            ctx.getString(R.string.track_element_click_barrage_voice), bundle, wrapper);
                });
                // The context is cast to AppCompatActivity to reach its fragment manager, so this
                // path needs the card to sit in such an activity.
                fragment.show(((AppCompatActivity) ctx).getSupportFragmentManager(), TAG);
            }
        });
        dialog.showDialog(ctx);
        TrackHelper.trackFeedBundleElementClick(getCommentLabel(ctx), "", bundle, wrapper);
    }

    /**
     * Protected and non-final, so a subclass can replace the tracking label that showComment logs
     * with an empty remark.
     */
    protected String getCommentLabel(Context ctx) {
        return ctx.getString(R.string.track_element_comment);
    }

    public void onCommentClick(View card, FeedItemWrapper wrapper, TrackInfo bundle) {
        showComment(card, wrapper, 0, bundle);
    }
}
