/*
 * Handles the /congratulationsPopWindow route, with AnonymityInterceptor listed as its
 * interceptor. A user with no login is sent to /login. Otherwise the query parameters are read and
 * the amount is parsed to a float. CongratulationsDialogs.show is then called when the request
 * context is a FragmentActivity and a reward type is present; in any other case an error is
 * logged. MusicRewardDialog.postDataMissing2 builds URIs for this route using the same
 * businessName, businessMain, rewardType, rewardAmount and type keys.
 */
package com.albevo.player.dialog.congratulations;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.compass.AnonymityInterceptor;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.base.worker.WorkPoolAgent;
import app.navigation.UrlRouter;
import router.Route;
import util.StringUtils;

@Route(
        interceptors = {
                AnonymityInterceptor.class
        },
        locations = "/congratulationsPopWindow"
)
public class CongratulationsPopRouteHandler extends BaseRouteHandler {

    // Query parameter names. KEY_BUSINESS_NAME is read into typeId, and
    // KEY_VIDEO_OVER_BUSINESS_NAME into typeIdTrue.
    public static final String KEY_TYPE = "type";
    public static final String KEY_REWARD_TYPE = "rewardType";
    public static final String KEY_REWARD_AMOUNT = "rewardAmount";
    public static final String KEY_REWARD_TEXT_EXTRA = "rewardTextExtra";
    public static final String KEY_POSITION = "position";
    public static final String KEY_BUSINESS_MAIN = "businessMain";
    public static final String KEY_BUSINESS_SUB = "businessSub";
    public static final String KEY_BUSINESS_NAME = "businessName";
    public static final String KEY_VIDEO_OVER_TYPE = "videoOverType";
    public static final String KEY_VIDEO_OVER_BUSINESS_NAME = "videoOverbusinessName";

    // The login check comes first, so a TYPE_NONE user never reaches parameter parsing or the
    // dialog.
    @Override
    protected void handleRoute(CompassRequest needle) {
        //未登录时，需要跟随原流程跳转登录
        if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NONE) {
            UrlRouter.open(needle.getContext(), "/login");
            return;
        }

        String typeStr;
        String videoRewardType;
        String videoOverType;
        String rewardTextExtra;
        String position;
        String businessMain;
        String businessSub;
        String typeId;
        String typeIdTrue;
        String rewardAmountStr;
        float rewardAmount;

        // Android's Uri throws UnsupportedOperationException from getQueryParameter on a
        // non-hierarchical URI; the route then ends without showing anything.
        try {
            typeStr = needle.getUri().getQueryParameter(KEY_TYPE);
            videoRewardType = needle.getUri().getQueryParameter(KEY_REWARD_TYPE);
            videoOverType = needle.getUri().getQueryParameter(KEY_VIDEO_OVER_TYPE);
            rewardTextExtra = needle.getUri().getQueryParameter(KEY_REWARD_TEXT_EXTRA);
            position = needle.getUri().getQueryParameter(KEY_POSITION);
            businessMain = needle.getUri().getQueryParameter(KEY_BUSINESS_MAIN);
            businessSub = needle.getUri().getQueryParameter(KEY_BUSINESS_SUB);
            typeId = needle.getUri().getQueryParameter(KEY_BUSINESS_NAME);
            typeIdTrue = needle.getUri().getQueryParameter(KEY_VIDEO_OVER_BUSINESS_NAME);
            rewardAmountStr = needle.getUri().getQueryParameter(KEY_REWARD_AMOUNT);
            // Parsed by StringUtils.toFloat, with 0 given as its default value.
            rewardAmount = StringUtils.toFloat(rewardAmountStr, 0);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            return;
        }
        Context context;
        context = needle.getContext();
        // An empty or absent rewardType skips the dialog and only logs, even inside a
        // FragmentActivity.
        if (context instanceof FragmentActivity && StringUtils.isNotEmpty(videoRewardType)) {
            // A work pool agent is created only for BaseActivity hosts; other FragmentActivity
            // hosts pass null.
            WorkPoolAgent workPoolAgent = null;
            if (context instanceof BaseActivity) {
                workPoolAgent = WorkPoolAgent.create();
            }
            // Absent string parameters become empty strings, except videoOverType, which defaults
            // to "replace". typeId and typeIdTrue are passed as read and may be null.
            CongratulationsDialogs.show((FragmentActivity) context,
                    workPoolAgent,
                    businessMain == null ? "" : businessMain,
                    position == null ? "" : position,
                    businessSub == null ? "" : businessSub,
                    typeStr == null ? "" : typeStr,
                    rewardAmount,
                    videoRewardType,
                    null,
                    rewardTextExtra == null ? "" : rewardTextExtra,
                    videoOverType == null ? "replace" : videoOverType,
                    typeId, typeIdTrue);
        } else {
            Logger.error("CongratulationsPop", "context=" + context.toString() + "rewardType=" + videoRewardType);

        }

    }


}
