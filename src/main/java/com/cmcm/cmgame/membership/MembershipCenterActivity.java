package com.cmcm.cmgame.membership;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the SDK's membership (paid) center: no payment service is reachable, so the user stays a non-member.
 */
public class MembershipCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "Membership is not available", Toast.LENGTH_SHORT).show();
        finish();
    }
}
