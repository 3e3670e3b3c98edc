/*
 * Runs the assistant chat screen: it loads message history, lets the user send text or pick
 * images, and keeps the bottom input area in step with the soft keyboard. Loading, sending,
 * uploading and clearing unread all go through the one MessageDialogPresenter, which reports back
 * through the DataView and load-more callbacks. Every path that adds messages mutates the
 * adapter's own item list in place, recomputes the time labels over the whole list, notifies the
 * adapter and then scrolls. The add panel below the input either shows the camera and gallery
 * buttons or, with them hidden, only holds the keyboard's space.
 */
package com.albevo.player.main.message.ui;

import util.ListUtils;
import util.StringUtils;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.main.message.presenter.MessageDialogPresenter;
import com.albevo.player.main.message.ui.adapter.AssistantMessageAdapter;
import com.albevo.player.main.message.ui.widget.AssistantRecyclerView;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import app.message.model.AssistantList;
import app.message.model.AssistantMessage;
import app.player.exceptions.ApiException;
import app.util4.ScreenUtils;
import router.Route;
import ui.contract2.DataView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 小助手
 */
@Route(interceptors = {LoginRequiredInterceptor.class}, locations = "/msg/system")
public class AssistantActivity extends BaseActivity implements
        DataView,
        View.OnClickListener,
        AssistantRecyclerView.OnLoadMoreListener {

    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_SHOW_CHAT = "showChat";

    public static final String EXTRA_TYPE = "type";

    // Both the single-image picker (camera button) and the multi-image picker (gallery button)
    // start with this code, so onActivityResult treats their results the same way.
    private static final int REQUEST_CODE_PICK_IMAGE = 223;
    private AssistantRecyclerView recyclerView;
    private AssistantMessageAdapter adapter;

    // true while the add panel only stands in for the keyboard (no buttons shown)
    private boolean keyboardPlaceholderShown;
    private ImageView addButton;
    private View addPanel;
    private TextView sendButton;
    private EditText inputEdit;
    private View cameraButton;
    private View galleryButton;

    // Sets the panel from two flags. (true, false) comes from tapping the input and gives an empty
    // placeholder with the flag set. (true, true) comes from the add button and shows both buttons
    // with the flag cleared. INVISIBLE rather than GONE keeps the buttons' space, so the panel's
    // layout does not change when they are hidden.
    private void updatePanelState(boolean show, boolean showButton) {
        keyboardPlaceholderShown = show && !showButton;
        addPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        cameraButton.setVisibility(showButton ? View.VISIBLE : View.INVISIBLE);
        galleryButton.setVisibility(showButton ? View.VISIBLE : View.INVISIBLE);
    }

    // Called only from the camera button's permission-granted callback; the picked image comes
    // back through onActivityResult with REQUEST_CODE_PICK_IMAGE.
    private void openImagePicker() {
        BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                .w(R.drawable.ic_ctype_video)
                .A(true);
        Boxing.of(singleImgConfig).withIntent(getApplicationContext(), BoxingActivity.class)
                .start(AssistantActivity.this, REQUEST_CODE_PICK_IMAGE);
    }

    // The messages are appended and drawn before any upload starts, so when showData later looks
    // one up by indexOf it is already in the adapter's list.
    private void addAndSendModels(List<AssistantMessage> newModels) {
        List<AssistantMessage> dataList = adapter.getItems();
        dataList.addAll(newModels);
        updateTimeLabels(dataList);
        adapter.notifyDataSetChanged();
        postScrollToBottom();
        for (AssistantMessage model : newModels) {
            getPresenter(MessageDialogPresenter.class).upload(model);
        }
    }

    // Builds an outgoing image message stamped with the current time and the account avatar. No
    // content is set, and empty content is what sendModel checks when it routes a message to
    // upload instead of sendText.
    private AssistantMessage createImageModel(String imagePath) {
        AssistantMessage model = new AssistantMessage();
        model.setAvatar(AccountManager.getInstance2().getAvatar());
        model.setImgUrl(imagePath);
        model.setFrom(false);
        model.setTimeline(System.currentTimeMillis());
        return model;
    }

    private AssistantMessage createTextModel(String text) {
        AssistantMessage model = new AssistantMessage();
        model.setContent(text);
        model.setAvatar(AccountManager.getInstance2().getAvatar());
        model.setFrom(false);
        model.setTimeline(System.currentTimeMillis());
        return model;
    }

    // Shows a label only on the first message of each run of adjacent messages whose timestamps
    // format to the same string. If messages A, B and C format to X, X and Y, then A gets X, B
    // gets null and C gets Y. Only neighbours are compared, so a string that reappears after a
    // different one is shown again.
    private void updateTimeLabels(List<AssistantMessage> messages) {
        if (ListUtils.isEmpty(messages)) {
            return;
        }
        String lastTimeLabel = null;
        for (int i = 0; i < messages.size(); i++) {
            AssistantMessage model = messages.get(i);
            long timestamp = model.getTimeline();
            String timeLabel = DateTimeUtils.dateHourMinuteFormat.format(timestamp);
            if (StringUtils.isEqual(lastTimeLabel, timeLabel)) {
                model.setTime(null);
            } else {
                model.setTime(timeLabel);
                lastTimeLabel = timeLabel;
            }
        }
    }

    private void initViews() {
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
        // sendModel is handed to the adapter so that it can pass a message back to be sent or
        // uploaded.
        adapter = new AssistantMessageAdapter(this, getIntent().getStringExtra(EXTRA_TITLE), this::sendModel);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        // With clipToPadding off, the 15dp bottom padding is free space under the last message,
        // and the rows can still scroll through it.
        recyclerView.setPadding(0, 0, 0, ScreenUtils.dpToPx(15));
        recyclerView.setClipToPadding(false);
        // The recycler reports load-more requests to this activity, and onLoadMore asks the
        // presenter for another page.
        recyclerView.setLoadMoreMessageHandler(this);
        TextView nickname = findViewById(R.id.tvNickname);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (StringUtils.isNotEmpty(title)) {
            nickname.setText(title);
        }
        addButton = findViewById(R.id.ivAdd);
        addPanel = findViewById(R.id.llAdd);
        sendButton = findViewById(R.id.btnSend);
        inputEdit = findViewById(R.id.etContent);
        cameraButton = findViewById(R.id.rlCamera);
        galleryButton = findViewById(R.id.rlGallery);
        addButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means input of only whitespace keeps the add button and hides send; the
                // two buttons are never shown together.
                String content = s.toString().trim();
                if (StringUtils.isEmpty(content)) {
                    sendButton.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputEdit.setOnTouchListener(this::onInputTouch);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Starting a drag on the list closes both the keyboard and the panel, including
                // the placeholder.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(inputEdit);
                    updatePanelState(false, false);
                }
            }
        });
        // Opening or closing the keyboard or panel moves the list's bottom edge, and
        // onLayoutChanged then pins the view to the newest message.
        recyclerView.addOnLayoutChangeListener(this::onLayoutChanged);
        KeyboardUtils.registerKeyboardListener(this, new KeyboardUtils.KeyboardListener() {
            // Keyboard height from the previous callback; 0 means hidden, and it starts at 0.
            int lastHeight;

            @Override
            public void onHeightChanged(int keyboardHeight) {
                // The keyboard has just closed while the panel was only a placeholder, so the
                // empty space is removed. After the add button the flag is false, so the panel
                // with its buttons stays.
                if (lastHeight != 0 && keyboardHeight == 0 && keyboardPlaceholderShown) {
                    updatePanelState(false, false);
                }
                // keep the add panel as tall as the keyboard
                if (keyboardHeight != 0 && addPanel.getLayoutParams().height != keyboardHeight) {
                    addPanel.getLayoutParams().height = keyboardHeight;
                    addPanel.requestLayout();
                }
                lastHeight = keyboardHeight;
            }
        });
    }

    // Messages with no content go to upload. Messages with content go to sendText.
    private void sendModel(AssistantMessage message) {
        if (StringUtils.isEmpty(message.getContent())) {
            getPresenter(MessageDialogPresenter.class).upload(message);
        } else {
            getPresenter(MessageDialogPresenter.class).sendText(message);
        }
    }

    // Acts once per tap, on ACTION_UP. Returning false lets the EditText still handle the touch
    // itself.
    private boolean onInputTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            KeyboardUtils.showKeyboard(inputEdit);
            updatePanelState(true, false);
        }
        return false;
    }

    private void scrollToBottom() {
        // Guards against scrolling to position -1 when the list is empty.
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onRefreshSuccess(AssistantList assistantList) {
        prependHistory(assistantList);
    }

    // Shared by refresh and load-more. The page's list is reversed in place and then inserted at
    // index 0: page [m3, m2, m1] placed before existing [m4] gives [m1, m2, m3, m4].
    private void prependHistory(AssistantList assistantList) {
        List<AssistantMessage> existingList = adapter.getItems();
        boolean emptyBefore = existingList.size() == 0;
        Collections.reverse(assistantList.getAssistantModels());
        existingList.addAll(0, assistantList.getAssistantModels());
        updateTimeLabels(existingList);
        // Clears the loading state so the recycler can request the next page; hasMore comes from
        // the server page.
        adapter.setLoading(false);
        adapter.setHasMore(assistantList.isHasMore());
        // On the first page the whole list is redrawn and jumps to the newest message. Later pages
        // are inserted at the top so the current view holds, and after 500 ms it scrolls up 50dp
        // to reveal some of the older messages.
        if (emptyBefore) {
            adapter.notifyDataSetChanged();
            postScrollToBottom();
        } else {
            adapter.notifyItemRangeInserted(0, assistantList.getAssistantModels().size());
            MainHandler.mainHandler.postDelayed(this::smoothScrollUp, 500);
        }
    }

    // The presenter's upload progress callback. Only a row that currently has an
    // UploadingViewHolder is updated; a message off screen or not in the list gets no holder and
    // is skipped.
    @Override
    public void showData(AssistantMessage message) {
        List<AssistantMessage> dataList = adapter.getItems();
        int position = dataList.indexOf(message);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof AssistantMessageAdapter.UploadingViewHolder) {
            AssistantMessageAdapter.UploadingViewHolder uploadingHolder =
                    (AssistantMessageAdapter.UploadingViewHolder) holder;
            uploadingHolder.updateUploadState(message);
        }
    }

    @Override
    public void onRefreshFailed(Throwable throwable) {
        // ApiException messages are shown as they are; any other failure shows the generic
        // no-connection text.
        if (throwable instanceof ApiException) {
            ToastUtils.showText(this, throwable.getMessage());
        } else {
            ToastUtils.showRes(this, R.string.net_no_connect);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked. The picker result is read directly, and an
        // empty list adds nothing.
        List<BaseMedia> images = Boxing.getResult(data);
        if (!ListUtils.isEmpty(images)) {
            List<AssistantMessage> messages = new ArrayList<>();
            for (BaseMedia image : images) {
                // Each picked media becomes one outgoing image message.
                messages.add(createImageModel(image.c()));
            }
            addAndSendModels(messages);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAdd:
                // The flag is cleared before the keyboard hides, so the keyboard listener leaves
                // this panel open.
                updatePanelState(true, true);
                KeyboardUtils.hideKeyboard(inputEdit);
                break;
            case R.id.btnSend:
                // The text is sent untrimmed; trimming only decides whether the send button is
                // visible.
                List<AssistantMessage> sendModels = adapter.getItems();
                AssistantMessage sendModel = createTextModel(inputEdit.getText().toString());
                sendModels.add(sendModel);
                updateTimeLabels(sendModels);
                adapter.notifyDataSetChanged();
                postScrollToBottom();
                // Clearing the input fires the watcher, which swaps the send button back for the
                // add button.
                inputEdit.setText("");
                getPresenter(MessageDialogPresenter.class).sendText(sendModel);
                break;
            // Asks for WRITE_EXTERNAL_STORAGE through PermissionActivity, with a title and
            // remarks. The single-image picker opens only when it is granted, and denial does
            // nothing.
            case R.id.rlCamera: {
                HashMap<String, CharSequence> permissionTitles = new HashMap<>();
                permissionTitles.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_update_user_photo));
                PermissionActivity.request(this, PermissionActivity.PermissionRequest.of(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .setPermissionTitles(permissionTitles)
                        .setRemarks(getString(R.string.track_remarks_business_assistant_take_pic))
                        .setOutcome(new PermissionActivity.PermissionOutcome() {
                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onGranted() {
                        openImagePicker();
                    }
                }));
                break;
            }
            case R.id.rlGallery:
                // The gallery opens the multi-image picker straight away, with no permission
                // request, and uses the same request code as the camera path.
                BoxingConfig multiImageConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).y()
                        .D(9);
                Boxing.of(multiImageConfig)
                        .withIntent(getApplicationContext(), BoxingActivity.class)
                        .start(AssistantActivity.this, REQUEST_CODE_PICK_IMAGE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_assistant);
        // initViews must run before the presenter calls below, because their callbacks use the
        // adapter and views it creates.
        initViews();
        boolean showChatInput = getIntent().getBooleanExtra(EXTRA_SHOW_CHAT, false);
        String dialogType = getIntent().getStringExtra(EXTRA_TYPE);
        // The input bar shows only when the caller passes showChat true; it is hidden by default.
        findViewById(com.kwad.sdk.R.id.bottom).setVisibility(showChatInput ? View.VISIBLE : View.GONE);
        // The dialog type is set before the first loadPage call.
        getPresenter(MessageDialogPresenter.class).setDialogType(dialogType);
        // 先请求第一页数据
        getPresenter(MessageDialogPresenter.class).loadPage(false);
        // 清除未读
        getPresenter(MessageDialogPresenter.class).clearUnread();
    }

    private void postScrollToBottom() {
        // Posting defers the scroll until the recycler has run the layout that contains the new
        // items.
        recyclerView.post(this::scrollToBottom);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Reacts only when the bottom edge moves, not to changes of left, top or right.
        if (bottom != oldBottom) {
            postScrollToBottom();
        }
    }

    private void smoothScrollUp() {
        // A negative y scrolls 50dp toward older messages.
        recyclerView.smoothScrollBy(0, -ScreenUtils.dpToPx(50));
    }

    @Override
    public void onLoadMoreFailed(Throwable throwable) {
        // Clears the loading state before the shared error toast, so a later load-more can retry.
        adapter.setLoading(false);
        onRefreshFailed(throwable);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The single presenter registered here is the one every
        // getPresenter(MessageDialogPresenter.class) call in this class fetches.
        return new MvpPresenter[]{
                new MessageDialogPresenter(this),
        };
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onLoadMoreSuccess(AssistantList assistantList) {
        prependHistory(assistantList);
    }

    @Override
    public void onLoadMore() {
        // Uses the same argument as the first request in onCreate.
        getPresenter(MessageDialogPresenter.class).loadPage(false);
    }
}
