/*
 * Edits one text field of the profile, the nickname or the signature, selected by the type extra
 * that start sets. onCreate fills in the title, hint, length limit and current value for that
 * type. The right-hand title button sends the text to UpdateTextPresenter. When the presenter
 * reports a saved value, the model is updated and broadcast through ProfileUpdateManager, and the
 * screen closes; an error is shown as a toast and the screen stays open.
 */
package com.albevo.player.mine.profile.ui.activity;

import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.login.presenter.UpdateTextPresenter;
import com.albevo.player.mine.profile.helper.ProfileUpdateManager;
import com.albevo.player.mine.profile.ui.widget.UpdateInfoEditView;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import profile.FieldErrorView;

@PageName(name = "修改信息页")
public class UpdateTextActivity extends BaseActivity implements View.OnClickListener, FieldErrorView {

    /**
     * These are the values of the type extra, and 1 is also the default when the extra is missing.
     */
    public static final int TYPE_NICK = 1;
    public static final int TYPE_SIGNATURE = 2;

    private static final String KEY_PROFILE_MODEL = "profileModel";
    private static final String KEY_TYPE = "type";

    private int type;
    private ProfileModel profileModel;
    private TextView titleView, rightView;
    private UpdateInfoEditView editView;
    private String originalContent;

    @Override
    protected com.lanrenex.ui.app.mvp.MvpPresenter[] createPresenters() {
        return new com.lanrenex.ui.app.mvp.MvpPresenter[] {
                new UpdateTextPresenter(this)
        };
    }

    public static void start(Context context, ProfileModel profileModel, int type) {
        Intent intent = new Intent(context, UpdateTextActivity.class);
        intent.putExtra(KEY_PROFILE_MODEL, profileModel);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity_update_text);

        // A missing type defaults to 1, so the screen then behaves as the nickname editor.
        type = getIntent().getIntExtra(KEY_TYPE, 1);
        profileModel = getIntent().getParcelableExtra(KEY_PROFILE_MODEL);

        titleView = findViewById(R.id.w_v_title);
        findViewById(R.id.w_v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightView = findViewById(R.id.w_v_right);
        rightView.setOnClickListener(this);
        editView = findViewById(R.id.uet_content);

        if (type == TYPE_NICK) {
            titleView.setText(getString(R.string.profile_edit_nick_title));
            editView.setHintText(getString(R.string.profile_edit_nick_hint));
            // The limits differ per type: 8 characters for a nickname and 40 for a signature. Any
            // other type sets no title, hint, limit or content.
            editView.setMaxLength(8);
            editView.setContent(profileModel.getNickname());
        } else if (type == TYPE_SIGNATURE) {
            titleView.setText(getString(R.string.profile_edit_signature_title));
            editView.setHintText(getString(R.string.profile_edit_signature_hint));
            editView.setMaxLength(40);
            editView.setContent(profileModel.getSignature());
        }
        originalContent = editView.getContent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.w_v_right:
                saveContent();
                break;
        }
    }

    private void saveContent() {
        String newContent = editView.getContent();
        // Only the signature may be saved empty, which clears it. An empty nickname is rejected
        // with a toast and nothing is sent.
        if (StringUtils.isEmpty(newContent) && type != TYPE_SIGNATURE) {
            ToastUtils.showText(UpdateTextActivity.this, getString(R.string.profile_edit_content_null_tip));
            return;
        }
        if (type == TYPE_NICK) {
            getPresenter(UpdateTextPresenter.class).updateNickname(newContent);
        } else if (type == TYPE_SIGNATURE) {
            getPresenter(UpdateTextPresenter.class).updateSign(newContent);
        }
    }

    @Override
    public void onNameError(String newName) {
        // Receives the saved nickname and copies it into the model. It then notifies listeners
        // such as UpdateProfileInfoActivity, mirrors the value into AccountManager and closes the
        // screen.
        profileModel.setNickname(newName);

        ProfileUpdateManager.getInstance().notifyProfileUpdated(profileModel);
        AccountManager.getInstance().setNickname(newName);
        finish();
    }

    @Override
    public void onSignatureError(String newSignature) {
        // Same path for the saved signature, except that AccountManager is not updated.
        profileModel.setSignature(newSignature);

        ProfileUpdateManager.getInstance().notifyProfileUpdated(profileModel);
        finish();
    }

    @Override
    public void onNicknameError(String error) {
        // Error text from the presenter is shown as it is, and the screen stays open for another
        // try.
        ToastUtils.showText(UpdateTextActivity.this, error);
    }

    @Override
    public void onCityError(String error) {
        ToastUtils.showText(UpdateTextActivity.this, error);
    }
}
