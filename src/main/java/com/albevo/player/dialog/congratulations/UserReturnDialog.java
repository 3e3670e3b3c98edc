/*
 * Shows a non-cancelable dialog with the gold amount highlighted in its title and a hint line,
 * both taken from the arguments. The main button's label depends on the account login type.
 * Tapping the button records its label, routes to /task and dismisses; the close view records its
 * own event and dismisses. A show event is sent each time the view is created.
 */
package com.albevo.player.dialog.congratulations;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import util.StringUtils;

public class UserReturnDialog extends BaseDialogFragment3 {

    /**
     * Never empty after onCreate: a missing or empty value becomes "0".
     */
    private String gold;
    /**
     * May be null, which leaves the hint view empty.
     */
    private String hint;

    private static final String KEY_GOLD = "keyGold";
    private static final String KEY_HINT = "keyHint";

    /**
     * The tracked element name is the button's current label, so it follows the login-type text
     * chosen in onViewCreated.
     */
    private void onTaskButtonClick(TextView tvButton, View v) {
        TrackHelper.trackPageElement(tvButton.getText().toString(),
                getString(R.string.track_page_user_return_track), "");
        UrlRouter.route(new RouteBuilder(v.getContext(), "/task").withString("musicChannel", "福利任务"));
        dismissAllowingStateLoss();
    }

    private void onCloseClick(View view) {
        TrackHelper.trackPageElement(getString(R.string.track_page_user_return_track_close),
                getString(R.string.track_page_user_return_track), "");
        dismissAllowingStateLoss();
    }

    /**
     * Both values go into the arguments so that a recreated dialog keeps them.
     */
    public static UserReturnDialog newInstance(String gold, String hint) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GOLD, gold);
        bundle.putString(KEY_HINT, hint);
        UserReturnDialog userReturnDialog = new UserReturnDialog();
        userReturnDialog.setArguments(bundle);
        return userReturnDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gold = getArguments().getString(KEY_GOLD);
            hint = getArguments().getString(KEY_HINT);
        }
        if (StringUtils.isEmpty(gold)) {
            gold = "0";
        }
        // Not cancelable: only the button, the close view or a caller dismisses it.
        setStyle(STYLE_NO_FRAME, R.style.AudioDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_return, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //对登录类型，确定按钮文案
        TextView tvButton = view.findViewById(R.id.tvButton);
        // TYPE_NORMAL users see button text 2; every other login type sees button text 1.
        tvButton.setText(AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL
                ? R.string.user_return_dialog_button2 :
                R.string.user_return_dialog_button1);
        // Solid color with a 20dp corner radius converted to pixels.
        tvButton.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(ContextCompat.getColor(tvButton.getContext(), R.color.color_FA3123))
                .radius(ScreenUtils.dpToPx(20))
                .build());
        tvButton.setOnClickListener(v -> onTaskButtonClick(tvButton, v));
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        // The span range from 5 to length minus 2 assumes the formatted title has five characters
        // before gold and two after it. For example, with gold "120" the title has 10 characters,
        // and indices 5 to 8 cover exactly the three digits. A formatted title shorter than seven
        // characters makes setSpan throw.
        SpannableString spannableString = new SpannableString(getString(R.string.user_return_dialog_title, gold));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tvTitle.getContext(),
                R.color.color_FA3123)), 5, spannableString.length() - 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same character range, set to a 33dp absolute size converted with the title's context.
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPxContext(tvTitle.getContext(), 33))
                , 5, spannableString.length() - 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTitle.setText(spannableString);

        TextView tvHint = view.findViewById(R.id.tvHint);
        tvHint.setText(hint);

        view.findViewById(R.id.ivClose).setOnClickListener(this::onCloseClick);

        // Sent from onViewCreated, so once per view creation.
        TrackHelper.trackPageElement(getString(R.string.track_page_user_return_track_show),
                getString(R.string.track_page_user_return_track), "");

    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    protected String getPageName() {
        return "UserReturnDialog";
    }
}
