package com.albevo.player.upgrade;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.dialog.BaseDialog;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

/**
 * The upgrade offer: its title and words; "upgrade now" opens the new version's download address,
 * "next time" puts the offer off (the time is kept, and UpgradeChecker offers it again another day).
 */
public class AppUpgradeDialog extends BaseDialog {

    private final UpgradeInfo info;

    public AppUpgradeDialog(Context context, UpgradeInfo info) {
        super(context);
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_dialog);
        ((TextView) findViewById(R.id.tvTitle)).setText(info.getTitle() + "\n" + info.getContent());
        TextView upgrade = findViewById(R.id.tvConfirm);
        upgrade.setText(R.string.upgrade_now);
        upgrade.setOnClickListener(v -> {
            dismiss();
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                // No app on the device opens the address.
            }
        });
        TextView later = findViewById(R.id.tvCancel);
        later.setText(R.string.upgrade_next_time);
        later.setOnClickListener(v -> {
            PersistentManager.getInstance().get(AppConfigPersistent.class).setAppUpgradeClickNextTipTime(System.currentTimeMillis());
            dismiss();
        });
    }
}
