/*
 * Turns note-repository responses into the business models that callers of NoteService consume.
 * Each method fetches one response from the note repository via getRepositoryManager(), copies its
 * fields into a newly built model, and returns that model. Some methods only forward their
 * arguments to a repository call and return nothing. The paged methods take a lastId and limit and
 * hand back the lastId from the response, so a caller feeds it into the next call. One shared
 * instance is reached through getInstance and its nested holder class.
 */
package com.albevo.player.v2.business.note;

import app.model.SourceSlot;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.note.model.ContributionListModel;
import com.albevo.player.v2.business.note.model.DoubleNoteSummary;
import com.albevo.player.v2.business.note.model.ExchangeGoods;
import com.albevo.player.v2.business.note.model.ExchangeInfo;
import com.albevo.player.v2.business.note.model.GiftResult;
import com.albevo.player.v2.business.note.model.InviteModel;
import com.albevo.player.v2.business.note.model.MusicalNoteStatus;
import com.albevo.player.v2.business.note.model.MusicianGiftCard;
import com.albevo.player.v2.business.note.model.MusicianGrade;
import com.albevo.player.v2.business.note.model.MusicianLevelState;
import com.albevo.player.v2.business.note.model.MusicianPrivileges;
import com.albevo.player.v2.business.note.model.MusicianProfile;
import com.albevo.player.v2.business.note.model.NoteFilter;
import com.albevo.player.v2.business.note.model.NoteRecordPage;
import com.albevo.player.v2.business.note.model.PurchaseOrder;
import com.albevo.player.v2.business.note.model.SignConfig;
import com.albevo.player.v2.business.note.model.SignInInfo;
import com.albevo.player.v2.business.note.model.SignResult;
import com.albevo.player.v2.business.note.model.SpendOption;
import com.albevo.player.v2.repository.note.data.MusicianLevelInfo;
import com.albevo.player.v2.repository.note.data.MusicianLevelUser;
import com.albevo.player.v2.repository.note.data.NoteBalanceInfo;
import com.albevo.player.v2.repository.note.data.NoteExchangeInfo;
import com.albevo.player.v2.repository.note.data.NoteGiftList;
import com.albevo.player.v2.repository.note.data.NoteGiftResult;
import com.albevo.player.v2.repository.note.data.NoteHistoryPage;
import com.albevo.player.v2.repository.note.data.NoteRankData;
import com.albevo.player.v2.repository.note.data.NoteRankList;
import com.albevo.player.v2.repository.note.data.NoteSignInfo;
import com.albevo.player.v2.repository.note.data.NoteSignStatus;
import com.albevo.player.v2.repository.note.data.NoteSpendItem;
import com.albevo.player.v2.repository.note.data.NoteUserInfo;
import com.albevo.player.v2.repository.note.data.PendantOrder;
import com.albevo.player.v2.repository.note.data.UserNoteProfile;
import com.lanrenex.domain.BaseDomain;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音符相关业务类
 */
public class NoteServiceImpl extends BaseDomain implements NoteService {
    /**
     * 音符：赠送礼物
     *
     * @param musicCode  musicCode
     * @param giftType   礼物类型
     * @param number     数量
     * @param sourceType sourceType
     * @param scene      场景
     */
    @Override
    public GiftResult sendReward(String musicCode, String giftType, int number, int sourceType, int scene) {
        // The repository response is mapped field by field into a new GiftResult. Both the numeric
        // balance and its preformatted string are carried over exactly as the repository supplied
        // them, so this method does no formatting.
        NoteGiftResult data = getRepositoryManager().getNoteRepository()
                .praiseMusic(musicCode, giftType, number, sourceType, scene);
        GiftResult giftResult = new GiftResult();
        giftResult.setMessage(data.getMessage());
        giftResult.setMusicalNoteBalance(data.getMusicalNoteBalance());
        giftResult.setMusicalNoteBalanceStr(data.getMusicalNoteBalanceStr());
        giftResult.setMusicalNoteReceived(data.getMusicalNoteReceived());
        giftResult.setMusicalNoteReceivedStr(data.getMusicalNoteReceivedStr());
        giftResult.setRankingUp(data.getRankingUp());
        giftResult.setPeopleNum(data.getPeopleNum());
        return giftResult;
    }

    /**
     * 音符：贡献榜列表
     *
     * @param musicCode  musicCode
     * @param sourceType sourceType
     * @param lastId     上次加载到的最后一个id
     * @param limit      每页大小
     */
    @Override
    public ContributionListModel getContributionList(String musicCode, int sourceType, String lastId, int limit) {
        // One response carries three independent parts: the caller's own ranking entry, a music
        // header, and the page of ranked users. Each part is mapped separately below.
        NoteRankList data = getRepositoryManager().getNoteRepository().getMusicReceivedRank(musicCode, sourceType, lastId, limit);
        ContributionListModel result = new ContributionListModel();
        NoteRankList.UserRankInfo self_info = data.getSelfInfo();
        // The caller's own entry is optional; when it is absent, selfContribution stays unset on
        // the result. Unlike the page items below, this entry also copies rankIndex.
        if (self_info != null) {
            ContributionListModel.ContributionItem selfContribution = new ContributionListModel.ContributionItem();
            selfContribution.setUid(self_info.getUid());
            selfContribution.setAvatarLarge(self_info.getAvatarLarge());
            selfContribution.setAvatarSmall(self_info.getAvatarSmall());
            selfContribution.setContributionValue(self_info.getContributionValue());
            selfContribution.setGiftPics(self_info.getGiftPics());
            selfContribution.setNickname(self_info.getNickname());
            selfContribution.setRankIndex(self_info.getRankIndex());
            result.setSelfContribution(selfContribution);
        }
        // The music header is optional in the same way. Note that the repository's username is
        // stored as userNickname.
        NoteRankList.MusicInfo music_info = data.getMusicInfo();
        if (music_info != null) {
            ContributionListModel.MusicInfo musicInfo = new ContributionListModel.MusicInfo();
            musicInfo.setCover(music_info.getCover());
            musicInfo.setMusicalLabel(music_info.getMusicalLabel());
            musicInfo.setName(music_info.getName());
            musicInfo.setUserAvatar(music_info.getUserAvatar());
            musicInfo.setUserNickname(music_info.getUsername());
            result.setMusicInfo(musicInfo);
        }
        List<NoteRankList.UserRankInfo> user_info = data.getUserInfo();
        // Every mapped contribution item is wrapped in a SourceSlot through setSource, so the
        // contribution list holds SourceSlot objects rather than ContributionItem objects.
        List<SourceSlot> list = new ArrayList<>();


        // A null or empty page yields an empty list and hasMore false, and lastId is left unset,
        // so a caller that checks hasMore stops paging here.
        if (ListUtils.isEmpty(user_info)) {
            result.setContributionList(new ArrayList<>());
            result.setHasMore(false);
        } else {
            for (NoteRankList.UserRankInfo item : user_info) {
                SourceSlot sourceSlot = new SourceSlot();
                ContributionListModel.ContributionItem contributionItem = new ContributionListModel.ContributionItem();
                contributionItem.setUid(item.getUid());
                contributionItem.setAvatarLarge(item.getAvatarLarge());
                contributionItem.setAvatarSmall(item.getAvatarSmall());
                contributionItem.setContributionValue(item.getContributionValue());
                contributionItem.setGiftPics(item.getGiftPics());
                contributionItem.setNickname(item.getNickname());
                sourceSlot.setSource(contributionItem);
                list.add(sourceSlot);
            }
            result.setContributionList(list);
            // hasMore is inferred from whether the page came back full, not read from the
            // response. With limit 20, a page of 20 items reports true and a page of 19 reports
            // false. A last page that happens to be exactly full therefore triggers one more
            // request, which returns empty and takes the branch above.
            result.setHasMore(list.size() >= limit);
            // The lastId from the response is what the caller passes as lastId on the next call to
            // continue the ranking.
            result.setLastId(data.getLastId());
        }
        return result;
    }

    /**
     * 音符：获取签到信息
     */
    @Override
    public SignInInfo getSignModel() {
        // Builds the sign-in calendar from one status response. The response holds the
        // consecutive-sign count, whether today is signed, the doubling state, and a per-day
        // reward configuration.
        NoteSignStatus status = getRepositoryManager().getNoteRepository().getMusicalNoteBalanceAndSign();
        SignInInfo signInfo = new SignInInfo();
        int sign_combo = status.getSignCombo();
        signInfo.setSignCombo(sign_combo);
        signInfo.setMusicalNoteBalance(status.getMusicalNoteBalance());
        signInfo.setMusicalNoteBalanceStr(status.getMusicalNoteBalanceStr());
        boolean signToday = status.isSignedToday();
        signInfo.setSignToday(signToday);  //需要结合是否签到，当前第几天

        signInfo.setDoubling(status.isMusicalNoteIsDouble());
        signInfo.setDoublingNumber(status.getDoubleNum());
        signInfo.setDoubledMusicalNote(status.getDoubledMusicalNote());

        // Each element is the reward amount for one day; index 0 is day 1. The list length fixes
        // how many days the calendar shows.
        List<Integer> sign_list = status.getConfigInfo().getSignConfig();
        List<SignConfig> signConfigList = new ArrayList<>();
        //今天已签到则今天是连续签到的最后一天，否则是下一天
        int today = 0;
        // Worked example: with a combo of 3 and today already signed, today is day 3, tomorrow is
        // day 4, and days 1 to 3 are marked signed. With a combo of 3 and today not signed, today
        // is day 4, tomorrow is day 5, and days 1 to 3 are still marked signed.
        if (signToday) {
            today = sign_combo;
        } else {
            today = sign_combo + 1;
        }
        // Days are numbered from 1 to match dayCount. If today falls beyond the configured days,
        // for example a combo equal to the list size while today is unsigned, no entry gets the
        // today flag and todayReward stays unset.
        for (int i = 1; i <= sign_list.size(); i++) {
            SignConfig signConfig = new SignConfig();
            signConfig.setDayCount(i);
            signConfig.setSignRewardAmount(sign_list.get(i - 1));
            if (today == i) {
                signConfig.setToday(true);
                // todayReward is read from the same configuration slot as today's calendar entry,
                // so the two always agree.
                signInfo.setTodayReward(sign_list.get(i - 1));
            } else if (today + 1 == i) {
                signConfig.setTomorrow(true);
            }
            // The signed flag depends only on the combo count and not on signToday, so today's
            // entry is marked signed only once the combo already includes it.
            if (i <= sign_combo) {
                signConfig.setSign(true);
            }
            signConfigList.add(signConfig);
        }
        signInfo.setSignConfig(signConfigList);

        return signInfo;
    }

    @Override
    public NoteFilter getNoteConfig() {
        // The whole upgrade-info response is handed to NoteFilter.parse; all mapping happens
        // there.
        return NoteFilter.parse(getRepositoryManager().getNoteRepository().getUpgradeInfo());
    }

    /**
     * 音符：获取赠送选项信息
     *
     * @param musicCode  musicCode
     * @param sourceType sourceType
     */
    @Override
    public DoubleNoteSummary getRewardList(String musicCode, int sourceType) {
        // Builds the list of spend options plus the top-three and doubling data for one piece of
        // music, identified by musicCode and sourceType.
        NoteRankData data = getRepositoryManager().getNoteRepository().getGiftToMusicalNoteList(musicCode, sourceType);
        //构建结果数据
        DoubleNoteSummary summary = new DoubleNoteSummary();
        List<SpendOption> optionModelList = new ArrayList<>();
        List<NoteSpendItem> item_list = data.getList();
        for (int i = 0; i < item_list.size(); i++) {
            NoteSpendItem option_item = item_list.get(i);
            SpendOption item = new SpendOption();
            item.setImgUrl(option_item.getImgUrl());
            item.setSpendValue(option_item.getSpendValue());
            item.setType(option_item.getType());
            item.setDesc(option_item.getDesc());
            // Only the first option starts out selected, so the option list opens with index 0
            // chosen. An empty list produces no options and nothing selected.
            if (i != 0) {
                item.setSelected(false);
            }else{
                item.setSelected(true);
            }
            optionModelList.add(item);
        }
        summary.setItemModelList(optionModelList);
        List<String> topThree = new ArrayList<>();
        // The top-three entries are copied into a new list. A null value from the repository
        // becomes an empty list, so summary.getTopThree is never null.
        if(data.getTopThree()!=null){
            topThree.addAll(data.getTopThree());
        }
        summary.setTopThree(topThree);
        summary.setDoubleMode(data.isMusicalNoteIsDouble());
        summary.setDoubleNumber(data.getDoubleNum());
        return summary;
    }

    @Override
    public InviteModel getNoteFilter() {
        // The invitation-pop response is converted by InviteModel.parse; no fields are mapped
        // here.
        return InviteModel.parse(getRepositoryManager().getNoteRepository().getInvitationPop());
    }

    @Override
    public void setNoteMode(int storeId) {
        // Forwards storeId to dressUpPendant and returns nothing, so any outcome of that call is
        // not reported back through this method.
        getRepositoryManager().getNoteRepository()
                .dressUpPendant(storeId);
    }

    /**
     * 音符：个人主页信息
     */
    @Override
    public MusicianProfile getUserProfile() {
        // The profile is always requested for the account currently held by
        // AccountManager.getInstance2(); no user id is taken from the caller.
        UserNoteProfile data = getRepositoryManager().getNoteRepository()
                .getUserData(AccountManager.getInstance2()
                        .getUserId());
        MusicianProfile profile = new MusicianProfile();
        profile.setAvatarPendant(data.getAvatarPendant());
        profile.setAvatarSmall(data.getAvatarSmall());
        profile.setMedalIcon(data.getMedalIcon());
        profile.setMusicalNoteBalance(data.getMusicalNoteBalance());
        profile.setMusicalNoteBalanceStr(data.getMusicalNoteBalanceStr());
        profile.setMusicianLevel(data.getMusicianLevel());
        profile.setReceivedMusicalNoteNum(data.getReceivedMusicalNoteNum());
        profile.setTodayGotNoteNum(data.getTodayGotNoteNum());
        profile.setReceivedMusicalNoteNumStr(data.getReceivedMusicalNoteNumStr());
        profile.setWorksNum(data.getWorksNum());
        profile.setHasNoteValueRecords(data.isHasNoteValueRecords());
        profile.setNickname(data.getNickname());
        return profile;
    }


    @Override
    public List<MusicianPrivileges.PendantItem> getNoteComments(int level) {
        // Fetches the gift list for the given level. A null response or an empty gift list gives
        // an empty list rather than null. Each gift's name becomes the item text and its img
        // becomes the icon.
        NoteGiftList data = getRepositoryManager().getNoteRepository().getGift(level);
        List<MusicianPrivileges.PendantItem> list = new ArrayList<>();
        if (data != null) {
            if (ListUtils.isNotEmpty(data.getGifts())) {
                for (NoteGiftList.GiftItem gift : data.getGifts()) {
                    MusicianPrivileges.PendantItem item = new MusicianPrivileges.PendantItem();
                    item.setText(gift.getName());
                    item.setIcon(gift.getImg());
                    list.add(item);
                }
            }
        }
        return list;
    }

    @Override
    public NoteRecordPage getInMicList(String lastId, int limit) {
        // Unlike getContributionList, this page takes count, hasMore and lastId straight from the
        // response instead of inferring hasMore from the page size.
        NoteHistoryPage data = getRepositoryManager().getNoteRepository().getNotesValueRecords(lastId, limit);
        NoteRecordPage recordPage = new NoteRecordPage();
        recordPage.setCount(data.getCount());
        recordPage.setHasMore(data.isHasMore());
        recordPage.setLastId(data.getLastId());
        //设置列表
        List<NoteHistoryPage.NoteHistoryItem> list = data.getList();
        List<NoteRecordPage.NoteRecord> list_item = new ArrayList<>();
        NoteRecordPage.NoteRecord record = null;
        // The list from the response is iterated without a null check, so the repository is
        // expected to return a list even when there are no records.
        for (NoteHistoryPage.NoteHistoryItem item : list) {
            record = new NoteRecordPage.NoteRecord();
            record.setDesc(item.getDesc());
            record.setId(item.getId());
            record.setNumber(item.getNumber());
            record.setNumSymbol(item.getNumSymbol());
            record.setTime(item.getTime());
            list_item.add(record);
        }
        recordPage.setList(list_item);

        return recordPage;
    }

    /**
     * 音符：挂件佩戴设置
     *
     * @param pendant_id 挂件id
     * @param order_id   订单id
     * @param is_wear    是否佩戴
     */
    @Override
    public void wearPendant(String pendant_id, String order_id, String is_wear) {
        // The three strings, including the wear flag, are passed through unchanged; no parsing or
        // validation happens here.
        getRepositoryManager().getNoteRepository()
                .wearAvatarPendant(pendant_id, order_id, is_wear);
    }

    /**
     * 音符：音乐人等级状态
     */
    @Override
    public MusicianLevelState getMusicianLevelState() {
        MusicianLevelUser data = getRepositoryManager().getNoteRepository().getUpgradeGiftInfo();
        MusicianLevelState state=new MusicianLevelState();
        state.setLevel(data.getMusicianLevel());
        state.setCurrentLevel(data.getCurrLevel());
        // giftBagOpened is true only when isNeedGetPrize equals 0. Any other value, such as 1,
        // yields false.
        state.setGiftBagOpened(data.getIsNeedGetPrize()==0);
        return state;
    }

    /**
     * 音符：兑换商品
     *
     * @param goods_id         商品id
     * @param username         收件人
     * @param mobile           手机号
     * @param detailed_address 详细地址
     */
    @Override
    public PurchaseOrder createOrder(String goods_id, String username, String mobile, String detailed_address) {
        // Sends the goods id and delivery details, then keeps only the balance, order id and
        // pendant id from the response.
        PendantOrder data = getRepositoryManager().getNoteRepository().exchangeGoods(goods_id, username, mobile, detailed_address);
        PurchaseOrder order=new PurchaseOrder();
        order.setGoodsBalance(data.getGoodsBalance());
        order.setOrderId(data.getOrderId());
        order.setPendantId(data.getPendantId());
        return order;
    }

    /**
     * 等级勋章
     */
    @Override
    public List<MusicianGrade> getMusicianGradeList() {
        // The mapping below depends on the order of this list. Each grade takes its next threshold
        // from the following entry, and the maximum level is read from the last entry.
        List<MusicianLevelInfo> data = getRepositoryManager().getNoteRepository().getLevelPages();

        List<MusicianGrade> list = new ArrayList<>();
        MusicianGrade item = null;
        for (int i = 0; i < ListUtils.size(data); i++) {
            MusicianLevelInfo itemLevel = data.get(i);
            item = new MusicianGrade();
            item.setLevel(itemLevel.getLevel());
            item.setCurrentLevel(itemLevel.getCurrLevel());
            item.setIntegrate(itemLevel.getUpgradeScore());
            item.setTagImg(itemLevel.getTagImg());
            item.setWorksNum(itemLevel.getWorksNum());
            item.setGrowthValue(itemLevel.getGrowthValue());
            item.setTrend(itemLevel.getTrend());
            item.setGradeDescriptionUrl(itemLevel.getGradeDescriptionUrl());
            // Example with three levels: entries 0 and 1 take nextIntegrate from the upgradeScore
            // of entries 1 and 2, while the last entry leaves nextIntegrate unset because there is
            // no level above it.
            if (i < ListUtils.size(data) - 1) {
                item.setNextIntegrate(data.get(i + 1).getUpgradeScore());
            }
            item.setCurrentIntegrate(itemLevel.getCurrScore());
            item.setLevelCardImage(itemLevel.getImg());
            // got is true only when isGotPrize equals 1.
            item.setGot(itemLevel.getIsGotPrize() == 1);
            // Every grade receives the same maxLevel, taken from the level of the final list
            // element.
            item.setMaxLevel(data.get(ListUtils.size(data) - 1).getLevel());
            // Each grade gets its own MusicianPrivileges object. It is attached before its
            // privilege list is filled, and because the same object is then updated, the order of
            // these steps makes no difference.
            MusicianPrivileges musicianGradeDetail = new MusicianPrivileges();
            item.setMusicianGradeDetail(musicianGradeDetail);
            List<MusicianPrivileges.PrivilegeItem> rightsList = new ArrayList<>();
            for (MusicianLevelInfo.LevelRight right : itemLevel.getRights()) {
                MusicianPrivileges.PrivilegeItem privilegeItem = new MusicianPrivileges.PrivilegeItem();
                privilegeItem.setIcon(right.getImg());
                privilegeItem.setText(right.getName());
                privilegeItem.setToast(right.getToast());
                rightsList.add(privilegeItem);
            }
            musicianGradeDetail.setPrivileges(rightsList);
            list.add(item);
        }
        return list;
    }

    /**
     * 更新订单手机号
     *
     * @param order_id 订单id
     * @param mobile   手机号
     */
    @Override
    public void updateNoteText(String order_id, String mobile) {
        // Forwards the order id and mobile number to addContactForOrder; nothing is returned.
        getRepositoryManager().getNoteRepository()
                .addContactForOrder(order_id, mobile);
    }

    @Override
    public List<MusicianGiftCard> listNotes(String musicCode, int sourceType, int limit) {
        // Each repository entry is passed whole to the MusicianGiftCard constructor, which does
        // all of the field mapping.
        List<NoteUserInfo> data = getRepositoryManager().getNoteRepository().getMusicalNoteGift(musicCode, sourceType, limit);
        List<MusicianGiftCard> list = new ArrayList<>();
        MusicianGiftCard card = null;
        for (NoteUserInfo item : data) {
            card = new MusicianGiftCard(item);
            list.add(card);
        }
        return list;
    }

    @Override
    public ExchangeInfo getExchangeInfo(String lastId, int limit) {
        // One response combines the caller's counters with a page of goods. The goodsLastId in
        // that page is what the caller passes as lastId to fetch the next goods page.
        NoteExchangeInfo data = getRepositoryManager().getNoteRepository().getIndex(lastId, limit);
        ExchangeInfo exchange = new ExchangeInfo();
        exchange.setWorksNum(data.getWorksNum());
        exchange.setExchangeRuleLink(data.getExchangeRuleLink());
        exchange.setTodayGotNoteNum(data.getTodayGotNoteNum());
        NoteExchangeInfo.GoodsPage goodsData = data.getGoodsData();
        ExchangeInfo.GoodsData goodsPage = new ExchangeInfo.GoodsData();
        goodsPage.setGoodsLastId(goodsData.getGoodsLastId());
        // Two classes share the name ExchangeGoods. The repository version is written out with its
        // full package name, while the imported short name refers to the business model built
        // below.
        List<com.albevo.player.v2.repository.note.data.ExchangeGoods> list = goodsData.getList();
        List<ExchangeGoods> exchangeGoodsList = new ArrayList<>();
        ExchangeGoods item = null;
        for (com.albevo.player.v2.repository.note.data.ExchangeGoods goods : list) {
            item = new ExchangeGoods();
            item.setNumber(goods.getNumber());
            item.setExchangeCond(goods.getExchangeCond());
            item.setExchangeCondDesc(goods.getExchangeCondDesc());
            item.setGoodsDesc(goods.getGoodsDesc());
            item.setGoodsId(goods.getGoodsId());
            item.setGoodsName(goods.getGoodsName());
            item.setGoodsType(goods.getGoodsType());
            item.setImg(goods.getImg());
            item.setNeedNoteNum(goods.getNeedNoteNum());
            item.setSort(goods.getSort());
            exchangeGoodsList.add(item);
        }
        goodsPage.setGoodsList(exchangeGoodsList);
        exchange.setGoodsData(goodsPage);
        return exchange;

    }

    @Override
    public SignResult getSignState() {
        // signCombo is read from the nested signInfo object, while the other fields come from the
        // top level of the response.
        NoteSignInfo data = getRepositoryManager().getNoteRepository().getMusicalNote();
        SignResult result = new SignResult();
        result.setMusicalNoteBalanceStr(data.getMusicalNoteBalanceStr());
        result.setMusicalNoteBalance(data.getMusicalNoteBalance());
        result.setCoinNum(data.getCoinNum());
        result.setMusicalNum(data.getMusicalNum());
        result.setTimes(data.getTimes());
        result.setSignCombo(data.getSignInfo().getSignCombo());
        return result;
    }

    @Override
    public MusicalNoteStatus getNoteInfo() {
        // The response supplies the balance together with today's sign flag. Its
        // musicalNoteMinSpend is exposed under the name musicalNoteGiftMinSpend.
        NoteBalanceInfo data = getRepositoryManager().getNoteRepository()
                .getUserIsSign();
        MusicalNoteStatus balance = new MusicalNoteStatus();
        balance.setMusicalNoteBalanceStr(data.getMusicalNoteBalanceStr());
        balance.setMusicalNoteBalance(data.getMusicalNoteBalance());
        balance.setTodaySign(data.isSignToday());
        balance.setMusicalNoteGiftMinSpend(data.getMusicalNoteMinSpend());
        balance.setDoubling(data.isMusicalNoteIsDouble());
        return balance;
    }

    /**
     * Returns the one instance held by SingletonHolder. That instance is created when the holder
     * class is first initialized, which happens on the first call here.
     */
    public static NoteServiceImpl getInstance() {
        return NoteServiceImpl.SingletonHolder.get();
    }

    /**
     * The JVM runs the holder's static initializer once, so every call to getInstance returns the
     * same NoteServiceImpl object.
     */
    private static class SingletonHolder {

        private static NoteServiceImpl Instance = new NoteServiceImpl();

        static NoteServiceImpl get() {
            return Instance;
        }
    }

}
