/*
 * Wires the main screen's responses to LiveMirror events. registerLiveObservers binds observers to
 * lifecycleOwner for login, logout, welcome-back, playlist deletion, tab change, agreement
 * upgrade, mode switch, login page, connector reconnect and basic-mode events. The user_login
 * observers and connectorTrackObserver are removed before they are added again, so repeated calls
 * don't duplicate them. The others are new anonymous objects on each call. isDialogShown keeps
 * video-tab reward fetches from overlapping. The static accessors let the anonymous classes reach
 * this instance's state and private methods. Leaving anonymity mode, through agreeSecondDialog or
 * clearLocalAccount, posts "anonymity_mode_to_normal_mode". The observer for that event then
 * re-runs launch settings initialization.
 */
package com.albevo.player.v2.ui.main.settings;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.SecondAgreementDialog;
import com.albevo.player.dialog.EmpowerTipDialog;
import com.albevo.player.dialog.WelcomeBackDialog;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.v2.business.config.model.ConfirmDialogModel;
import com.albevo.player.v2.business.h5.model.MusicRewardWindowModel;
import com.albevo.player.v2.event.MainTabEvent;
import com.albevo.player.v2.persistent.sp.PrivacySpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.LaunchSettingsInitializer;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.main.helper.PortalDialogHelper;
import com.albevo.player.v2.utils.ToastUtils;
import com.albevo.player.v2.widget.redpacket.utils.RedPacketRewardUtils;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.BackgroundTask;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.services.connector.ConnectorManager;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import app.navigation.UrlRouter;
import util.StringUtils;

import java.util.HashMap;

public class UserEventSettings extends BaseSetting {

    private static final String TAG = "EventSettings";
    /**
     * Set to true when a video-tab reward fetch starts and cleared in its success and error
     * callbacks. If anonymity or teenager mode returns after it was set, it stays true and later
     * tab changes skip the fetch.
     */
    private boolean isDialogShown;
    private final LifecycleOwner lifecycleOwner;
    private final PortalActivity activity;

    public UserEventSettings(PortalActivity activity, LifecycleOwner owner) {
        super(activity);
        lifecycleOwner = owner;
        this.activity = activity;
    }

    /**
     * On each login event, copies the current AccountManager user id into the connector. It is
     * registered sticky, so the latest login event is delivered at registration time.
     */
    Observer<Boolean> loginObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean ignore) {
            ConnectorManager.getInstance().setUserId(AccountManager.getInstance2().getUserId());
        }
    };

    /**
     * Reports connector reconnect tracking by passing the event's old protocol, new protocol and
     * extra to trackKimRecon.
     */
    Observer<com.lanrenex.services.connector.ToastUtils> connectorTrackObserver = new Observer<com.lanrenex.services.connector.ToastUtils>() {
        @Override
        public void onChanged(com.lanrenex.services.connector.ToastUtils connectorTrackModel) {
            {
                TrackHelper.trackKimRecon(
                        connectorTrackModel.getOldProtocol(),
                        connectorTrackModel.getNewProtocol(),
                        connectorTrackModel.getExtra());
            }
        }
    };

    /**
     * A named class, so one instance can be kept in userLoginObserver and removed by reference
     * before being observed again.
     */
    private static class UserLoginObserver implements Observer<Boolean> {
        private final PortalDialogHelper businessSettings;

        UserLoginObserver(PortalDialogHelper businessSettings) {
            this.businessSettings = businessSettings;
        }

        @Override
        public void onChanged(Boolean ignore) {
            businessSettings.startSignFlow();
        }
    }

    /**
     * Created on the first registerLiveObservers call only, so later calls keep the dialog helper
     * passed the first time.
     */
    private UserLoginObserver userLoginObserver;

    /**
     * Confirm action of the second agreement dialog. It turns anonymity off, stores privacyAgreed
     * as false and posts the mode switch that reinitializes launch settings. Then it tracks the
     * confirm click.
     */
    private static void agreeSecondDialog(Context context, View v) {
        AnonymityIdManager.getInstance().setEnabled(false);
        PersistentManager.getInstance().get(PrivacySpPersistent.class).setPrivacyAgreed(false);
        // 匿名版切换到普通版
        LiveMirror.getInstance().post("anonymity_mode_to_normal_mode", true);
        HashMap<String, Object> trackMap = new HashMap<>();
        trackMap.put("page_title", context.getString(R.string.track_page_title_second_agree_dialog));
        TrackHelper.trackElementWithParams(
                context.getString(R.string.track_element_second_agree_dialog_sure),
                trackMap
        );
    }

    private void showSecondAgreeDialog(Context context) {
        // Confirm runs agreeSecondDialog. The action listener's onClick finishes the whole
        // activity, and dismiss returns true.
        SecondAgreementDialog agreeDialog = new SecondAgreementDialog(context, v -> agreeSecondDialog(context, v));
        agreeDialog.setActionListener(new SecondAgreementDialog.ActionListener() {
            @Override
            public boolean dismiss() {
                return true;
            }

            @Override
            public void onClick(View v) {
                getActivity(UserEventSettings.this).finish();
            }
        });
        agreeDialog.show();
        TrackHelper.trackElementOnly(context.getString(R.string.track_element_second_agree_dialog));
    }

    /**
     * Besides what agreeSecondDialog does, this also clears secondAgreed and the stored token,
     * then logs out on a worker. The logout result is not handled.
     */
    private void clearLocalAccount() {
        // 结束匿名版模式
        AnonymityIdManager.getInstance().setEnabled(false);
        // 储存二次弹框为未同意状态
        PersistentManager.getInstance().get(PrivacySpPersistent.class).setPrivacyAgreed(false);
        PersistentManager.getInstance().get(PrivacySpPersistent.class).setSecondAgreed(false);
        // 清除本地用户信息
        PersistentManager.getInstance().get(PrivacySpPersistent.class).setToken(null);
        // 匿名版切换到普通版
        LiveMirror.getInstance().post("anonymity_mode_to_normal_mode", true);
        getWorker().submit(
                new BackgroundTask<Object>() {
                    @Override
                    public Object run() {
                        // The logout runs on the worker; its result is discarded and no success or
                        // error callback is attached.
                        DomainFacade.getInstance().getApi().getLoginService().logout("");
                        return null;
                    }
                }
        ).apply();
    }

    /**
     * 注册LiveDataBus观察者
     */
    public void registerLiveObservers(PortalDialogHelper dialogHelper) {
        if (userLoginObserver == null) {
            userLoginObserver = new UserLoginObserver(dialogHelper);
        }
        // Remove-then-observe keeps a single sign-flow observer however many times this method
        // runs.
        LiveMirror.getInstance().removeObserver("user_login", userLoginObserver);
        LiveMirror.getInstance().observe(lifecycleOwner, "user_login", Boolean.class, userLoginObserver);

        // 加载最新登录用户信息
        LiveMirror.getInstance().removeObserver("user_login", loginObserver);
        // Sticky observation delivers the last "user_login" value at once, so the connector gets
        // the current user id right away.
        LiveMirror.getInstance().observeSticky(lifecycleOwner, "user_login", Boolean.class, loginObserver);
        // 登出事件
        LiveMirror.getInstance().observe(lifecycleOwner, "user_logout", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ignore) {
                dialogHelper.dismissDialog();
            }
        });
        // rnd新人red欢迎回来
        LiveMirror.getInstance().observe(lifecycleOwner, "redNewIsOldUser", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ignore) {
                // The dialog is shown only while the activity is neither destroyed nor finishing,
                // so no fragment transaction runs on a dead activity.
                if (!getActivity(UserEventSettings.this).isDestroyed() && !getActivity(UserEventSettings.this).isFinishing()) {
                    WelcomeBackDialog.newInstance().show(getActivity(UserEventSettings.this).getSupportFragmentManager(), WelcomeBackDialog.class.getSimpleName());
                }
            }
        });
        // 控制条删除列表
        LiveMirror.getInstance().observe(lifecycleOwner, "click_play_control_del_all", Boolean.class,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        getActivity(UserEventSettings.this).refreshNavigation();
                    }
                });

        LiveMirror.getInstance().observe(lifecycleOwner, "EVENT_MAIN_TAB_CHANGE", MainTabEvent.class, new Observer<MainTabEvent>() {
            @Override
            public void onChanged(MainTabEvent mainTabEvent) {
                // Example: current "video" and next "home" starts the reward fetch; current
                // "video" and next "video", or any other current tab, does nothing.
                if (StringUtils.equals("video", mainTabEvent.getCurrentTab())
                        &&
                        !StringUtils.equals(mainTabEvent.getCurrentTab(),
                                mainTabEvent.getNextTab())
                ) {
                    if (!isDialogShown(UserEventSettings.this)) {
                        setDialogShown(UserEventSettings.this, true);
                        if (AnonymityIdManager.getInstance().isEnabled()) {
                            return;
                        }
                        if (TeenagerModeHelper.INSTANCE.isTeenagerMode()) {
                            return;
                        }
                        getWorker().submit(
                                        () -> DomainFacade.getInstance().getApi().getH5Business().getMusicRewardWindow("video")
                                )
                                .onSuccess(
                                        rewardModel -> showRedPacketReward(rewardModel)
                                )
                                .onError(e -> onRewardError(e))
                                .apply();
                    }
                }
            }


            // Clears the flag so a later tab change can try again; returns false.
            private boolean onRewardError(Throwable throwable) {
                setDialogShown(UserEventSettings.this, false);
                return false;
            }

            private void showRedPacketReward(MusicRewardWindowModel rewardWindowModel) {
                // The flag is cleared before the null check, so a null model still allows the next
                // fetch.
                setDialogShown(UserEventSettings.this, false);
                String extraText = getActivity(UserEventSettings.this).getString(R.string.congratulations_listener_reward_extra_text);
                String trackTitle = getActivity(UserEventSettings.this).getString(R.string.track_short_video_title);

                if (rewardWindowModel == null) {
                    return;
                }
                RedPacketRewardUtils.showRewardIfNeeded(getActivity(UserEventSettings.this), rewardWindowModel, extraText, trackTitle);
            }
        });

        LiveMirror.getInstance().observe(lifecycleOwner, "user_instructions_upgrade", ConfirmDialogModel.class, new Observer<ConfirmDialogModel>() {
            @Override
            public void onChanged(ConfirmDialogModel upgradeInfoModel) {
                // 置空，防误回显用户协议升级弹窗
                LiveMirror.getInstance().clearEvent("user_instructions_upgrade");
                if (!getActivity(UserEventSettings.this).isDestroyed() && !getActivity(UserEventSettings.this).isFinishing()) {
                    EmpowerTipDialog dialog = new EmpowerTipDialog(getActivity(UserEventSettings.this));
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel shows the second agreement dialog, clears secondAgreed and
                            // the token, and logs out in the background. Anonymity mode and
                            // privacyAgreed are not changed here.
                            showAgreeDialog(UserEventSettings.this, v.getContext());
                            // 储存二次弹框为未同意状态
                            PersistentManager.getInstance().get(PrivacySpPersistent.class).setSecondAgreed(false);
                            // 清除本地用户token
                            PersistentManager.getInstance().get(PrivacySpPersistent.class).setToken(null);
                            getWorker().submit(
                                    new BackgroundTask<Object>() {
                                        @Override
                                        public Object run() {
                                            DomainFacade.getInstance().getApi().getLoginService().logout("");
                                            return null;
                                        }
                                    }
                            ).apply();

                            HashMap<String, Object> trackMap = new HashMap<>();
                            trackMap.put("page_title", getActivity(UserEventSettings.this).getString(R.string.track_page_title_empower_tip_dialog));
                            TrackHelper.trackElementWithParams(
                                    getActivity(UserEventSettings.this).getString(R.string.track_element_empower_tip_dialog_cancel),
                                    trackMap
                            );
                        }
                    });
                    dialog.setSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sure runs clearLocalAccount, which leaves anonymity mode, clears the
                            // agreement flags and token, posts the mode switch and logs out.
                            resetAccount(UserEventSettings.this);
                            HashMap<String, Object> trackMap = new HashMap<>();
                            trackMap.put("page_title", getActivity(UserEventSettings.this).getString(R.string.track_page_title_empower_tip_dialog));
                            TrackHelper.trackElementWithParams(
                                    getActivity(UserEventSettings.this).getString(R.string.track_element_empower_tip_dialog_sure),
                                    trackMap
                            );
                        }
                    });
                    dialog.setModel(upgradeInfoModel);
                    dialog.show();
                    TrackHelper.trackElementOnly(getActivity(UserEventSettings.this).getString(R.string.track_element_empower_tip_dialog));
                }
            }
        });

        // Posted by agreeSecondDialog and clearLocalAccount. If the activity is still alive, it
        // re-runs launch settings initialization, so services skipped in anonymity mode can start.
        LiveMirror.getInstance().observe(lifecycleOwner, "anonymity_mode_to_normal_mode", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!getActivity(UserEventSettings.this).isDestroyed() && !getActivity(UserEventSettings.this).isFinishing()) {
                    // 重新初始化信息
                    LaunchSettingsInitializer.getInstance().initSettings(getActivity(UserEventSettings.this));
                }
            }
        });
        // 唤醒登录页
        LiveMirror.getInstance().observe(lifecycleOwner, "open_user_login", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!getActivity(UserEventSettings.this).isDestroyed() && !getActivity(UserEventSettings.this).isFinishing()) {
                    // Opens the "/login" route from this activity when it is still alive.
                    UrlRouter.route(new RouteBuilder(getActivity(UserEventSettings.this), "/login"));
                }
            }
        });
        //im reconnect
        LiveMirror.getInstance().removeObserver("connectorTrack", connectorTrackObserver);
        // Sticky, so a reconnect event posted before registration is still tracked.
        LiveMirror.getInstance().observeSticky(lifecycleOwner, "connectorTrack", com.lanrenex.services.connector.ToastUtils.class, connectorTrackObserver);

        // A "event_basic" event turns anonymity mode on, stores privacyAgreed as true, tracks the
        // second agreement cancel action and shows the permission mode toast.
        LiveMirror.getInstance().observe(lifecycleOwner, "event_basic", String.class, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // 开启匿名版模式
                AnonymityIdManager.getInstance().setEnabled(true);
                PersistentManager.getInstance().get(PrivacySpPersistent.class).setPrivacyAgreed(true);
                HashMap<String, Object> trackMap = new HashMap<>();
                trackMap.put("page_title", getActivity(UserEventSettings.this).getString(R.string.track_page_title_second_agree_dialog));
                TrackHelper.trackElementWithParams(
                        getActivity(UserEventSettings.this).getString(R.string.track_element_second_agree_dialog_cancel),
                        trackMap
                );
                ToastUtils.showTipToast(getActivity(UserEventSettings.this), getActivity(UserEventSettings.this).getString(R.string.permission_mode));
            }
        });
    }

    /**
     * Static accessors used by the anonymous observers to read and set this instance's fields and
     * call its private methods.
     */
    static boolean isDialogShown(UserEventSettings userEventSettings) {
        return userEventSettings.isDialogShown;
    }

    static PortalActivity getActivity(UserEventSettings userEventSettings) {
        return userEventSettings.activity;
    }

    static void setDialogShown(UserEventSettings userEventSettings, boolean shown) {
        userEventSettings.isDialogShown = shown;
    }

    static void showAgreeDialog(UserEventSettings userEventSettings, Context context) {
        userEventSettings.showSecondAgreeDialog(context);
    }

    static void resetAccount(UserEventSettings userEventSettings) {
        userEventSettings.clearLocalAccount();
    }
}
