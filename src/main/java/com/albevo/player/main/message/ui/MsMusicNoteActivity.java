/*
 * Shows the admire-message fragment under a toolbar titled with the admire string; newIntent
 * builds the launch intent.
 */
package com.albevo.player.main.message.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.ui.common.ToolbarOnlyActivity;

public class MsMusicNoteActivity extends ToolbarOnlyActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, MsMusicNoteActivity.class);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.message_admire_activity);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the fragment it already holds, so it is
        // added only on first creation to avoid a duplicate in fl_body.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_body, new MsgAdmireFragment()).commitAllowingStateLoss();
        }

    }

}
