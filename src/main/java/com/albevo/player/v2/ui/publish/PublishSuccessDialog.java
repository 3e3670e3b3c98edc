/*
 * Shows the outcome of a publish run as a dialog. newInstance packs the published items, the
 * failed uploads, a topic id and a tracking title into arguments. initViews unpacks them when the
 * view is inflated and picks either the single-item layout (share, set ring, tip) or the
 * multi-item count layout. Failed items are listed by title, with a retry button that opens the
 * multi-work publish screen with their edit info reset. Close and Back both dismiss the dialog and
 * then call the optional listener's onDismiss. Share defers to the listener's onShare when one is
 * set.
 */
package com.albevo.player.v2.ui.publish;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.albevo.fm.R;
import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.ui.publishv2.PublishMulWorkActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;
import com.albevo.player.v2.utils.ClipboardUtils;
import com.albevo.player.v2.utils.SpanUtils;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import app.navigation.UrlRouter;
import app.ui.ErrorUploadTipView;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PublishSuccessDialog extends BaseDialogFragment3 implements View.OnClickListener, DialogInterface.OnKeyListener {
    /**
     * Argument keys written by newInstance and read back by initViews; both sides must use the
     * same constants.
     */
    private static final String KEY_POST_MUSIC = "postMusic";
    private static final String KEY_ERROR_MEDIAS = "errorMedias";
    private static final String KEY_TRACK_PAGE_TITLE = "trackPageTitle";
    private static final String KEY_TOPIC_ID = "topicId";
    private TextView titleText;
    private TextView descText;
    private ImageView coverImage;
    private ImageView closeButton;
    private TextView postWorkButton;
    private TextView setRingButton;
    private ArrayList<FeedItemWrapper> musicList;
    /**
     * The first entry of musicList and its feed model, both set in initViews. Share and set-ring
     * act only on this one item.
     */
    private FeedItemWrapper music;
    private MusicItem mediaInfo;
    private ImageView postWorkShadow;
    private String trackPageTitle;
    private ArrayList<PublishMediaMulModel> errorMedias;
    private LinearLayout errorLayout;
    private TextView retryButton;
    private String topicId;
    private LinearLayout errorContainer;
    private TextView tipText;


    /**
     * Optional and set through setActionListener. When it is null, share falls back to the
     * built-in share sheet and dismissal notifies no one.
     */
    OnPublishSuccessListener actionListener;

    public interface OnPublishSuccessListener {
        void onShare();

        void onDismiss();
    }

    /**
     * Runs from the post-work button's DebouncedClickListener. A listener takes over share
     * completely. Without one, nothing happens unless the item has a non-empty share URL; in that
     * case the share fragment is added and published_share is sent to Umeng and the tracker with
     * the page title.
     */
    private void openShare() {
        if (actionListener != null) {
            actionListener.onShare();
        } else {
            if (StringUtils.isNotEmpty(mediaInfo.getShareUrl())) {
                Bundle args = new Bundle();
                args.putString("url", mediaInfo.getShareUrl());
                args.putString("title", mediaInfo.getShareTitle());
                args.putString("cover", mediaInfo.getShareImage());
                args.putString("desc", mediaInfo.getShareDescription());
                args.putString("code", mediaInfo.getCode());
                args.putSerializable("originData", music);
                // The remaining context fields go out as empty strings, matching what the set-ring
                // route sends.
                args.putString("current_url", "");
                args.putString("referrer", "");
                args.putString("page_title", "");
                args.putString("channel", "");
                Fragment fragment = ShareDialogFragment.newSimpleInstance(args, true);
                FragmentActivity activity = getActivity();
                if (null != activity) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (null != fragmentManager) {
                        // commitAllowingStateLoss lets the add proceed even after the activity has
                        // saved its state; in that case the transaction may be lost if the
                        // activity is restored.
                        fragmentManager.beginTransaction().add(fragment, fragment.getTag()).commitAllowingStateLoss();
                    }
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", trackPageTitle);
                UmengManager.getInstance()
                        .getAnalytics()
                        .onEventWithParams("published_share",map);
                TrackHelper.trackElementWithParams(getString(R.string.track_element_published_dialog_share), map);
            }
        }
    }

    /**
     * Rebuilds the failure list from scratch, adding one ErrorUploadTipView per failed item with
     * its edit title. Clearing first keeps repeated calls from stacking duplicate rows.
     */
    private void showErrorMedias(ArrayList<PublishMediaMulModel> errorMedias) {
        errorContainer.removeAllViews();
        for (PublishMediaMulModel mediaMulModel : errorMedias) {
            ErrorUploadTipView uploadTipView = new ErrorUploadTipView(getContext());
            uploadTipView.setTitle(mediaMulModel.getEditTitle());
            errorContainer.addView(uploadTipView);
        }
    }

    /**
     * Builds the tip from four string resources. tip3 is the only clickable part: it draws white
     * and underlined, and a tap copies tip3's own text to the clipboard and shows a toast.
     */
    private void initTipText() {
        SpanUtils.with(tipText)
                .append(getString(R.string.publish_success_tip1))
                .appendLine(getString(R.string.publish_success_tip2))
                .append(getString(R.string.publish_success_tip3))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        ClipboardUtils.copyText(getContext(), getString(R.string.publish_success_tip3));
                        ToastUtils.showToast(getContext(), getString(R.string.copy_success));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#ffffff"));
                        ds.setUnderlineText(true);
                    }
                })
                .appendLine(getString(R.string.publish_success_tip4))
                .create();
        // A transparent highlight stops TextView from tinting the clickable span while it is
        // pressed.
        tipText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Only the argument Bundle is filled here, so every data field stays null until initViews
     * runs. musicList must hold at least one item, because initViews reads index 0 without a size
     * check.
     */
    public static PublishSuccessDialog newInstance(ArrayList<FeedItemWrapper> musicList, ArrayList<PublishMediaMulModel> errorMedias,String topicId,String trackPageTitle) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_POST_MUSIC, musicList);
        args.putParcelableArrayList(KEY_ERROR_MEDIAS, errorMedias);
        args.putString(KEY_TRACK_PAGE_TITLE, trackPageTitle);
        args.putString(KEY_TOPIC_ID, topicId);
        PublishSuccessDialog fragment = new PublishSuccessDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles set-ring, close and retry. The post-work button has its own debounced listener and
     * does not come through here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_set_ring) {
            // Opens the alarm dialog route with the item's audio URL, passing the wrapper as
            // originData. The Umeng event here carries no parameters, unlike the tracker call that
            // follows.
            RouteBuilder builder = new RouteBuilder(getContext(), "/dialog/alarm");
            builder.withString("music", mediaInfo.getUrl());
            builder.withSerializable("originData", music);
            builder.withString("current_url", "");
            builder.withString("referrer", "");
            builder.withString("page_title", "");
            builder.withString("channel", "");
            UrlRouter.route(builder);

            HashMap<String, Object> map = new HashMap<>();
            map.put("page_title", trackPageTitle);
            UmengManager.getInstance()
                    .getAnalytics()
                    .onEvent("published_rings");
            TrackHelper.trackElementWithParams(getString(R.string.track_element_published_dialog_ring), map);
        } else if (id == R.id.iv_close) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("page_title", trackPageTitle);
            TrackHelper.trackElementWithParams(getString(R.string.track_element_published_dialog_close), map);

            // Dismiss runs before the listener is told, the same order as the Back-key path in
            // onKey.
            dismissAllowingStateLoss();
            if (actionListener != null) {
                actionListener.onDismiss();
            }
        } else if (id == R.id.reTryUpload) {
            // Each failed item's EditMediaInfo is changed in place. The topic id is applied again,
            // the three uploaded URLs are cleared, and the handle type is set to
            // HANDLE_MUL_RETRY_AUDIO before the list goes to PublishMulWorkActivity.
            ArrayList<EditMediaInfo> editMediaList=new ArrayList<>();
            for (PublishMediaMulModel model : errorMedias) {
                EditMediaInfo info = model.getMediaInfo();
                info.setTopicId(topicId);
                info.setUploadedAudioUrl("");
                info.setUploadedCoverUrl("");
                info.setUploadedVideoUrl("");
                info.setHandleType(PublishHelperPresenter.HANDLE_MUL_RETRY_AUDIO);
                editMediaList.add(info);
            }
            startActivity(PublishMulWorkActivity.newIntent(getContext(), editMediaList));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment reads the style when it creates the dialog, so it must be set here in
        // onCreate, before that happens.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AudioDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_post_work_success, container);
        initViews(inflate);
        return inflate;
    }

    /**
     * Consumes only Back, returning true so the dialog's default cancel does not run as well.
     * Every other key returns false and passes on.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss();
            if (actionListener != null) {
                actionListener.onDismiss();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The key listener and window size are applied here because the dialog and its window
        // exist by onStart. The window spans the full width, wraps its content height, and is
        // centered.
        getDialog().setOnKeyListener(this);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    protected String getPageName() {
        return "PostWorkSuccessDialogFragment";
    }

    /**
     * Called from onCreateView, so getDialog() already returns the dialog and touches outside it
     * cancel it. Argument fields are filled only when arguments exist.
     */
    protected void initViews(View inflate) {
        getDialog().setCanceledOnTouchOutside(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            musicList = (ArrayList<FeedItemWrapper>) arguments.getSerializable(KEY_POST_MUSIC);
            music = musicList.get(0);
            mediaInfo = music.getFeedModel();
            errorMedias = arguments.getParcelableArrayList(KEY_ERROR_MEDIAS);
            trackPageTitle = arguments.getString(KEY_TRACK_PAGE_TITLE);
            topicId = arguments.getString(KEY_TOPIC_ID);
        }

        titleText = inflate.findViewById(R.id.tv_title);

        descText = inflate.findViewById(R.id.tv_desc);
        coverImage = inflate.findViewById(R.id.iv_ep);
        closeButton = inflate.findViewById(R.id.iv_close);
        postWorkButton = inflate.findViewById(R.id.tv_post_work);
        postWorkShadow = inflate.findViewById(R.id.iv_post_work_shadow);

        setRingButton = inflate.findViewById(R.id.tv_set_ring);
        tipText = inflate.findViewById(R.id.tv_tip);
        initTipText();

        errorLayout = inflate.findViewById(R.id.errorLayout);

        errorContainer = (LinearLayout)inflate.findViewById(R.id.errorContentLayout);
        retryButton = inflate.findViewById(R.id.reTryUpload);

        setRingButton.setOnClickListener(this);
        postWorkButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                openShare();
            }
        });
        closeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // The layout is chosen by total count. With 1 published and 0 failed, totalSize is 1 and
        // the single layout shows. With 2 published and 1 failed, totalSize is 3, so the title is
        // formatted with 2 and 3. The buttons become INVISIBLE and keep their space, while the tip
        // becomes GONE and collapses.
        int size = ListUtils.sizeOf(musicList);
        int errorSize = ListUtils.sizeOf(errorMedias);
        int totalSize = size + errorSize;
        if (totalSize > 1) {
            setRingButton.setVisibility(View.INVISIBLE);
            postWorkButton.setVisibility(View.INVISIBLE);
            postWorkShadow.setVisibility(View.INVISIBLE);
            tipText.setVisibility(View.GONE);
            titleText.setText(getString(R.string.publish_mul_success, size, totalSize));
        } else {
            setRingButton.setVisibility(View.VISIBLE);
            postWorkButton.setVisibility(View.VISIBLE);
            postWorkShadow.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.publish_single_success));
        }
        // The failure section appears whenever any upload failed, in both layouts.
        if (errorSize > 0) {
            errorLayout.setVisibility(View.VISIBLE);
            showErrorMedias(errorMedias);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }


    public void setActionListener(OnPublishSuccessListener actionListener) {
        this.actionListener = actionListener;
    }
}
