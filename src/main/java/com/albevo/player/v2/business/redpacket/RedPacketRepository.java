/*
 * Turns the red packet repository's raw entities into the models the red packet screens use. The
 * music reward state is written into the shared GlobalTaskState singleton and that same object is
 * returned. The gold egg task, the lottery draw and the acceleration build fresh models each call.
 * The methods keyed "ky_ignore" pass their entity to a fromEntity mapper. The remaining calls go
 * to the h5 repository or the remote store. Each call is synchronous, so it runs on the caller's
 * thread for as long as the repository call takes.
 */
package com.albevo.player.v2.business.redpacket;

import android.content.Context;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.h5.model.MusicRewardWindowModel;
import com.albevo.player.v2.business.h5.model.RedPacketInfo;
import com.albevo.player.v2.business.h5.model.RewardInfo2;
import com.albevo.player.v2.business.h5.model.TimeAccelerateModel;
import com.albevo.player.v2.business.h5.modelv3.RewardModel;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.repository.redpacket.data.RedPacketConfig;
import com.albevo.player.v2.repository.redpacket.data.RedPacketReward;
import com.albevo.player.v2.repository.redpacket.data.RedPacketTask;
import com.lanrenex.domain.BaseDomain;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import app.reward.GlobalTaskState;
import app.reward.KnockTaskModel;
import app.reward.PiggyBank;
import app.reward.RedPacketDpModel;
import app.reward.RedPacketNewStyleModel;
import app.reward.RewardDialogInfo;
import app.reward.ShowCoinModel;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class RedPacketRepository extends BaseDomain implements RedPacketApi {
    /**
     * The holder class is only initialized on the first call. JVM class initialization makes that
     * creation lazy and thread-safe without locking.
     */
    public static RedPacketRepository getInstance() {
        return SingletonHolder.getInstance();
    }

    private static class SingletonHolder {
        private static RedPacketRepository instance = new RedPacketRepository();

        static RedPacketRepository getInstance() {
            return instance;
        }
    }

    /**
     * These are the draw types passed to drawLottery: knock sends 1 when isFree is true and 2
     * otherwise.
     */
    private static final int TYPE_FREE = 1;
    private static final int TYPE_PAID = 2;

    @Override
    public TimeAccelerateModel getMusicTask(int taskId, int unFinishTimeSeconds) {
        // Returns a fresh model; only these seven fields are copied.
        RedPacketConfig entity = getRepositoryFactory().getRedPacketRepository().startFast(taskId, unFinishTimeSeconds, "music");
        TimeAccelerateModel model = new TimeAccelerateModel();
        model.setType(entity.getType());
        model.setAccelerateRatio(entity.getAccelerateRatio());
        model.setTimeAccelerateDuration(entity.getTimeAccelerateDuration());
        model.setAccelerateTimeTotal(entity.getAccelerateTimeTotal());
        model.setCoin(entity.getCoin());
        model.setAccelerateUsedTime(entity.getAccelerateUsedTime());
        // The countdown comes from the entity's duration field, even though the two names differ.
        model.setCountDownSeconds(entity.getDuration());
        return model;
    }

    /**
     * The result is the GlobalTaskState singleton, updated in place, so every holder of that
     * instance sees the new values, not just this caller.
     */
    @Override
    public GlobalTaskState loadRewardInfo(int level, int usedFastTime, boolean isExposure) {
        GlobalTaskState globalTaskState = GlobalTaskState.getInstance();
        RedPacketConfig redPacketConfig = getRepositoryFactory().getRedPacketRepository().sendCoin("music", level, usedFastTime, isExposure);
        globalTaskState.setStatus(redPacketConfig.getStatus());
        // The coin is read before it is overwritten, so lastCoins keeps the previous amount. For
        // example, if coin was 30 and the config brings 50, lastCoins becomes 30 and coin becomes
        // 50. When the previous coin is 0 or less, lastCoins stays untouched.
        if (globalTaskState.getCoin() > 0) {
            globalTaskState.getGoldEggState().setLastCoins(globalTaskState.getCoin());
        }
        globalTaskState.setCoin(redPacketConfig.getCoin());
        globalTaskState.setDuration(redPacketConfig.getDuration());
        globalTaskState.setAccelerateRatio(redPacketConfig.getAccelerateRatio());
        globalTaskState.setTimeAccelerateDuration(redPacketConfig.getTimeAccelerateDuration());
        globalTaskState.setAccelerateTimeTotal(redPacketConfig.getAccelerateTimeTotal());
        globalTaskState.setAccelerateUsedTime(redPacketConfig.getAccelerateUsedTime());
        // Only an exact 1 turns the fast logo on; 0, 2 or any other value turns it off.
        globalTaskState.setFastLogo(redPacketConfig.getFastLogo() == 1);
        globalTaskState.setLevel(redPacketConfig.getLevel());
        globalTaskState.setType(redPacketConfig.getType());
        globalTaskState.setPreviousGoldEggLevel(redPacketConfig.getPreviousGoldEggLevel());
        globalTaskState.setNextGoldEggLevel(redPacketConfig.getNextGoldEggLevel());
        globalTaskState.setTargetUrl(redPacketConfig.getTargetUrl());
        globalTaskState.setRedPackageDot(redPacketConfig.getRedPackageDot());
        globalTaskState.setRandomGoldEgg(redPacketConfig.isRandomGoldEgg());
        // When the config has no window, the listen reward model set by an earlier call stays on
        // the singleton and is not cleared. The piggy bank model below behaves the same way.
        if (redPacketConfig.getWindow() != null) {
            globalTaskState.setListenMusicRewardModel(MusicRewardWindowModel.fromEntity(redPacketConfig.getWindow()));
        }
        globalTaskState.setRedPacketNewStyleModel(RedPacketNewStyleModel.fromEntity(redPacketConfig));
        if (redPacketConfig.piggyEntity != null) {
            globalTaskState.setRedPacketPiggyModel(PiggyBank.fromEntity(redPacketConfig.piggyEntity));
        }
        // Unlike the window and the piggy bank, the dp model is cleared to null when dp is absent
        // or useDP is false, so a stale one never lingers.
        if (redPacketConfig.dp != null && redPacketConfig.dp.useDP) {
            globalTaskState.setRedPacketDpModel(RedPacketDpModel.fromEntity(redPacketConfig.dp.dpInfo));
        } else {
            globalTaskState.setRedPacketDpModel(null);
        }
        return globalTaskState;
    }

    @Override
    public KnockTaskModel getKnockTask() {
        KnockTaskModel knockTaskModel = new KnockTaskModel();
        // Each call builds a new model from the gold egg task of the "music" scene, so nothing
        // here is shared between calls.
        RedPacketTask redPacketTask = getRepositoryFactory().getRedPacketRepository().openGoldEgg("music");
        // 基本信息
        {
            knockTaskModel.setFreeKnockTimes(redPacketTask.getFreeTimes());
            knockTaskModel.setAdKnockTimes(redPacketTask.getAdTimes());
        }
        //当前奖励内容
        {
            List<KnockTaskModel.PrizeItem> prizeItemList = new ArrayList<>();
            // The list is attached before it is filled, so a null or empty reward list still
            // leaves an empty list on the model, never null.
            knockTaskModel.setPrizeItemList(prizeItemList);
            if (ListUtils.isNotEmpty(redPacketTask.getRewardList())) {
                for (int i = 0; i < redPacketTask.getRewardList().size(); i++) {
                    RedPacketTask.RewardItem item = redPacketTask.getRewardList().get(i);
                    KnockTaskModel.PrizeItem prizeItem = new KnockTaskModel.PrizeItem();
                    // A reward type of "balance" gets the cash icon; any other type gets the coin
                    // icon.
                    prizeItem.setPrizeIcon(StringUtils.equals(item.getRewardType(), "balance") ? R.drawable.ic_gold_egg_reward_cash : R.drawable.ic_gold_egg_reward_coin);
                    prizeItem.setDescription(item.getTxt());
                    prizeItemList.add(prizeItem);
                }
            }
        }
        //中奖播报
        {
            List<KnockTaskModel.PrizeNews> prizeNewsList = new ArrayList<>();
            knockTaskModel.setPrizeNewsList(prizeNewsList);
            if (ListUtils.isNotEmpty(redPacketTask.getCarouseMessages())) {
                for (int i = 0; i < redPacketTask.getCarouseMessages().size(); i++) {
                    RedPacketTask.CarouselMessage messageBean = redPacketTask.getCarouseMessages().get(i);
                    KnockTaskModel.PrizeNews prizeNews = new KnockTaskModel.PrizeNews();
                    prizeNews.setPrizeIcon(StringUtils.equals(messageBean.getRewardType(), "balance") ? R.drawable.ic_gold_egg_reward_cash : R.drawable.ic_gold_egg_reward_coin);
                    prizeNews.setAvatar(messageBean.getAvatarSmall());
                    prizeNews.setNews(messageBean.getMessage());
                    prizeNewsList.add(prizeNews);
                }
            }
        }
        knockTaskModel.setTaskDesc(redPacketTask.getTaskDesc());
        //广告相关
        {
            knockTaskModel.setTaskId(redPacketTask.getTaskId());
            knockTaskModel.setTaskType(redPacketTask.getTaskType());
            // Master and fill are each copied only when present; an absent one is simply never set
            // on the model.
            if (redPacketTask.getMaster() != null) {
                KnockTaskModel.AdInfo master = new KnockTaskModel.AdInfo();
                master.setAdId(redPacketTask.getMaster().getAdId());
                master.setAdSource(redPacketTask.getMaster().getAdSource());
                master.setAdType(redPacketTask.getMaster().getAdType());
                master.setUrlParams(redPacketTask.getMaster().getUrlParams());
                master.setTemplate(redPacketTask.getMaster().isTemplate());
                knockTaskModel.setMaster(master);
            }
            if (redPacketTask.getFill() != null) {
                KnockTaskModel.AdInfo fill = new KnockTaskModel.AdInfo();
                fill.setAdId(redPacketTask.getFill().getAdId());
                fill.setAdSource(redPacketTask.getFill().getAdSource());
                fill.setAdType(redPacketTask.getFill().getAdType());
                fill.setUrlParams(redPacketTask.getFill().getUrlParams());
                fill.setTemplate(redPacketTask.getFill().isTemplate());
                knockTaskModel.setFill(fill);
            }
            if (redPacketTask.getAdInfoGroup() != null) {
                knockTaskModel.setAdGroupId(redPacketTask.getAdInfoGroup().getAdGroupId());
                knockTaskModel.setParamExt(redPacketTask.getAdInfoGroup().getParamExt());
            }
            // Copied even when the ad group itself is absent, in which case the group id and
            // paramExt above stay unset.
            knockTaskModel.setUseAdGroup(redPacketTask.isUserAdGroup());
        }
        return knockTaskModel;
    }

    @Override
    public RewardDialogInfo knock(String taskId, boolean isFree) {
        RewardDialogInfo info = new RewardDialogInfo();
        // isFree picks the draw type: true sends TYPE_FREE (1) and false sends TYPE_PAID (2).
        RedPacketReward bean = getRepositoryFactory().getRedPacketRepository().drawLottery(taskId, isFree ? TYPE_FREE : TYPE_PAID);
        boolean isYuan = StringUtils.equals(bean.getRewardType(), "balance");
        int number = bean.getRewardAmount();
        String numberFormat;
        if (isYuan) {
            // A balance amount is in hundredths of a yuan, so 250 becomes "2.5" and 100 becomes
            // "1.0". A coin amount keeps its integer form, so 250 stays "250".
            numberFormat = String.valueOf((float) number / 100);
        } else {
            numberFormat = String.valueOf(number);
        }
        Context context = AppContext2.getContext();
        // The same number string fills either the cash or the coin template, and the result is
        // stored as the reward text.
        String numberFormatText = isYuan ? context.getString(R.string.reward_cash, numberFormat) : context.getString(R.string.reward_coin, numberFormat);
        info.setIcon(isYuan ? R.drawable.ic_gold_egg_cash : R.drawable.ic_gold_egg_reward_coin);
        info.setReward(numberFormatText);
        // The unit follows the same balance check as the icon and the text, so all three always
        // agree.
        info.setUnit(AppContext2.getContext().getString(isYuan ? R.string.great_red_packet_unit_yuan : R.string.great_red_packet_unit_coin));
        info.setValue(numberFormat);
        info.setBusinessName(bean.getBusinessName());
        info.setOverBusinessName(bean.getOverBusinessName());
        return info;
    }

    @Override
    public Integer requestVideoReward(String singleHash) {
        app.model.reward.WatchVideoReward reward = getRepository().getRemoteApiStore().fetchWatchVideoAgainRewardInfo(singleHash);
        // A null reward gives a null Integer, so a caller that unboxes the result must check it
        // first.
        return reward == null ? null : reward.getCoin();
    }

    @Override
    public RedPacketInfo getIgnoreTaskConfig() {
        // The fast reward check for "ky_ignore" goes through RedPacketInfo.fromEntity, the same
        // key that the clear, state and red packet methods below use.
        return RedPacketInfo.fromEntity(getRepositoryFactory().getRedPacketRepository().checkFastReward("ky_ignore"));
    }

    @Override
    public void receiveRedPacket(int rid) {
        // Passes the id straight to the h5 repository's accumulative red packet claim.
        repositories().h5().rewardRedPackageAccumulative(rid);
    }

    @Override
    public RewardModel getDialogReward() {
        // Reads the "ky_ignore" piggy bank from the h5 repository and wraps it as a RewardModel.
        return RewardModel.fromPiggyBank(repositories().h5().rewardPiggyBank("ky_ignore"));
    }

    @Override
    public void clearIgnoreCache() {
        // Calls appInit with the same "ky_ignore" key and returns nothing.
        getRepositoryFactory().getRedPacketRepository().appInit("ky_ignore");
    }

    @Override
    public RewardInfo2 getIgnoreTaskState() {
        // Fetches the special withdrawal window for "ky_ignore" and maps it through
        // RewardInfo2.fromEntity.
        return RewardInfo2.fromEntity(getRepositoryFactory().getRedPacketRepository().getSpecialWithdrawalWindow("ky_ignore"));
    }

    @Override
    public ShowCoinModel getIgnoreRedPacket() {
        // Fetches the red packet status for "ky_ignore" and maps it through
        // ShowCoinModel.fromEntity.
        return ShowCoinModel.fromEntity(getRepositoryFactory().getRedPacketRepository().getRedPacketStatus("ky_ignore"));
    }

    @Override
    public void refreshRedPacket() {
        // This fills the same singleton that loadRewardInfo returns but returns nothing, so
        // callers read the result through GlobalTaskState.getInstance().
        GlobalTaskState entity = GlobalTaskState.getInstance();
        RedPacketConfig redPacketConfig = getRepositoryFactory().getRedPacketRepository().getInfo("music");
        entity.setStatus(redPacketConfig.getStatus());
        entity.setCoin(redPacketConfig.getCoin());
        entity.setDuration(redPacketConfig.getDuration());
        entity.setAccelerateRatio(redPacketConfig.getAccelerateRatio());
        entity.setTimeAccelerateDuration(redPacketConfig.getTimeAccelerateDuration());
        entity.setAccelerateTimeTotal(redPacketConfig.getAccelerateTimeTotal());
        entity.setAccelerateUsedTime(redPacketConfig.getAccelerateUsedTime());
        entity.setFastLogo(redPacketConfig.getFastLogo() == 1);
        entity.setLevel(redPacketConfig.getLevel());
        entity.setType(redPacketConfig.getType());
        if (entity.getCoin() > 0) {
            entity.getGoldEggState().setLastCoins(entity.getCoin());
        }
        entity.setTargetUrl(redPacketConfig.getTargetUrl());
        entity.setPreviousGoldEggLevel(redPacketConfig.getPreviousGoldEggLevel());
        entity.setNextGoldEggLevel(redPacketConfig.getNextGoldEggLevel());
        // The red dot comes from the h5 business's "red_package" dot info, not from the config as
        // in loadRewardInfo.
        entity.setRedPackageDot(DomainFacade.getInstance().getFactory().getH5Business().getDotInfo("red_package").dot);
        if (redPacketConfig.getWithDrawalButton() != null && redPacketConfig.getWithDrawalButton().isValid()) {
            long lastOperateTime = PersistentManager.getInstance().get(AppConfigPersistent.class).getRedPacketWithDraw();
            // The seconds are set when nothing has been stored yet (0) or when the last operation
            // is within the expiry window. With an expiration of 3600, the window is 3,600,000 ms,
            // so an operation 10 minutes ago (600,000 ms) qualifies. The 1000L keeps the multiply
            // in long arithmetic. When the check fails, the earlier value on the singleton stays.
            if (lastOperateTime == 0 || (System.currentTimeMillis() - lastOperateTime) < (redPacketConfig.getWithDrawalButton().getExpiration() * 1000L)) {
                entity.setWithdrawalShowSeconds(redPacketConfig.getWithDrawalButton().getShowTime());
            }
        }
        // The new style model is replaced on every refresh, unlike the piggy bank below, which is
        // kept when its entity is absent.
        entity.setRedPacketNewStyleModel(RedPacketNewStyleModel.fromEntity(redPacketConfig));
        if (redPacketConfig.piggyEntity != null) {
            entity.setRedPacketPiggyModel(PiggyBank.fromEntity(redPacketConfig.piggyEntity));
        }
        // As in loadRewardInfo, a missing or disabled dp clears the model to null.
        if (redPacketConfig.dp != null && redPacketConfig.dp.useDP) {
            entity.setRedPacketDpModel(RedPacketDpModel.fromEntity(redPacketConfig.dp.dpInfo));
        } else {
            entity.setRedPacketDpModel(null);
        }
    }
}
