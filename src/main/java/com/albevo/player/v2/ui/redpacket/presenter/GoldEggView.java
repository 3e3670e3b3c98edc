package com.albevo.player.v2.ui.redpacket.presenter;

import app.reward.KnockTaskModel;
import app.reward.RewardDialogInfo;

/**
 * showError reports a failed task load. showCollectError reports a failed knock, after the task's
 * knocked flag has been cleared.
 */
public interface GoldEggView {

    /**
     * 展示金蛋
     *
     * @param info 金蛋任务信息
     */
    void showEggInfo(KnockTaskModel info);

    /**
     * 显示错误
     *
     * @param error 原因
     */
    void showError(Throwable error);

    /**
     * 领取错误
     *
     * @param error 原因
     */
    void showCollectError(Throwable error);

    /**
     * 展示领取结果
     *
     * @param dialogInfo 结果信息
     */
    void showCollectResult(RewardDialogInfo dialogInfo);
}
