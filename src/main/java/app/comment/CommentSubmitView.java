/*
 * Compound view for posting a comment either as typed text or as recorded audio. initView inflates
 * the layout and routes the input box, the submit button and both record buttons back into this
 * class. Typing switches between a visible submit button (text mode) and a hidden one (voice
 * mode). Both a submit click and the keyboard Send action go through submitComment, which sends
 * the user to the login route unless the login type is 1. At recording start the player volume
 * drops to 0.3 and DanmuModelPool is muted for the current feed; pause, finish and cancel undo
 * this. setFeed must run before click tracking does anything.
 */
package app.comment;

import util.StringUtils;

import android.Manifest;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.widget.video.AudioRecorderButton;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.navigation.UrlRouter;

import java.util.HashMap;

public class CommentSubmitView extends RelativeLayout
        implements TextView.OnEditorActionListener,
        AudioRecorderButton.RecordListener,
        TextWatcher {

    private final static String TAG = "CommitSubmitView";

    /**
     * Values read by setMode. onTextChanged picks voice mode for empty input and text mode
     * otherwise.
     */
    public final static String MODE_TEXT = "text";
    public final static String MODE_VOICE = "voice";

    private Button submitButton;
    private EditText inputEditText;

    /**
     * May be null. Text submits and finished recordings are then dropped without any message.
     */
    private CommentListener listener;

    private Context context;
    private AudioRecorderButton recordButton;
    private AudioRecorderButton recordButtonFull;
    private FeedItemWrapper feed;

    /**
     * Both fields are snapshotted in onStart. The restore steps run only if the player was playing
     * at that moment. Each finished recording reports the position from when recording began, not
     * from when it ended.
     */
    private boolean isMusicPlaying = false;
    private int playPosition = 0;

    /**
     * Returns silently when no listener is set, before the empty check. Empty text only shows a
     * toast. On success the box is cleared, which fires onTextChanged with length 0 and hides the
     * submit button.
     */
    private void submitComment() {
        if (AccountManager.getInstance2().getLoginType() != 1) {
            onRecordPrepare();
            return;
        }
        if (listener != null) {
            String commentMessage = inputEditText.getText().toString();
            if (StringUtils.isEmpty(commentMessage)) {
                ToastUtils.showToast(getContext(), R.string.comment_not_null);
                return;
            }
            int position = (int) PlayerFacade.getInstance().getPosition();
            listener.onCommentSubmit(commentMessage, 0, position);
            inputEditText.setText("");
            KeyboardUtils.hideKeyboard(inputEditText);
        }
    }

    public CommentSubmitView(Context context) {
        this(context, null);
    }

    /**
     * Keeps the context because trackClick and the recording callbacks need it. inflate attaches
     * the layout directly to this view.
     */
    private void initView(Context context) {
        this.context = context;
        View contentView = RelativeLayout.inflate(context, R.layout.commit_submit_layout, this);
        submitButton = contentView.findViewById(R.id.btnSubmitText);
        submitButton.setOnClickListener(view -> {
            onSubmitClick(view);
        });
        inputEditText = contentView.findViewById(R.id.submitInput);
        inputEditText.setOnEditorActionListener(this);
        inputEditText.addTextChangedListener(this);
        // Turning off horizontal scrolling while fixing three lines makes long text wrap inside
        // the box.
        inputEditText.setHorizontallyScrolling(false);
        inputEditText.setLines(3);
        inputEditText.setOnFocusChangeListener(this::onInputFocusChanged);
        inputEditText.setOnClickListener(this::onInputClick);
        recordButton = contentView.findViewById(R.id.submitRecord);
        // Both record buttons report to the same callbacks, so they share isMusicPlaying and
        // playPosition.
        recordButton.setAudioFinishRecorderListener(this);

        recordButtonFull = contentView.findViewById(R.id.submitRecordFull);
        recordButtonFull.setAudioFinishRecorderListener(this);
    }

    /**
     * The click is tracked whatever submitComment did, including an empty-text toast or a redirect
     * to login.
     */
    private void onSubmitClick(View view) {
        submitComment();
        trackClick(R.string.track_element_comment_click_submit);
    }

    /**
     * Does nothing until setFeed is called. A feed of type "video" uses the short-video page
     * title; any other type uses the detail-page title.
     */
    private void trackClick(int elementId) {
        if (feed == null) {
            return;
        }
        String pageTitle;
        if (StringUtils.equals(feed.getFeedModel().getType(), "video")) {
            pageTitle = context.getString(R.string.track_short_video_title);
        } else {
            pageTitle = context.getString(R.string.track_video_detail_page_title);
        }
        TrackHelper.trackElementClickDefault(pageTitle, context.getString(elementId), "", feed);
    }

    /**
     * Any other mode string leaves the button's visibility as it was.
     */
    private void setMode(String mode) {
        if (StringUtils.equals(MODE_TEXT, mode)) {
            submitButton.setVisibility(VISIBLE);
        } else if (StringUtils.equals(MODE_VOICE, mode)) {
            submitButton.setVisibility(GONE);
        }
    }

    /**
     * Only seconds and filePath are forwarded, with type 0 and the position captured in onStart.
     */
    @Override
    public void onRecordFinished(float seconds, String filePath, boolean isHand, float cutStart, float duration, String finalFilePath, boolean isCancel) {
        if (listener != null) {
            listener.onRecordFinished(seconds, filePath, 0, playPosition);
        }
        if (isMusicPlaying) {
            PlayerFacade.getInstance().setVolume(1.0F, 1.0F);
            FeedItemWrapper item = PlayerFacade.getInstance().getCurrentFeed();
            if (item != null) {
                DanmuModelPool.INSTANCE.unmuteAll(item.getFeedModel().getCode());
            }
        }
    }

    /**
     * Asks for RECORD_AUDIO through PermissionActivity, with a title for that permission and a
     * remark string. context is set in initView, so the null check only matters before
     * construction finishes.
     */
    @Override
    public void onRecordBegin() {
        if (context != null) {
            HashMap<String, CharSequence> permissionTitles = new HashMap<>();
            permissionTitles.put(Manifest.permission.RECORD_AUDIO,
                    context.getString(R.string.permission_comment_record_audio));

            PermissionActivity.request(context, PermissionActivity.PermissionRequest
                    .of(new String[]{Manifest.permission.RECORD_AUDIO})
                    .setPermissionTitles(permissionTitles)
                    .setRemarks(context.getString(R.string.track_remarks_business_comment_audio)));
        }
    }

    @Override
    public void onCancel() {
        if (isMusicPlaying) {
            PlayerFacade.getInstance().setVolume(1.0F, 1.0F);
            FeedItemWrapper item = PlayerFacade.getInstance().getCurrentFeed();
            if (item != null) {
                DanmuModelPool.INSTANCE.unmuteAll(item.getFeedModel().getCode());
            }
        }
        ToastUtils.showMessage(context, context.getString(R.string.cancel_publish));
    }

    /**
     * The listener is notified first. Then the playing state and position are snapshotted, and
     * playback is ducked to 0.3 on both channels.
     */
    @Override
    public void onStart() {
        if (listener != null) {
            listener.onPrepareRecord();
        }
        this.isMusicPlaying = PlayerFacade.getInstance().isPlaying();
        this.playPosition = (int) PlayerFacade.getInstance().getPosition();
        if (isMusicPlaying) {
            PlayerFacade.getInstance().setVolume(0.3f, 0.3f);
            FeedItemWrapper item = PlayerFacade.getInstance().getCurrentFeed();
            if (item != null) {
                DanmuModelPool.INSTANCE.muteAll(item.getFeedModel().getCode());
            }
        }
    }

    @Override
    public void onRecordSend() {

    }

    /**
     * isMusicPlaying stays true, so a later finish or cancel restores the volume again.
     */
    @Override
    public void onRecordPause() {
        if (isMusicPlaying) {
            PlayerFacade.getInstance().setVolume(1.0F, 1.0F);
            FeedItemWrapper item = PlayerFacade.getInstance().getCurrentFeed();
            if (item != null) {
                DanmuModelPool.INSTANCE.unmuteAll(item.getFeedModel().getCode());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Caps input at 75 characters. For example, pasting 80 characters keeps the first 75, puts the
     * cursor at the end and shows a toast. The setText call runs this method again with 75
     * characters, and that call passes the check.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 75) {
            inputEditText.setText(s.toString().substring(0, 75));
            inputEditText.setSelection(75);
            ToastUtils.showToast(getContext(), R.string.comment_too_long);
        }

        String mode = s.length() == 0 ? MODE_VOICE : MODE_TEXT;
        setMode(mode);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Also called by submitComment when the user is not logged in.
     */
    @Override
    public void onRecordPrepare() {
        UrlRouter.open(context, "/login");
    }

    /**
     * Only IME_ACTION_SEND is consumed. Unlike the button, this path records no click event.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submitComment();
            return true;
        }
        return false;
    }

    public void setOnSubmitListener(CommentListener submitListener) {
        listener = submitListener;
    }

    public CommentSubmitView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentSubmitView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * feed must be non-null, because its model is read for both record buttons, and both always
     * exist after initView.
     */
    public void setFeed(FeedItemWrapper feed) {
        this.feed = feed;
        if (recordButton != null) {
            recordButton.setFeed(feed.getFeedModel());
            recordButton.setDefaultButtonText(getContext().getString(R.string.press_sing_comment));
        }
        if (recordButtonFull != null) {
            recordButtonFull.setFeed(feed.getFeedModel());
            recordButtonFull.setDefaultButtonText(getContext().getString(R.string.press_sing_comment));
        }
    }

    /**
     * Page 0 hides the full-size record button. Every other value shows it.
     */
    public void setPage(int page) {
        if (page == 0) {
            recordButtonFull.setVisibility(GONE);
        } else {
            recordButtonFull.setVisibility(VISIBLE);
        }
    }

    /**
     * This view always passes type 0. position is the player position cast to int.
     */
    public interface CommentListener {
        void onPrepareRecord();

        void onRecordFinished(float seconds, String file, int type, int position);

        void onCommentSubmit(String message, int type, int position);
    }

    /**
     * Only gaining focus is tracked; losing focus is ignored.
     */
    private void onInputFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        trackClick(R.string.track_element_comment_click_edittext);
    }

    private void onInputClick(View v) {
        trackClick(R.string.track_element_comment_click_edittext);
    }
}
