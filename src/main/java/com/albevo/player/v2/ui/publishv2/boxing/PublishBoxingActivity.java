/*
 * Image picker screen that wraps a BoxingViewFragment and adds a confirm button, a draggable strip
 * of chosen images and a bottom bar that slides in once anything is picked. Selection changes from
 * the fragment arrive through the callback set in createBoxingView, which updates selectedMedias,
 * the button, the strip and the bar. Removals and reorders in the strip are passed back to the
 * fragment. Subclasses hook into selection changes through three empty methods and override
 * onBoxingFinish to decide what confirming leads to.
 */
package com.albevo.player.v2.ui.publishv2.boxing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.boxing.c_2;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingViewFragment;
import com.albevo.fm.R;

import util.ListUtils;
import app.util4.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishBoxingActivity extends BaseBoxingActivity {

    private List<BaseMedia> selectedMedias;

    private DragSelectImageRecyclerView dragRecyclerView;

    private TextView confirmButton;

    private BoxingViewFragment boxingFragment;

    private View bottomLayout;

    @Override
    @NonNull
    public c_2 createBoxingView(ArrayList<BaseMedia> selectedMedia) {
        // An existing fragment is looked up by tag first, so after the activity is recreated the
        // restored fragment is reused rather than a second one being added.
        boxingFragment = (BoxingViewFragment) getSupportFragmentManager()
                .findFragmentByTag("com.bilibili.boxing_impl.ui.BoxingViewFragment");
        if (boxingFragment == null) {
            boxingFragment = (BoxingViewFragment) BoxingViewFragment.S7().x7(selectedMedia);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, boxingFragment, "com.bilibili.boxing_impl.ui.BoxingViewFragment")
                    .commit();
        }
        boxingFragment.X7(new BoxingViewFragment.f_2() {
            @Override
            public void a(List<BaseMedia> medias) {
                // Only a strictly larger list counts as an addition; equal or smaller lists go to
                // onMediasReplaced. For example, going from 2 to 3 items calls onMediasAdded,
                // while 3 to 2 or 2 to 2 calls onMediasReplaced.
                if (ListUtils.size(selectedMedias) < ListUtils.size(medias)) {
                    onMediasAdded(medias);
                } else {
                    onMediasReplaced(medias);
                }
                // The hooks above run before this assignment, so they can still compare against
                // the previous selection in selectedMedias.
                selectedMedias = medias;
                refreshConfirmButton();
                dragRecyclerView.setImages(medias);
                refreshBottomBar(medias);
            }
        });
        return boxingFragment;
    }

    private void refreshBottomBar(List<BaseMedia> medias) {
        if (ListUtils.size(medias) > 0) {
            // The view returned by O7 gets 166 dp of bottom padding, the same as the bar's hidden
            // offset, while the bar slides into place over 300 ms.
            boxingFragment.O7().setPadding(0, 0, 0, ScreenUtils.dpToPx(166.0F));
            bottomLayout.animate().translationY(0).setDuration(300).start();
        } else {
            boxingFragment.O7().setPadding(0, 0, 0, ScreenUtils.dpToPx(0.0F));
            bottomLayout.animate().translationY(ScreenUtils.dpToPx(166.0F)).setDuration(300).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_boxing);
        initTopBar();

        this.confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxingFragment.a0(selectedMedias);
            }
        });
        // confirmButton must be found before these two calls, because both of them use it.
        updateToolbar(getBoxingConfig());
        refreshConfirmButton();

        this.dragRecyclerView = findViewById(R.id.dragRecyclerView);
        this.dragRecyclerView.setDragRecyclerViewListener(new DragSelectImageRecyclerView.DragSelectListener() {
            @Override
            public void onImageRemoved(BaseMedia media) {
                boxingFragment.T7(media);
                onMediaRemoved(media);
            }

            @Override
            public void onImagesChanged(List<BaseMedia> medias) {
                boxingFragment.U7(medias);
            }
        });

        this.bottomLayout = findViewById(R.id.bottomLayout);
        // The bar starts pushed 166 dp down, matching refreshBottomBar's hidden state, until the
        // first selection arrives.
        this.bottomLayout.setTranslationY(ScreenUtils.dpToPx(166.0F));
    }

    private void initTopBar() {
        LinearLayout topBar = findViewById(R.id.nav_top_bar);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        topBar.setPadding(0, ScreenUtils.getSystemStatusBarHeight(), 0, 0);
    }

    @Override
    public void onBoxingFinish(Intent intent, @Nullable List<BaseMedia> selectedMedia) {
        // By default the picker's intent is handed back to the caller as RESULT_OK and the screen
        // closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void refreshConfirmButton() {
        // Disabled for a null or empty selection; the label is formatted with the current count.
        this.confirmButton.setEnabled(selectedMedias != null && selectedMedias.size() > 0);
        this.confirmButton.setText(getString(R.string.publish_edit_select_ok_fmt, ListUtils.size(selectedMedias)));
    }

    protected void onMediasAdded(List<BaseMedia> medias) {
    }

    protected void onMediaRemoved(BaseMedia media) {
    }

    protected void onMediasReplaced(List<BaseMedia> medias) {
    }

    private void updateToolbar(BoxingConfig config) {
        TextView title = findViewById(R.id.toolbar_title);
        title.setBackgroundColor(Color.TRANSPARENT);
        // The confirm button shows only in the two multi-select modes; every other mode hides it.
        confirmButton.setVisibility((config.h() == BoxingConfig.b_2.MULTI_DOCUMENT || config.h() == BoxingConfig.b_2.MULTI_IMG) ? View.VISIBLE : View.GONE);
    }
}
