// Stand-in for the Boxing picker UI (com.bilibili.boxing_impl): the screen that hosts the picker grid and returns what was picked.
package com.bilibili.boxing_impl.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.presenter.PickerPresenter;

import java.util.ArrayList;
import java.util.List;

public class BoxingActivity extends FragmentActivity {
    private final List<BaseMedia> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setVisibility(config.isMultiImage() ? View.VISIBLE : View.GONE);
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        ArrayList<BaseMedia> selected = getIntent().getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
        BoxingViewFragment fragment = (BoxingViewFragment) BoxingViewFragment.S7().x7(selected);
        fragment.setPresenter(new PickerPresenter(fragment));
        fragment.setPickerConfig(config);
        fragment.X7(medias -> {
            picked.clear();
            picked.addAll(medias);
        });
        ok.setOnClickListener(v -> fragment.a0(new ArrayList<>(picked)));
        Boxing.get().setupFragment(fragment, (intent, medias) -> {
            setResult(RESULT_OK, intent);
            finish();
        });
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }
}
