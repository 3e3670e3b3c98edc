package com.albevo.player.dialog.congratulations;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.navigation.UrlRouter;
import util.StringUtils;

/**
 * A special reward window from the window config: title, remark and description, and a button
 * that opens its link.
 */
public class RewardDialog extends BaseDialogFragment3 {

    private final Activity activity;
    private String type;
    private String title;
    private String remark;
    private String desc;
    private String buttonText;
    private String buttonLink;

    public RewardDialog() {
        this.activity = null;
    }

    public RewardDialog(Activity activity) {
        this.activity = activity;
    }

    public static void showDialog(RewardDialog dialog, String type, String title, String remark, String desc, String buttonText, String buttonLink) {
        dialog.type = type;
        dialog.title = title;
        dialog.remark = remark;
        dialog.desc = desc;
        dialog.buttonText = buttonText;
        dialog.buttonLink = buttonLink;
        dialog.show(dialog.activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AudioDialog);
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            title = savedInstanceState.getString("title");
            remark = savedInstanceState.getString("remark");
            desc = savedInstanceState.getString("desc");
            buttonText = savedInstanceState.getString("buttonText");
            buttonLink = savedInstanceState.getString("buttonLink");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putString("title", title);
        outState.putString("remark", remark);
        outState.putString("desc", desc);
        outState.putString("buttonText", buttonText);
        outState.putString("buttonLink", buttonLink);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reward_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.content)).setText(StringUtils.isNotEmpty(remark) ? remark + "\n" + desc : desc);
        TextView button = view.findViewById(R.id.love);
        button.setText(buttonText);
        button.setOnClickListener(v -> {
            if (StringUtils.isNotEmpty(buttonLink)) {
                UrlRouter.route(new RouteBuilder(v.getContext(), buttonLink));
            }
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.close).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    protected String getPageName() {
        return type == null ? "RewardDialog" : "RewardDialog:" + type;
    }
}
