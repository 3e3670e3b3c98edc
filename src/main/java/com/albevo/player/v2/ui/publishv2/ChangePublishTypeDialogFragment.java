/*
 * Shows a bottom dialog where the user picks the kind of background for a work: avatar, atlas
 * (multiple images) or video. A GIF option also exists but is hidden. The current choice comes in
 * as an int argument, and updateSelection highlights the matching item. Avatar is settled at once.
 * Atlas and video open a picker activity, and the choice is settled only when that picker returns
 * a result to onActivityResult. Each settled choice closes the dialog and is reported through
 * ChangePublishTypeListener.
 */
package com.albevo.player.v2.ui.publishv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.ui.publishv2.boxing.PublishBoxingActivity;
import com.albevo.player.v2.ui.publishv2.widget.publishType.MediaPublishTypeItemView;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class ChangePublishTypeDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Each picker is started from this fragment, so its result returns to onActivityResult here,
     * and these two codes tell the video result from the atlas result.
     */
    private static final int REQUEST_VIDEO = 142;
    private static final int REQUEST_ATLAS = 143;
    private static final String KEY_MODE = "mode";
    /**
     * Mode values as used by updateSelection: 0 is avatar, 1 is video, 2 is atlas and 3 is GIF. It
     * starts from the KEY_MODE argument and defaults to 0 when no arguments are set.
     */
    private int selectedMode;
    private View rootView;
    private MediaPublishTypeItemView avatarItem;
    private MediaPublishTypeItemView atlasItem;
    private MediaPublishTypeItemView videoItem;
    private MediaPublishTypeItemView gifItem;

    /**
     * The listener can be null. Every callback is guarded, so without a listener a choice still
     * updates the highlight and closes the dialog, but nothing is reported.
     */
    ChangePublishTypeListener listener;

    /**
     * The mode goes into the arguments bundle rather than a field, so it is still there if the
     * fragment is recreated. initViews reads it back.
     */
    public static ChangePublishTypeDialogFragment newInstance(int mode) {
        ChangePublishTypeDialogFragment dialogFragment = new ChangePublishTypeDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MODE, mode);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * This needs rootView, which onCreateView assigns. It is called from onViewCreated, so the
     * lookups always run against an inflated layout.
     */
    private void initViews() {
        rootView.findViewById(R.id.v_cancel).setOnClickListener(this::onCancelClick);
        avatarItem = rootView.findViewById(R.id.avatarBg);
        atlasItem = rootView.findViewById(R.id.atlasBg);
        videoItem = rootView.findViewById(R.id.videoBg);
        gifItem = rootView.findViewById(R.id.gifBg);
        avatarItem.setOnClickListener(this);
        atlasItem.setOnClickListener(this);
        videoItem.setOnClickListener(this);
        gifItem.setOnClickListener(this);
        Bundle args = getArguments();
        if (args != null) {
            selectedMode = args.getInt(KEY_MODE, 0);
        }
        // The GIF item is hidden whatever mode was passed, so only the avatar, atlas and video
        // items can be tapped.
        gifItem.setVisibility(View.GONE);
        updateSelection();
    }

    /**
     * Exactly one item is selected when the mode is 0 to 3. Any other mode leaves all four
     * unselected.
     */
    private void updateSelection() {
        avatarItem.setSelected(selectedMode == 0);
        atlasItem.setSelected(selectedMode == 2);
        videoItem.setSelected(selectedMode == 1);
        gifItem.setSelected(selectedMode == 3);
    }

    @Override
    protected boolean usesHostToolbar() {
        return true;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a cancelled result, or any other request code, nothing happens and the dialog stays
        // open.
        if (requestCode == REQUEST_VIDEO && resultCode == Activity.RESULT_OK) {
            BaseMedia media = data.getParcelableExtra("VIDEO_MEDIA");
            selectedMode = 1;
            updateSelection();
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onVideoSelected(media.getPath());
            }
        } else if (requestCode == REQUEST_ATLAS && resultCode == Activity.RESULT_OK) {
            // If the picker returned an empty or null list, the method returns before changing the
            // mode or dismissing, so the dialog stays open on the old choice.
            List<BaseMedia> medias = Boxing.getResult(data);
            if (ListUtils.isEmpty(medias)) {
                return;
            }
            selectedMode = 2;
            updateSelection();
            dismissAllowingStateLoss();
            if (listener != null) {
                // Each picked image becomes a PublishMediaItem of type 1 with the same path, kept
                // in picker order. Example: three images give a list of three items.
                List<PublishMediaItem> mediaItems = new ArrayList<>();
                for (BaseMedia media : medias) {
                    PublishMediaItem item = new PublishMediaItem();
                    item.setPath(media.getPath());
                    item.setType(1);
                    mediaItems.add(item);
                }
                listener.onAtlasSelected(mediaItems);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击头像
            case R.id.avatarBg:
                // The tracking event is sent before the mode check, so tapping the current choice
                // again is still tracked.
                if (listener != null) {
                    listener.onTrackEvent(getString(R.string.track_element_edit_change_back_avatar));
                }
                // Tapping avatar while avatar is already selected only closes the dialog.
                // onAvatarSelected is not sent again.
                if (selectedMode == 0) {
                    dismissAllowingStateLoss();
                    return;
                }
                selectedMode = 0;
                updateSelection();
                if (listener != null) {
                    listener.onAvatarSelected();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.atlasBg:
                if (listener != null) {
                    listener.onTrackEvent(getString(R.string.track_element_edit_change_back_atlas));
                }
                // Tapping atlas does not change selectedMode. The highlight moves only if the
                // picker returns a non-empty result. The picker is set to multi-image mode and
                // allows at most 31 images.
                BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                        .withMediaUncheckedRes(R.drawable.shape_publish_boxing_unchecked)
                        .withMediaCheckedRes(R.drawable.shape_publish_boxing_checked)
                        .withMaxCount(31);
                // start(this, ...) takes the fragment, so the result is delivered to this fragment
                // with REQUEST_ATLAS.
                Boxing.of(boxingConfig).withIntent(getContext(), PublishBoxingActivity.class).start(this, REQUEST_ATLAS);
                break;
            case R.id.videoBg:
                if (listener != null) {
                    listener.onTrackEvent(getString(R.string.track_element_edit_change_back_video));
                }
                // This uses the fragment's own startActivityForResult, so the chosen video comes
                // back here under REQUEST_VIDEO rather than to the host activity.
                startActivityForResult(PublishLocalVideoSelectActivity.newIntent(getContext()), REQUEST_VIDEO);
                break;
            case R.id.gifBg:
                ToastUtils.show(getContext(), "点击GIF封面");
                selectedMode = 3;
                updateSelection();
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view built by the base class takes priority. The layout is inflated only when the base
        // class returns none.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_publish_background_type, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    public void setListener(ChangePublishTypeListener listener) {
        this.listener = listener;
    }

    public interface ChangePublishTypeListener {
        void onAvatarSelected();

        void onAtlasSelected(List<PublishMediaItem> list);

        /**
         * 用户选择了视频
         *
         * @param video 视频路径
         */
        void onVideoSelected(String video);

        void onTrackEvent(String content);
    }

}
