/*
 * Loads the musician grade list through the MVP workflow, works out which entry to open at, and
 * hands the list and that index to MusicianView. A load failure goes to the view's showError. Two
 * helpers also serve the screen. fillDescriptions adds one styled TextView per description line
 * and turns a fixed phrase into a link to customer service. showLevel sets the level label and
 * then draws a skewed gradient behind the avatar once the view has a size.
 */
package com.albevo.player.v2.ui.note.musician;

import util.ListUtils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.v2.business.note.model.MusicianGrade;
import com.albevo.player.v2.utils.SpanUtils;
import com.albevo.player.web.WebActionHelper;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

public class MusicianPresenter extends MvpPresenter {

    private final MusicianView view;

    public MusicianPresenter(MusicianView view) {
        this.view = view;
    }

    /**
     * Finds the index to open at. A targetLevel of 0 or less means the entry whose level equals
     * the user's current level, and any other value means the first entry with that level. If
     * nothing matches, the loop ends at the list size, and the view gets 0 instead. For example,
     * with levels 1–12 and a target of 4, the index is 3.
     */
    private void scrollToLevel(int targetLevel, List<MusicianGrade> list) {
        int position = 0;
        if (targetLevel <= 0) {
            for (MusicianGrade grade : list) {
                if (grade.getCurrentLevel() == grade.getLevel()) {
                    break;
                }
                position++;
            }
        } else {
            for (MusicianGrade model : list) {
                if (model.getLevel() == targetLevel) {
                    break;
                }
                position++;
            }
        }

        if (position < ListUtils.size(list)) {
            this.view.showLevels(list, position);
        } else {
            this.view.showLevels(list, 0);
        }
    }

    public void loadLevels(int targetLevel) {
        // loadGradeList does the fetch. Its result goes to scrollToLevel and any throwable goes to
        // onLoadError.
        workflow().work(MusicianPresenter::loadGradeList)
                .onSuccess(list -> scrollToLevel(targetLevel, list))
                .onError(this::onLoadError)
                .apply();
    }

    /**
     * Appends views without removing any, so calling it twice on the same layout shows every
     * description twice.
     */
    public void fillDescriptions(LinearLayout linearLayout, String[] descriptions) {
        String clickString = linearLayout.getContext().getString(R.string.musician_grade_description_content_click);
        for (String text : descriptions) {
            TextView descTextView = new TextView(linearLayout.getContext());
            descTextView.setLinkTextColor(Color.parseColor("#FF00ACFC"));
            descTextView.setTextColor(Color.parseColor("#FF494A4D"));
            descTextView.setTextSize(12);
            descTextView.setLineSpacing(0, 1.15f);
            // Only the first occurrence of clickString becomes the link, and any text after a
            // second occurrence is dropped. String.split takes a regex; the negative limit keeps
            // trailing empty pieces, so index 1 exists even when clickString ends the text.
            if (text.contains(clickString)) {
                descTextView.setText(
                        SpanUtils.with(descTextView)
                                .append(text.split(clickString, -1)[0])
                                .append(clickString)
                                .setClickSpan(new ClickableSpan() {

                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        WebActionHelper.openCustomerService(widget.getContext());
                                    }
                                })
                                .append(text.split(clickString, -1)[1])
                                .create()
                );
            } else {
                descTextView.setText(text);
            }
            descTextView.setPadding(0, ScreenUtils.dpToPx(5.0F), 0, ScreenUtils.dpToPx(5.0F));
            linearLayout.addView(descTextView);
        }
    }

    /**
     * Reads the view's current width and height, so it only gives a usable shape after layout. The
     * drawable is 5dp narrower than the view, skewed around its centre, and then shifted 2.5dp
     * right, half of that 5dp.
     */
    private static void applyGradientBackground(ImageView view) {
        ShapeBuilder.Builder builder = new ShapeBuilder.Builder(0);
        builder.corner(ScreenUtils.dpToPx(2.0F));
        builder.colors(new int[]{
                Color.parseColor("#4C2B07"),
                Color.parseColor("#221302")
        });
        builder.angle(270);
        builder.size(view.getWidth() - ScreenUtils.dpToPx(5.0F), view.getHeight());
        Drawable drawable = builder.build();
        // setImageMatrix only takes effect with the MATRIX scale type.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        matrix.setSkew(-0.2f, 0, view.getWidth() / 2f, view.getHeight() / 2f);
        matrix.postTranslate(ScreenUtils.dpToPx(2.5f), 0);
        view.setImageMatrix(matrix);
        view.setImageDrawable(drawable);
    }

    public void showLevel(int level, TextView levelView, ImageView avatarView) {
        levelView.setText(avatarView.getContext().getString(R.string.lv_num, level));
        // post defers the background to a later UI-thread message, so applyGradientBackground
        // reads the laid-out size rather than zero.
        levelView.post(() -> applyGradientBackground(avatarView));
    }

    /**
     * A static method so the workflow can take it as a method reference.
     */
    private static List<MusicianGrade> loadGradeList() {
        return DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getMusicianGradeList();
    }

    private boolean onLoadError(Throwable throwable) {
        view.showError(throwable);
        return false;
    }
}
