/*
 * Bottom sheet that shows one game's card and offers four social share targets, a shortcut save
 * and listener callbacks. onCreate sets up the window, then loadGameInfo asks GameDataManager for
 * the game. showGameInfo fills the card and attaches the click listeners only when a non-empty
 * list comes back, so until then the buttons do nothing. Every click that has a listener ends in
 * dismiss. The play count shown is the value GameListDialog stores under the same game id through
 * HashUtils, or 0 if none was stored.
 */
package com.cmcm.cmgame.cmint.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import app.gameimage.GameImageLoader;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.UserInfoManager;
import com.cmcm.cmgame.common.view.CmGameRoundImageView;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.sharelib.CmShare;
import com.cmcm.cmgame.sharelib.CmShareBean;
import com.cmcm.cmgame.sharelib.gamemoneysdk_share_info;
import com.cmcm.cmgame.shortcut.common.GameShortcutCreateInvoker;
import com.cmcm.cmgame.shortcut.creator.ShortcutSupport;
import com.cmcm.cmgame.utils.CollectionUtils;
import com.cmcm.cmgame.utils.HashUtils;
import com.cmcm.cmgame.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import ad.common.Credentials;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private ShareListener listener;
    private String gameName;
    /**
     * Starts as the constructor's id and is replaced by the loaded game's id; the share actions
     * and the shortcut use the latest value.
     */
    private String gameId;
    /**
     * Set only in showGameInfo, which also attaches the shortcut button's listener, so it is
     * non-null when saveShareCard runs from that click.
     */
    private CmGameRoundImageView iconView;
    /**
     * Passed to every share request and share report, and decides whether buildShareParams adds
     * parameters.
     */
    private int action;

    public ShareDialog(Activity activity, String gameId, int action) {
        super(activity, R.style.BaseDialogStyle);
        this.gameId = gameId;
        this.action = action;
    }

    private String buildShareParams(int actionType) {
        // Only actions from 100002 to 200000 inclusive get parameters. Action 100005 yields
        // "app_id=<app id>&scene_id=100005&parent_uid=<uid>&timestamp=<current ms>", while action
        // 5 yields an empty string. The timestamp is read on each call.
        if (100002 <= actionType && actionType <= 200000) {
            return "app_id=" + LoginUtils.getAppId() + "&scene_id=" + actionType + "&parent_uid=" + LoginUtils.getUid() + "&timestamp=" + System.currentTimeMillis();
        }
        return "";
    }

    private void showGameInfo(GameInfo game) {
        iconView = findViewById(R.id.share_game_icon);
        GameImageLoader.loadImage(getContext(), game.getIconUrlSquare(), iconView);
        ((TextView) findViewById(R.id.share_game_name)).setText(game.getName());
        ((TextView) findViewById(R.id.share_game_slogan)).setText(game.getSlogan());

        TextView tvPlayers = findViewById(R.id.share_play_count);
        int players = HashUtils.getInt(game.getGameId(), 0);
        tvPlayers.setText(String.format(getContext().getResources().getString(R.string.play_count_format), players));
        ((TextView) findViewById(R.id.share_user_name)).setText("用戶: " + UserInfoManager.getInstance().getUserName());

        TextView descTv = findViewById(R.id.share_action_desc);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_qzone).setOnClickListener(this);
        findViewById(R.id.share_save).setOnClickListener(this);
        findViewById(R.id.share_close).setOnClickListener(this);
        findViewById(R.id.share_action).setOnClickListener(this);
        findViewById(R.id.share_more).setOnClickListener(this);
        // When sharing is disabled, the option row, its label and its divider are removed from the
        // layout. Otherwise opening the card sends a share report with "1"; the more button sends
        // the same report with "3".
        if (!LoginUtils.isShareEnabled()) {
            findViewById(R.id.share_option_group).setVisibility(View.GONE);
            findViewById(R.id.share_option_label).setVisibility(View.GONE);
            findViewById(R.id.share_option_line).setVisibility(View.GONE);
        } else {
            CmShareBean param = new CmShareBean();
            param.setGameId(gameId);
            param.setAction(action);
            new gamemoneysdk_share_info().reportShareAction(param, "1");
        }

        if (!LoginUtils.isPhoneBindEnabled()) {
            findViewById(R.id.share_action).setVisibility(View.INVISIBLE);
        } else {
            // The phone counts as bound when a non-empty string is stored under key_masked_mobile.
            boolean isBind = !TextUtils.isEmpty(HashUtils.getString("key_masked_mobile", ""));
            descTv.setText(!isBind ? R.string.share_bind_phone : R.string.share_phone_bound);
        }

        setupSaveButton();
    }

    private void setupSaveButton() {
        View saveButton = findViewById(R.id.share_shortcut);
        // INVISIBLE keeps the button's space in the row when shortcuts are unsupported; the
        // listener is attached either way.
        saveButton.setVisibility(ShortcutSupport.isSupported(getContext()) ? View.VISIBLE : View.INVISIBLE);
        saveButton.setOnClickListener(this);
    }

    private void reportDialogShow() {
        new ReportTracker().setGameName(gameName).setAction(23).report();
    }

    private void loadGameInfo() {
        // Queries a one-id list. The callback replaces gameName and gameId with the loaded game's
        // values before the card is filled.
        queryGames(new ArrayList<String>(1) {
            {
                add(gameId);
            }
        }, new GameDataManager.GameInfoCallback() {
            @Override
            public void onGameInfoLoaded(List<GameInfo> data) {
                // An empty or missing result leaves the card unfilled and every button without a
                // listener.
                if (CollectionUtils.isNotEmpty(data)) {
                    GameInfo gameInfo = data.get(0);
                    gameName = gameInfo.getName();
                    gameId = gameInfo.getGameId();
                    showGameInfo(gameInfo);
                }
            }
        });
    }

    @VisibleForTesting
    void saveShareCard() {
        // Sends ReportTracker action 23 with the current game name before the shortcut is created.
        reportDialogShow();

        Credentials credentials = new Credentials("", gameName, String.format("cfgame://game?game_id=%s", gameId));
        GameShortcutCreateInvoker invoker = new GameShortcutCreateInvoker();
        invoker.createShortcut(getContext(), credentials, iconView.getDrawable());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.share_wechat) {
            new CmShare().with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildShareParams(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.WEIXIN)
                    .to();
            // WeChat and Moments notify onShared after starting the share; QQ and QZone share
            // without notifying the listener.
            if (listener!=null){
                listener.onShared();
            }
        } else if (id == R.id.share_moments) {
            new CmShare().with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildShareParams(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.WEIXIN_CIRCLE)
                    .to();

            if (listener!=null){
                listener.onShared();
            }
        } else if (id == R.id.share_qq) {
            new CmShare().with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildShareParams(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.QQ)
                    .to();
        } else if (id == R.id.share_qzone) {
            new CmShare().with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildShareParams(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.QZONE)
                    .to();
        } else if (id == R.id.share_save) {
            // The save button only tells the listener; the shortcut button is the one that calls
            // saveShareCard.
            if(listener != null){
                listener.onSaveClick();
            }
        } else if (id == R.id.share_close) {
            if(listener != null){
                listener.onClose();
            }
        } else if (id == R.id.share_action) {
            if(listener != null){
                listener.onAction();
            }
        } else if (id == R.id.share_more) {
            // More sends a report, and only when sharing is enabled; it starts no share.
            if (LoginUtils.isShareEnabled()) {
                CmShareBean invitationBean = new CmShareBean();
                invitationBean.setGameId(gameId);
                invitationBean.setAction(action);
                new gamemoneysdk_share_info().reportShareAction(invitationBean, "3");
            }
        } else if (id == R.id.share_shortcut) {
            saveShareCard();
        }

        // Every branch, close and action included, is followed by dismiss.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(false);

        Window win = this.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        // Full width with content height, pinned to the bottom of the screen over a transparent
        // background.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.BOTTOM);
        // This later call replaces the false set above, so touching outside cancels the dialog.
        setCanceledOnTouchOutside(true);

        loadGameInfo();
    }

    public void setListener(ShareListener listener){
        this.listener = listener;
    }

    @VisibleForTesting
    void queryGames(
            @NonNull List<String> gameIds,
            GameDataManager.GameInfoCallback callback
    ) {
        // A separate package-private method marked for tests, so the lookup can be replaced; it
        // passes the ids and callback straight to GameDataManager.loadGameInfo.
        GameDataManager.loadGameInfo(gameIds, callback);
    }

    public interface ShareListener{
        void onClose();

        void onSaveClick();

        void onShared();

        void onAction();
    }

    @Override
    public void show() {
        super.show();
    }
}
