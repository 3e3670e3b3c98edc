/*
 * Runs the feedback form where the user writes text, picks a feedback type, may leave a contact
 * and attaches up to six uploaded images or videos before submitting. The
 * FeedbackActivityPresenter does the network work and calls back through the FeedbackActivityView
 * methods here to show banners, upload progress, errors and success. Picked media go through a
 * camera permission check, the Boxing picker, onActivityResult and startUpload, then
 * onUploadSuccess places the result in mediaList ahead of the trailing add tile. On submit, the
 * text and contact are checked, and the uploaded URLs are joined into comma-separated strings for
 * the presenter.
 */
package com.albevo.player.v2.ui.feedback;

import util.ListUtils;
import util.StringUtils;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.exceptions.ApiException;
import app.util4.ScreenUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.albevo.fm.R;
import com.albevo.player.AdHelper;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.v2.business.feedback.model.FeedbackBannerItem;
import com.albevo.player.v2.business.feedback.model.FeedbackModel;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.common.manager.advice.AdviceManager;
import com.albevo.player.v2.common.manager.advice.AdviceManager2;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.ui.feedback.dialog.FeedbackTypeFragment;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.player.v2.utils.LinkOpener;
import com.albevo.player.v2.utils.SpanUtils;
import com.albevo.player.v2.widget.banner.Banner;
import com.albevo.player.v2.widget.loading.ProgressView;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import decoration.SpaceItemDecoration;
import router.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件描述：反馈详情页的Activity
 */
@Route(locations = {"/setting/feedback"}, interceptors = {LoginRequiredInterceptor.class})
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, FeedbackActivityView {

    private static final String FEEDBACK_TIP_TEXT = "扣费及退款类反馈需上传对应支付账单截图（如微信-钱包-账单-带交易单号的明细截图/支付宝-我-账单-带订单号的明细截图），更多问题反馈也可以添加官方反馈微信";
    // Intent extra key read in onBannerClick; newIntent sets it, createIntent leaves it out.
    public static final String EXTRA_FROM_PAGE = "fromPage";
    // Passed to the Boxing picker start call; onActivityResult does not compare it against
    // requestCode.
    private static final int REQUEST_CODE_PICK = 23;
    private static final long MAX_VIDEO_SIZE = 200 * 1024 * 1024L;// 视频最大允许200M
    private static final int MAX_MEDIA_COUNT = 6;// 媒资列表最多6项
    private static final int MAX_IMAGE_COUNT = 6;
    private static final int SPAN_COUNT = 3;

    private RelativeLayout progressLayout;
    private ProgressView progressView;

    private EditText contentEdit;
    private EditText contactEdit;
    private RecyclerView recyclerView;
    private LinearLayout kefuLayout;
    private TextView kefuText;
    private Banner banner;
    private TextView feedbackTypeText;
    private TextView selectFeedbackTypeText;
    private View feedbackTypeView;
    // Kept so showReasonDialog can tell whether a dialog is still attached, and so
    // onReasonSelected can dismiss it.
    private FeedbackTypeFragment reasonDialog;
    // Null until the user picks a type; submitFeedback then sends a null type.
    private FeedbackModel.Reason selectedReason;
    private AdviceManager2.AdviceInfo adviceModel;

    private TextView submitView;
    private TextView hintView;
    // Counts of video and image entries in mediaList, raised in onUploadSuccess and lowered by the
    // delete listener only when a removal succeeds.
    private int videoCount;
    private int imageCount;
    private final TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Caps the content at 300 characters. setText re-enters this callback, but the new
            // length is exactly 300, so the check fails and the recursion stops.
            if (s.length() > 300) {
                ToastUtils.show(FeedbackActivity.this, getString(R.string.feedback_too_long, 300));
                contentEdit.setText(s.toString().substring(0, 300));
                // Moves the cursor to the end, because setText would otherwise leave it at the
                // start.
                contentEdit.setSelection(300);
            }
        }
    };
    // Source of truth for the grid. The adapter's own list is cleared and refilled from this one
    // after each change.
    private final List<FeedbackMedia> mediaList = new ArrayList<>();
    // Single sentinel instance for the add tile. Delete and upload code find it by identity
    // through contains and position, so it must never be replaced by a copy.
    private final FeedbackMedia addItem = new FeedbackMedia();
    private final FeedbackMediaAdapter adapter = new FeedbackMediaAdapter(this);
    // Set by onReasonSelected and checked in submitFeedback; it stays false until a type is
    // chosen.
    private boolean contactRequired;

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new FeedbackActivityPresenter(this)};
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_albevo_feedback;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.feedback_page_title);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_commit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressLayout = findViewById(R.id.rl_progress_layout);
        progressView = findViewById(R.id.progress_view);

        submitView = findViewById(R.id.tv_post);
        submitView.setOnClickListener(this);

        kefuLayout = findViewById(R.id.ll_kefu);
        kefuLayout.setOnClickListener(this);
        kefuText = findViewById(R.id.kefu);

        contentEdit = findViewById(R.id.edit_content);
        contentEdit.addTextChangedListener(contentWatcher);
        contactEdit = findViewById(R.id.edit_contact);
        banner = findViewById(R.id.bannerFeedback);
        banner.setOnBannerClickListener(this::onBannerClick);
        feedbackTypeText = findViewById(R.id.tvFeedbackType);
        selectFeedbackTypeText = findViewById(R.id.tvSelectFeedbackType);
        feedbackTypeView = findViewById(R.id.rlFeedbackType);
        feedbackTypeView.setOnClickListener(this);

        // adviceModel stays null when AdviceManager has no model, and showContactTip then takes
        // its fallback branch.
        if (AdviceManager.getInstance().getAdviceModel() != null) {
            adviceModel = AdviceManager.getInstance().getAdviceModel().getInfo();
        }

        // 初始化RecyclerView并执行操作。
        initRecyclerView();
        // The reasons result arrives later through showReasons, which fills the banner. reload
        // repeats this same request.
        getPresenter(FeedbackActivityPresenter.class).loadReasons();
        // Must run after kefuLayout and kefuText are bound above, since it writes into them.
        showContactTip(adviceModel);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item and the tv_post button both submit. They differ only in the isCommitNow
        // flag passed.
        if (item.getItemId() == R.id.item_commit) {
            submitFeedback(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_post) {
            submitFeedback(false);
        } else if (id == R.id.rlFeedbackType) {
            showReasonDialog();
        }
    }

    @Override
    public void reload() {
        getPresenter(FeedbackActivityPresenter.class).loadReasons();
    }

    @Override
    public void showReasons(List<FeedbackBannerItem> bannerItemList) {
        // Corner radius is 6dp converted to pixels for this screen, and the banner pages every
        // 3000 ms.
        banner.setRoundCorner(ScreenUtils.dpToPx(6));
        banner.setBannerItems(bannerItemList);
        banner.setFlipInterval(3000);
    }

    /**
     * 对RecyclerView进行相关操作。
     */
    private void initRecyclerView() {
        // 媒资类型：1 添加按钮，2 图片，3 视频
        addItem.setType(1);
        recyclerView = findViewById(R.id.recyclerView);
        // Three columns. With at most six entries, the grid holds at most two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT,
                RecyclerView.VERTICAL, false);

        int recyclerViewWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(330);
        int eachWidth = recyclerViewWidth / 2;

        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 0, ScreenUtils.dpToPx(12), 0));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Both listeners are throttled, so a quick double tap does not open two permission
        // requests or run two deletes.
        adapter.setOnAddClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                requestCameraPermission();
            }
        });
        adapter.setOnDeleteClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                // Each delete button carries its media entry as the view tag; a missing tag ends
                // the click without changes.
                FeedbackMedia media = (FeedbackMedia) v.getTag();
                if (media == null) {
                    return;
                }
                boolean removeResult = mediaList.remove(media);
                // When the list was full, the add tile had been overwritten. It is appended again
                // once a slot frees up, e.g. 6 media, delete 1, giving 5 media plus the add tile.
                if (!mediaList.contains(addItem) && removeResult) {
                    mediaList.add(addItem);
                }
                if (removeResult) {
                    if (media.getType() == 2) {
                        imageCount--;
                    } else if (media.getType() == 3) {
                        videoCount--;
                    }
                }
                adapter.setData(mediaList);
            }
        });
        // The grid starts with only the add tile, so uploads are inserted in front of it.
        mediaList.add(addItem);
        adapter.setData(mediaList);
    }

    @Override
    public void showProgress(String tip) {
        // Each view is null-checked on its own, so presenter callbacks arriving before or without
        // these views do nothing.
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (progressView != null) {
            progressView.showWithTip(tip);
        }
    }

    @Override
    public void hideProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        if (progressView != null) {
            progressView.hide();
        }
    }

    @Override
    public void showError(Throwable e) {
        hideProgress();
        // Only ApiException shows its message. Other failures just hide the progress UI without a
        // toast.
        if (e instanceof ApiException) {
            ToastUtils.show(this, e.getMessage());
        }
    }

    @Override
    public void onUploadSuccess(FeedbackMedia model) {
        hideProgress();
        // size counts the add tile while it is present. For example, 3 media plus the add tile
        // gives size 4.
        int size = ListUtils.size(mediaList);
        if (size > MAX_MEDIA_COUNT) {
            return;
        }

        // Type 2 counts as an image and type 3 as a video. Any other type changes neither count.
        if (model.getType() == 2) {
            imageCount++;
        } else if (model.getType() == 3) {
            videoCount++;
        }
        // Full means this upload fills the sixth slot. With size 6 (5 media plus add tile), the
        // add tile at index 5 is overwritten, leaving six media and no add tile.
        if (isMediaFull(size)) {
            mediaList.set(size - 1, model);
            final List<FeedbackMedia> adapterList = adapter.getData();
            adapterList.clear();
            adapterList.addAll(mediaList);
            adapter.notifyItemChanged(size - 1);
        } else {
            // Inserts just before the add tile, e.g. size 4 puts the media at index 3 and shifts
            // the add tile to 4. An empty list inserts at 0.
            mediaList.add(size > 0 ? size - 1 : size, model);
            final List<FeedbackMedia> list = adapter.getData();
            list.clear();
            list.addAll(mediaList);
            adapter.notifyItemInserted(size > 0 ? size - 1 : size);
            // Refreshes the last row, which now holds the shifted add tile.
            adapter.notifyItemChanged(list.size() - 1);
        }
    }

    @Override
    public void onUploadProgress(FeedbackMedia model) {
        // Called repeatedly during upload. Each call reuses showProgress to rewrite the tip with
        // the current progress value.
        showProgress(getString(R.string.upload_progress, model.getProgress()));
    }

    @Override
    public void showSubmitSuccess() {
        ToastUtils.show(this, getString(R.string.feedback_success));
        // Closes the form once the presenter reports a successful submit.
        finish();
    }

    @Override
    public void onSubmitEnd() {

    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.show(this, getString(R.string.feedback_failed, message));
    }

    private void submitFeedback(boolean isCommitNow) {
        String content = contentEdit.getText().toString().trim();
        String contact = contactEdit.getText().toString().trim();
        // Content is trimmed first, so it needs at least 6 non-whitespace-bounded characters. Five
        // letters plus spaces still fails.
        if (StringUtils.isEmpty(content) || content.length() < 6) {
            ToastUtils.show(this, getString(R.string.feedback_too_short, 6));
            return;
        }
        // The contact check applies only after a type that sets contactRequired. It then needs at
        // least 5 characters after trimming.
        if (contactRequired && (StringUtils.isEmpty(contact) || contact.length() < 5)) {
            ToastUtils.show(this, getString(R.string.feedback_contact));
            return;
        }
        TrackHelper.trackElementOnly(getString(R.string.track_element_submit_feedback));
        // Type is optional, so the presenter can receive null here.
        String type = selectedReason == null ? null : selectedReason.getType();

        StringBuilder picStringBuilder = new StringBuilder();
        StringBuilder videoStringBuilder = new StringBuilder();
        // Both builders are filled in place, and empty strings are sent when no media of that kind
        // exists.
        collectMediaPaths(picStringBuilder, videoStringBuilder);
        getPresenter(FeedbackActivityPresenter.class).submitFeedback(
                type, content, contact,
                picStringBuilder.toString(), videoStringBuilder.toString());
    }

    /**
     * 判断媒资是否满了，需要执行上传替换操作。
     *
     * @param size 表示为中媒资列表的大小。
     * @return 返回检测的结果。
     */
    private boolean isMediaFull(int size) {
        // With MAX_MEDIA_COUNT 6, a size of 6 or more counts as full and a size of 5 or less does
        // not.
        return size + 1 > MAX_MEDIA_COUNT;
    }

    private static final long ONE_MB = 1024 * 1024L;
    private static final long FIVE_MB = 5 * 1024 * 1024L;

    /**
     * 将媒资的路径信息拼接到字符串里去。
     *
     * @param picStringBuilder 表示为图片的StringBuilder.
     * @param videoStringBuilder 表示为视频的StringBuilder.
     */
    private void collectMediaPaths(StringBuilder picStringBuilder,
                                   StringBuilder videoStringBuilder) {
        boolean hasPic = false, hasVideo = false;// 假设这几个值分别表示为有无图片，以及有无视频。
        // Walks mediaList in display order, so URLs keep the order shown in the grid and the add
        // tile is skipped.
        for (FeedbackMedia media : mediaList) {
            if (media.getType() == 1) {
                continue;
            }

            if (media.getType() == 2) {
                // A comma goes in front of every URL after the first of its kind. Two images u1,
                // u2 and one video v1 give "u1,u2" and "v1".
                if (hasPic) {
                    picStringBuilder.append(",");
                }
                picStringBuilder.append(media.getUploadedUrl());
                hasPic = true;
            } else if (media.getType() == 3) {
                if (hasVideo) {
                    videoStringBuilder.append(",");
                }
                videoStringBuilder.append(media.getUploadedUrl());
                hasVideo = true;
            }
        }
    }

    // The fromPage extra enables tracking of banner clicks. Intents from createIntent skip that
    // tracking.
    public static Intent newIntent(Context context, String fromPage) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(EXTRA_FROM_PAGE, fromPage);
        return intent;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    private void requestCameraPermission() {
        // Refuses the pick, with a toast, when the adapter already holds more than six entries.
        if (ListUtils.size(adapter.getData()) > 6) {
            ToastUtils.show(this, getString(R.string.upload_image_video_too_num));
            return;
        }
        HashMap<String, CharSequence> titles = new HashMap<>();
        titles.put(Manifest.permission.CAMERA, getString(
                R.string.permission_update_user_camera_feedback));
        // Goes through PermissionActivity for the camera with a custom title. Only a grant
        // continues to the picker; a denial does nothing.
        PermissionActivity.request(
                this,
                PermissionActivity.PermissionRequest
                        .of(
                                new String[]{Manifest.permission.CAMERA}
                        )
                        .setPermissionTitles(
                                titles
                        )
                        .setOutcome(new PermissionActivity.PermissionOutcome() {
                            @Override
                            public void onGranted() {
                                openImagePicker();
                            }

                            @Override
                            public void onDenied() {
                            }
                        })
        );
    }

    private void showContactTip(AdviceManager2.AdviceInfo adviceModel) {
        // Both branches show the contact layout and make WECHAT_ID clickable to copy it. Only when
        // the advice entry has text is that text appended as a second clickable piece that opens
        // its link.
        if (adviceModel != null && StringUtils.isNotEmpty(adviceModel.getText())) {
            kefuLayout.setVisibility(View.VISIBLE);
            SpanUtils.with(kefuText)
                    .append(FEEDBACK_TIP_TEXT).append(WECHAT_ID)
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View parent) {
                            copyWechatId();
                        }
                    })
                    .setForegroundColor(ContextCompat.getColor(this, R.color.feedback_num_tip))
                    .setUnderline().append("或QQ群").append(adviceModel.getText()).setUnderline()
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View parent) {
                            openQqGroup();
                        }
                    })
                    .setForegroundColor(ContextCompat.getColor(this, R.color.feedback_num_tip))
                    .create();
        } else {
            kefuLayout.setVisibility(View.VISIBLE);
            SpanUtils.with(kefuText)
                    .append(FEEDBACK_TIP_TEXT).append(WECHAT_ID)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.feedback_num_tip))
                    .setUnderline()
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View parent) {
                            copyWechatId();
                        }
                    }).create();
        }
    }

    private void openQqGroup() {
        // Reached only from the clickable piece built when adviceModel is non-null with text, so
        // adviceModel is set here.
        LinkOpener.copyOrOpenLink(this, adviceModel.getText(), adviceModel.getLink());
    }

    private static final String WECHAT_ID = "helpdesk-service";

    private void copyWechatId() {
        ToastUtils.show(this, "已复制");
        // The toast shows before the copy. The clip uses WECHAT_ID as both its label and its text.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        AdHelper.PackageQueryUtils.setClipboard(clipboardManager,
                ClipData.newPlainText(WECHAT_ID, WECHAT_ID));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so one tap outside the focused field hides the keyboard
        // once instead of on every move event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboard(this);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Returns false when the focused view is not an EditText, so the keyboard is left alone in
        // that case.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Compares the touch point with the field's window bounds using strict inequalities,
            // so a touch exactly on an edge counts as outside.
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    private void openImagePicker() {
        String storagePath = BoxingFileHelper.getCacheDir(this);
        // The picker opens only when Boxing reports a cache directory. Otherwise the user gets a
        // storage toast.
        if (StringUtils.isEmpty(storagePath)) {
            ToastUtils.showRes(getApplicationContext(), R.string.boxing_storage_deny);
        } else {
            Boxing.of(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                    .w(R.drawable.ic_ctype_video).A(true))
                    .withIntent(this, BoxingActivity.class)
                    .start(this, REQUEST_CODE_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handled here, and an empty pick list ends the method with nothing
        // uploaded.
        List<BaseMedia> medias = Boxing.getResult(data);
        if (ListUtils.isEmpty(medias)) {
            return;
        }
        // Only the first picked item is used, and an empty c() value stops processing.
        BaseMedia media = medias.get(0);
        String path = media.c();
        if (StringUtils.isEmpty(path)) {
            return;
        }
        FeedbackMedia feedbackMedia = new FeedbackMedia();
        if (media instanceof VideoMedia) {
            // A video is refused, with a toast, when d() exceeds MAX_VIDEO_SIZE, so it is never
            // uploaded.
            if (((VideoMedia) media).d() > MAX_VIDEO_SIZE) {
                ToastUtils.show(this, getString(R.string.upload_video_too_max));
                return;
            }
            feedbackMedia.setType(3);
        } else if (media instanceof ImageMedia) {
            feedbackMedia.setType(2);
        }
        feedbackMedia.setLocalPath(path);

        if (StringUtils.isNotEmpty(feedbackMedia.getLocalPath())) {
            // Progress is shown before the upload starts. onUploadSuccess or showError then hides
            // it.
            showProgress(getString(R.string.uploading));
            getPresenter(FeedbackActivityPresenter.class).startUpload(feedbackMedia);
        }
    }

    private void onBannerClick(Object item, View object, int position) {
        String fromPage = getIntent().getStringExtra(EXTRA_FROM_PAGE);
        // Tracking needs a non-empty fromPage; the link still opens without one.
        if (StringUtils.isNotEmpty(fromPage)) {
            TrackHelper.trackElementClickBasic(getString(R.string.track_element_feedback_faq), fromPage);
        }
        // Only FeedbackBannerItem entries carry a link, so other item types do nothing on click.
        if (item instanceof FeedbackBannerItem) {
            ColorRingUtils.openColorRing(this, ((FeedbackBannerItem) item).getLinkUrl());
        }
    }

    private void showReasonDialog() {
        // A new dialog is created whenever none is attached, so repeated taps while it is showing
        // do not stack dialogs.
        if (reasonDialog == null || !reasonDialog.isAdded()) {
            reasonDialog = FeedbackTypeFragment.newInstance();
            reasonDialog.setReasonListener(this::onReasonSelected);
            reasonDialog.show(this);
        }
    }

    private void onReasonSelected(FeedbackModel.Reason reason) {
        selectedReason = reason;
        // Swaps the placeholder label for the chosen type's text.
        selectFeedbackTypeText.setVisibility(View.GONE);
        feedbackTypeText.setVisibility(View.VISIBLE);
        feedbackTypeText.setText(reason.getText());
        String type = reason.getType();
        // Types "8", "11" and "13" make the contact mandatory. The hint changes to match, and
        // submitFeedback enforces it.
        contactRequired = StringUtils.equals(type, "8")
                || StringUtils.equals(type, "11")
                || StringUtils.equals(type, "13");
        if (contactRequired) {
            contactEdit.setHint(R.string.feedback_contact_hint_must);
        } else {
            contactEdit.setHint(R.string.feedback_contact_hint);
        }
        // Dismisses the dialog that delivered this callback, which is the one stored in
        // reasonDialog.
        reasonDialog.dismiss();
    }
}
