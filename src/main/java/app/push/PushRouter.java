/*
 * Turns a push payload into a launch of PortalActivity: parseAndOpen decodes JSON into a
 * PushMessage and hands it to openFromPush, which copies its action, title and task id into intent
 * extras.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.albevo.fm.R;
import com.albevo.player.v2.third.push.PushMessage;
import com.albevo.player.v2.ui.main.PortalActivity;

/**
 * 推送对应路由跳转
 */
public class PushRouter {

	public void openFromPush(Context context, PushMessage entity) {
		Intent intent = PortalActivity.createIntent(context);
		intent.putExtra("action", entity.getAction());
		intent.putExtra("title", entity.getTitle());
		intent.putExtra("push_type", "GetuiPush");
		intent.putExtra("taskID", entity.getBusinessTaskId());
		intent.putExtra("from", context.getString(R.string.track_task_click_remarks_android_push));
		// OR-ing keeps any flags createIntent already set; with SINGLE_TOP, a PortalActivity
		// already at the top receives the intent through onNewIntent instead of being recreated.
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public void parseAndOpen(Context context, String json) {
		GsonBuilder b = new GsonBuilder();
		b.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
		PushMessage pushMessage = b.create().fromJson(json, PushMessage.class);
		// Gson returns null for a null or empty string, so nothing opens; malformed JSON throws
		// out of this method instead.
		if (pushMessage == null) {
			return;
		}
		openFromPush(context, pushMessage);
	}
}
