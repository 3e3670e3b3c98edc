package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the SDK's phone sign-in service: no sign-in server is reachable, so the user stays signed out.
 */
public class PhoneLoginActivity extends Activity {

    public static void startLogin(Context context, int from) {
        Intent intent = new Intent(context, PhoneLoginActivity.class).putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "Phone sign-in is not available", Toast.LENGTH_SHORT).show();
        finish();
    }
}
