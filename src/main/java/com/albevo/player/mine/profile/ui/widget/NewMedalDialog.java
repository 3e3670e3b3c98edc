/*
 * Walks through a list of newly earned medals one at a time in a single dialog, starting at index
 * 0. The back key and the dismiss icon both advance to the next medal, and only stepping past the
 * last one closes the dialog. The watch button opens the current medal's link and closes at once.
 * A static flag, raised by every constructor call, lasts for the process and is combined in
 * shouldShow with a persisted setting for whether the medal center was entered.
 */
package com.albevo.player.mine.profile.ui.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.dialog.BaseDialog;
import com.albevo.player.mine.profile.business.model.MedalList;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

public class NewMedalDialog extends BaseDialog {
	private MedalList medalDialogModel;
	private Activity activity;
	private int index;

	/**
	 * Shared by all instances for the life of the process; only setHasShown changes it.
	 */
	private static boolean hasShown = false;

	public NewMedalDialog(Activity activity, MedalList medalDialogModel) {
		super(activity);
		this.activity = activity;
		this.medalDialogModel = medalDialogModel;
		setHasShown(true);
	}

	/**
	 * True when a dialog was already constructed in this process or the medal center has not been
	 * entered.
	 */
	public static boolean shouldShow() {
		boolean enter = PersistentManager.getInstance().get(AppConfigPersistent.class).isMedalCenterEntered();
		return hasShown || !enter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With outside touches ignored, the dialog leaves only through the stepping back/dismiss
		// path or the watch button.
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_new_medal);
		ImageView ivDismiss = findViewById(R.id.ivDismiss);
		ivDismiss.setOnClickListener(this::onDismissClick);
		TextView btn = findViewById(R.id.btn);
		btn.setOnClickListener(this::onWatchClick);

		showCurrentMedal();
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getWindow();
		if (window == null) {
			return;
		}
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Set in onStart, once the window exists, so the backdrop dims to 75 percent.
		layoutParams.dimAmount = 0.75f;
		window.setAttributes(layoutParams);
	}

	private void onDismissClick(View view) {
		// The label is built before onBackPressed because that call advances index to the next
		// medal.
		String medalLabel = medalDialogModel.getMedals().get(index).getName() + "-" + medalDialogModel.getMedals().get(index).getLevel();
		onBackPressed();
		TrackHelper.trackElementClickDefault(AppContext2.getContext().getResources().getString(R.string.track_page_medal_new_dialog), getContext().getResources().getString(R.string.track_element_medal_new_dialog_dismiss), medalLabel, null);
	}

	private void onWatchClick(View view) {
		ColorRingUtils.openColorRing(activity, medalDialogModel.getMedals().get(index).getJumpLink());
		dismiss();
		TrackHelper.trackElementClickDefault(AppContext2.getContext().getResources().getString(R.string.track_page_medal_new_dialog), getContext().getResources().getString(R.string.track_element_medal_new_dialog_watch), medalDialogModel.getMedals().get(index).getName() + "-" + medalDialogModel.getMedals().get(index).getLevel(), null);
	}

	private void showCurrentMedal() {
		// get(index) throws on an empty list; a null entry leaves the views showing their previous
		// content.
		MedalList.MedalEntry medal = medalDialogModel.getMedals().get(index);
		if (medal == null) {
			return;
		}
		TextView tvTitle = findViewById(R.id.tvTitle);
		// Level 1 gets the new medal title, and any other level gets the upgrade title.
		tvTitle.setText(medal.getLevel() == 1 ? R.string.profile_dialog_new_medal : R.string.profile_dialog_new_medal_upgrade);
		TextView tvName = findViewById(R.id.tvName);
		tvName.setText(medal.getName());
		ImageView iv = findViewById(R.id.iv);
		GlideImageHelper.loadAvatar(iv, medal.getIcon());
		TextView tvTips = findViewById(R.id.tvTips);
		tvTips.setText(medal.getCondition());
	}

	@Override
	public void onBackPressed() {
		// With 3 medals, presses move index to 1 and then 2. The third press reaches 3, which is
		// clamped back to 2 before closing, so a later get(index) in onDismissClick stays in
		// range.
		index++;
		if (index < medalDialogModel.getMedals().size()) {
			showCurrentMedal();
		} else {
			// 防越界
			index = medalDialogModel.getMedals().size() - 1;
			super.onBackPressed();
		}
	}

	public static void setHasShown(boolean hasShown) {
		NewMedalDialog.hasShown = hasShown;
	}
}
