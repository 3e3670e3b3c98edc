/*
 * Shows a dialog for one user medal, in one of two modes chosen by whether the medal item carries
 * detail. With detail, it shows the medal name, an optional jump button, the current and next
 * icons, and progress as cumulative days over required days. It also shows the condition text.
 * Without detail, it shows the item's own name and a button leading to the medal center, or to
 * login for other login types, plus the date part of the item's create time. The large icon is
 * swapped for the progress row only for a detailed medal that is neither top level nor level 0.
 */
package com.albevo.player.mine.profile.ui.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.BaseDialog;
import com.albevo.player.mine.profile.business.model.MedalDetail;
import com.albevo.player.mine.profile.business.model.ProfileData;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.base.compass.RouteBuilder;

import app.navigation.UrlRouter;
import util.StringUtils;

/**
 * 勋章弹窗
 *
 */
public class MedalDetailDialog extends BaseDialog {

	private Activity activity;
	private MedalDetail medal;
	private ProfileData.UserMedal medalItem;
	private String trackPage;

	/**
	 * medalItem must be non-null; its detail may be null, and a null detail selects the fallback
	 * branch in onCreate.
	 */
	public MedalDetailDialog(Activity activity, ProfileData.UserMedal medalItem, String trackPage) {
		super(activity);
		this.activity = activity;
		this.medalItem = medalItem;
		this.medal = medalItem.getMedalDetail();
		this.trackPage = trackPage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_medal_detail);

		TextView tvTitle = findViewById(R.id.tvTitle);
		ImageView ivDismiss = findViewById(R.id.ivDismiss);
		ivDismiss.setOnClickListener(this::onDismissClick);
		ImageView iv = findViewById(R.id.iv);
		TextView btn = findViewById(R.id.btn);
		View rlProgress = findViewById(R.id.rlProgress);
		// For example, a detailed medal at level 2 that is not top level shows the progress row,
		// while top level or level 0 shows the single large icon.
		boolean isProgress = medal != null && !medal.isTopLevel()
			&& medal.getLevel() != 0;
		// INVISIBLE rather than GONE keeps the large icon's space in the layout, and the icon is
		// still loaded below in both cases.
		iv.setVisibility(isProgress ? View.INVISIBLE : View.VISIBLE);
		rlProgress.setVisibility(isProgress ? View.VISIBLE : View.GONE);

		ImageView ivFrom = findViewById(R.id.ivFrom);
		ImageView ivTo = findViewById(R.id.ivTo);
		MedalDetailProgressView progressView = findViewById(R.id.progressView);
		TextView tvProgressCurrent = findViewById(R.id.tvProgressCurrent);
		TextView tvProgressTotal = findViewById(R.id.tvProgressTotal);

		GlideImageHelper.loadAvatar(iv, medalItem.getIcon());

		TextView tvTips = findViewById(R.id.tvTips);
		if (medal != null) {
			tvTitle.setText(medal.getName());
			String btnTx = medal.getJumpText();
			// An empty jump text only hides the button; text and listener are still set on it.
			if (StringUtils.isEmpty(btnTx)) {
				btn.setVisibility(View.GONE);
			}
			btn.setText(btnTx);
			btn.setOnClickListener(this::onOpenDetailClick);
			GlideImageHelper.loadAvatar(ivFrom, medal.getIcon());
			// Without a next icon, ivTo keeps whatever image the layout gives it.
			if (StringUtils.isNotEmpty(medal.getNextIcon())) {
				GlideImageHelper.loadAvatar(ivTo, medal.getNextIcon());
			}
			int total = medal.getConditionDay();
			// Integer percentage, truncated: 3 of 10 days gives 30, and 2 of 3 gives 66; a zero or
			// negative total gives 0 instead of dividing by zero.
			int progress = total > 0 ? medal.getCumulativeDay() * 100 / total : 0;
			progressView.setProgress(progress);
			tvProgressCurrent.setText(String.valueOf(medal.getCumulativeDay()));
			tvProgressTotal.setText(String.valueOf(medal.getConditionDay()));
			tvTips.setText(medal.getCondition());
		} else {
			tvTitle.setText(medalItem.getName());
			btn.setText(R.string.profile_watch_my_medals);
			btn.setOnClickListener(this::onWatchClick);
			bindTimeTips(tvTips);
		}
	}

	private void onDismissClick(View view) {
		dismiss();
	}

	private void onOpenDetailClick(View view) {
		// This handler is attached only in the branch where medal is non-null.
		ColorRingUtils.openColorRing(activity, medal.getJumpLink());
		dismiss();
	}

	private void onWatchClick(View view) {
		// Only a normal login goes to the medal center with the user id and closes the dialog; any
		// other login type routes to login and leaves the dialog open. The click is tracked in
		// both cases as "name-level".
		if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL) {
			RouteBuilder rb = new RouteBuilder(getContext(), "/medal/center");
			rb.withParam("uid", AccountManager.getInstance2().getUserId());
			UrlRouter.route(rb);
			dismiss();
		} else {
			UrlRouter.route(new RouteBuilder(context, "/login"));
		}
		TrackHelper.trackElementClickDefault(trackPage, getContext().getResources().getString(R.string.track_element_medal_detail_dialog_watch), medalItem.getName() + "-" + medalItem.getLevel(), null);
	}

	/**
	 * Expects the create time to be exactly two space-separated parts and shows only the first; a
	 * null value, a value with no space, or one with extra spaces leaves the tips text as the
	 * layout set it.
	 */
	private void bindTimeTips(TextView tvTips) {
		String timeString = medalItem.getCreateTime();
		if (timeString == null) {
			return;
		}
		String[] times = timeString.split(" ");
		if (times.length != 2) {
			return;
		}
		String time = times[0];
		tvTips.setText(getContext().getResources().getString(R.string.get_medal_time, time));
	}
}
