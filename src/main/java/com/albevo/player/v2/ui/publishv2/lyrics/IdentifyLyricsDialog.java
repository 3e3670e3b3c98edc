/*
 * A full-screen dialog with no title and a transparent window, centred on a rounded white card,
 * that reports lyrics identification in one of three view groups: progress, success or error.
 * bindViews must run on the inflated layout before showSuccess or showError, because both use the
 * fields it fills. showSuccess hides the close icon, fixes the card at 126dp and asks
 * IdentifyLyricsPresenter to close the dialog after 1500 ms. showError shows the close icon and
 * grows the card from 126dp to 186dp, while the add button scales up from zero to 141x38dp and
 * fades in. The dialog cannot be cancelled, so it ends only through the close icon, the add button
 * or the timed dismissal.
 */
package com.albevo.player.v2.ui.publishv2.lyrics;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import app.util4.ScreenUtils;

import com.albevo.player.services.base.Logger;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.kwad.sdk.R;
import com.lanrenex.toolkits.android.shape.Shapes;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class IdentifyLyricsDialog extends BaseDialogFragment3 implements IdentifyLyricsView {

    private Group progressGroup;
    private ImageView progressView;
    private Group successGroup;
    private Group errorGroup;
    private TextView addButton;
    private ConstraintLayout contentLayout;
    private ImageView closeView;
    /**
     * Optional callback for the add button, set through setListener; null means the tap only
     * dismisses.
     */
    IdentifyLyricsProgressListener listener;


    private void bindViews(final View view) {
        // The card gets its white fill and 12dp corners in code, so the transparent window shows
        // only this rounded shape.
        contentLayout = view.findViewById(R.id.content);

        contentLayout.setBackground(
                new Shapes.Builder(0)
                        .color(Color.WHITE)
                        .radius(ScreenUtils.dpToPx(12.0f)).build());

        progressGroup = view.findViewById(com.albevo.fm.R.id.identifyProgress);
        progressView = view.findViewById(com.albevo.fm.R.id.ivProgress);
        successGroup = view.findViewById(com.albevo.fm.R.id.identifySuccess);
        errorGroup = view.findViewById(com.albevo.fm.R.id.identifyError);
        addButton = view.findViewById(com.albevo.fm.R.id.btnAddLyrics);
        closeView = view.findViewById(com.albevo.fm.R.id.ivClose);
        closeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                // The state-loss variant avoids an IllegalStateException if the host has already
                // saved its state.
                dismissAllowingStateLoss();
            }
        });
        addButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                // The listener is told before the dialog is dismissed, so it runs while the
                // fragment is still attached.
                if (listener != null) {
                    listener.onAddClick();
                }
                dismissAllowingStateLoss();
            }
        });
        // The progress drawable is loaded through Glide and cropped to a circle.
        GlideImageHelper.loadResourceCircle(progressView, com.albevo.fm.R.drawable.icon_identify_progress);
    }


    @Override
    public void showSuccess() {
        progressGroup.setVisibility(View.GONE);
        successGroup.setVisibility(View.VISIBLE);
        errorGroup.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        // 126dp is also the start height used by the error animation, so both outcomes begin from
        // the same card size.
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(126.0f);
        contentLayout.setLayoutParams(layoutParams);
        // The presenter comes from createPresenters; after 1500 ms it calls dismissView.
        findPresenter(IdentifyLyricsPresenter.class).dismissAfter(1500);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, com.albevo.fm.R.style.AudioDialog);
        // Back presses and touches outside the card do not close the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title feature is requested before the content view is added, and the transparent
            // background keeps the window from drawing behind the rounded card.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this.getContext(), com.dorvanor.sdk.R.color.transparent)));
            }

        }
        View root = inflater.inflate(com.albevo.fm.R.layout.fragment_identify_lyrics_progress, container);
        bindViews(root);
        return root;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The window is sized in onStart, when the dialog window exists, so that it fills the
            // screen with the card centred.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void showError() {
        progressGroup.setVisibility(View.GONE);
        successGroup.setVisibility(View.GONE);
        errorGroup.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);

        // Target sizes are converted from dp to pixels once, and the update listener scales
        // everything from the same progress fraction.
        int startHeight = ScreenUtils.dpToPx(126.0f);
        int endHeight = ScreenUtils.dpToPx(186.0f);
        int endButtonWidth = ScreenUtils.dpToPx(141.0f);
        int endButtonHeight = ScreenUtils.dpToPx(38.0f);
        ConstraintLayout.LayoutParams buttonLayoutParams = (ConstraintLayout.LayoutParams) addButton.getLayoutParams();
        // Grows the card while fading in and scaling up the add button
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        // Each frame sets the card height, then derives the button alpha and size from how far the
        // height has moved through the range.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                layoutParams.height = value;
                contentLayout.setLayoutParams(layoutParams);
                // Integer math gives 0 at the start height and 255 at the end height; at the
                // midpoint, 255 * 1/2 truncates to 127, and width and height are half of 141dp and
                // 38dp.
                int alpha = 255 * (value - startHeight) / (endHeight - startHeight);
                addButton.getBackground().setAlpha(alpha);
                int width = endButtonWidth * (value - startHeight) / (endHeight - startHeight);
                int height = endButtonHeight * (value - startHeight) / (endHeight - startHeight);
                buttonLayoutParams.width = width;
                buttonLayoutParams.height = height;
                Logger.debug("ffuucckk", "=====width:" + width + " height:" + height + " alpha:" + alpha);
            }
        });
        // The animation lasts 300 ms.
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }


    @Override
    public void dismissView() {
        // Called by IdentifyLyricsPresenter once the success delay has passed.
        dismissAllowingStateLoss();
    }


    public interface IdentifyLyricsProgressListener {
        void onAddClick();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // This single presenter is the one showSuccess looks up by class.
        return new MvpPresenter[]{new IdentifyLyricsPresenter(this)};
    }

    public void setListener(IdentifyLyricsProgressListener listener) {
        this.listener = listener;
    }
}
