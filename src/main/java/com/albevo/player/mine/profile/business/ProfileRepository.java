/*
 * Turns profile-related data from the repository layer into the view models the profile screens
 * use, and implements ProfileService on top of a single shared instance. Most methods make one
 * call through getRepositories() and copy fields into newly built models. The two profile-detail
 * builders also merge local download and liked-music counts into the server menu values, and
 * getCachedProfileDetail pushes task-progress banner data into PublishHelper as it builds its
 * result. calculateAge turns a yyyy-MM-dd birthday into an age string; fillProfileModel calls it
 * before copying the other profile fields. The only mutable state shared across calls is the
 * dateFormat parser, which is locked while parsing.
 */
package com.albevo.player.mine.profile.business;

import android.os.Build;

import com.albevo.player.filecloud.OssUploader;
import com.albevo.player.mine.login.business.model.PagedModel;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.profile.business.model.ActivityInfo;
import com.albevo.player.mine.profile.business.model.FansList;
import com.albevo.player.mine.profile.business.model.FeedbackModel2;
import com.albevo.player.mine.profile.business.model.MedalDetail;
import com.albevo.player.mine.profile.business.model.MedalList;
import com.albevo.player.mine.profile.business.model.MenuModel;
import com.albevo.player.mine.profile.business.model.MinePetModel;
import com.albevo.player.mine.profile.business.model.ProfileAchievementModel;
import com.albevo.player.mine.profile.business.model.ProfileConfig;
import com.albevo.player.mine.profile.business.model.ProfileData;
import com.albevo.player.mine.profile.business.model.ProfileDetail;
import com.albevo.player.mine.profile.business.model.ProfileEditInfo;
import com.albevo.player.mine.profile.business.model.ProfilePageData;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.publish.model.OssStsToken;
import com.albevo.player.v2.repository.media.data.LocalMusic;
import com.albevo.player.v2.ui.publish.helper.PublishHelper;
import com.albevo.player.v2.ui.publishv2.model.PublishConfigModel.PublishBannerInfo;
import com.lanrenex.domain.BaseDomain;
import com.lanrenex.domain.DomainFacade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import config.model.HomeConfig;
import config.model.MineConfig;
import config.model.OptionsForUser;

import model.BannerItem;
import model.LevelInfo;
import model.MedalInfo;
import model.MenuItem2;
import model.NewUserPublishTask;
import model.PrizesFeedback;
import model.ProfileBadgeResult;
import model.ProfilePage;
import model.UserPage;

import app.navigation.UrlRouter;

import util.ListUtils;
import util.StringUtils;

/**
 * Profile service singleton built on BaseDomain, which supplies getRepositories(). All instance
 * methods run on the one shared instance, so any instance state must tolerate concurrent callers.
 */
public class ProfileRepository extends BaseDomain implements ProfileService {
    /**
     * Holder idiom: the JVM initializes this nested class on its first use inside getInstance, so
     * INSTANCE is created once, at first request, with thread-safe publication and no explicit
     * locking.
     */
    private static class ProfileRepositoryHolder {
        private static final ProfileRepository INSTANCE = new ProfileRepository();

        static ProfileRepository getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Upload-config key passed to publishBusiness().getUploadConfig to obtain the OSS token used
     * by uploadAvatar.
     */
    private static final String COVER_KEY = "cover";

    public static ProfileRepository getInstance() {
        return ProfileRepositoryHolder.getInstance();
    }

    @Override
    public boolean collectCoolBootInfo(Integer gender, String year, String musics) {
        getRepositories().profileRepository().collectCoolBootInfo(gender, year, musics);
        return true;
    }

    @Override
    public void getPrize(String taskTitle) {
        getRepositories().profileRepository().getPrize(taskTitle);
    }

    @Override
    public void updateProfileParams(HashMap<String, Object> params) {
        // The params map goes to editProfile unchanged. Which keys are sent is decided entirely by
        // the caller.
        getRepositories().profileRepository().editProfile(params);
    }

    /**
     * SimpleDateFormat keeps internal parsing state and is not thread-safe. Because this singleton
     * shares one instance across all callers, calculateAge parses inside a synchronized block on
     * it.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Writes an age into profileMode only when the birthday is non-empty, parses as yyyy-MM-dd and
     * has a year of at least 1919. In every other case the model keeps whatever age it already
     * held; callers set "-1" beforehand. Example: someone born on the 15th of a month, checked on
     * the 10th of that same month 24 years later, gets 24 from the year difference and 23 after
     * the day check.
     */
    public void calculateAge(HomeConfig.ProfileInfo profile, ProfileModel profileMode) {
        if (StringUtils.isNotEmpty(profile.getBirthday())) {
            try {
                Date birth;
                // Only the parse needs the lock; the Calendar work after it uses per-call objects.
                synchronized (dateFormat) {
                    birth = dateFormat.parse(profile.getBirthday());
                }

                Calendar cal = Calendar.getInstance();
                cal.setTime(birth);

                // Birth years before 1919 leave the age unset
                if (cal.get(Calendar.YEAR) >= 1919) {
                    Calendar now = Calendar.getInstance();
                    now.setTime(new Date());


                    int yearNow = now.get(Calendar.YEAR);
                    int yearBirth = cal.get(Calendar.YEAR);
                    // Starts from the difference in calendar years, then subtracts one if this
                    // year's birthday has not yet come.
                    int ageTemp = yearNow - yearBirth;
                    // A birth year equal to or later than the current year first yields 0. The
                    // month check can then take it to -1; for example, a birthday later in the
                    // current year gives 0 and then -1.
                    if (ageTemp <= 0) {
                        ageTemp = 0;
                    }

                    // Calendar.MONTH is zero-based, but both values share the same base and are
                    // only compared, so the offset has no effect.
                    int monthNow = now.get(Calendar.MONTH);
                    int monthBirth = cal.get(Calendar.MONTH);
                    if (monthNow < monthBirth) {
                        ageTemp--;
                    } else if (monthNow == monthBirth) {
                        int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);
                        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
                        // The day is compared only when the months match. Reaching the exact
                        // birthday day keeps the full year count.
                        if (dayOfMonthNow - dayOfMonthBirth < 0) {
                            ageTemp--;
                        }
                    }

                    profileMode.setAge(String.valueOf(ageTemp));
                }
            } catch (ParseException e) {
                // On a malformed birthday the stack trace is printed and the age is left at its
                // previous value.
                e.printStackTrace();
            }
        }
    }

    @Override
    public ProfileAchievementModel getProfileInfo() {
        // The creator data goes straight to ProfileAchievementModel.parse; how it handles missing
        // data lives in that parser.
        return ProfileAchievementModel.parse(getRepositories().profileRepository().getCreatorData());
    }

    @Override
    public FeedbackModel2 getPrizesFeedback() {
        PrizesFeedback prizesFeedback = getRepositories().profileRepository().getPrizesFeedback();
        // A missing feedback config gives null rather than an empty model, so callers must check
        // for null.
        if (prizesFeedback == null) {
            return null;
        }
        FeedbackModel2 feedback = new FeedbackModel2();
        feedback.setTitle(prizesFeedback.getTitle());
        feedback.setDescription(prizesFeedback.getDescription());
        feedback.setButtonText(prizesFeedback.getButtonText());
        feedback.setHint(prizesFeedback.getHint());
        // When the server sends no items, setItems is never called and the model keeps its default
        // items value.
        if (ListUtils.isNotEmpty(prizesFeedback.getItems())) {
            List<FeedbackModel2.FeedbackOption> list = new ArrayList<>();
            for (PrizesFeedback.ProfileSettingsItem item : prizesFeedback.getItems()) {
                // The "other" option is shown as a free-text field instead of a list item
                if (StringUtils.equals("other", item.getTitle())) {
                    feedback.setHasOther(true);
                    continue;
                }
                FeedbackModel2.FeedbackOption feedbackItem = new FeedbackModel2.FeedbackOption();
                feedbackItem.setId(item.getId());
                feedbackItem.setTitle(item.getTitle());

                list.add(feedbackItem);
            }
            feedback.setItems(list);
        }
        return feedback;
    }

    @Override
    public void savePrizesFeedback(String[] options, String otherContent) {
        // Forwards the chosen option ids and any free text from the "other" field as they are.
        getRepositories().profileRepository().savePrizesFeedback(options, otherContent);
    }

    @Override
    public void uploadAvatar(String path, OssUploader.KeyUploadCallback handler) {
        // The token is fetched before the upload starts. Success or failure of the upload is
        // reported only through handler; this method returns right after handing off the upload.
        OssStsToken token = DomainFacade.getInstance().getFactory().publishBusiness().getUploadConfig(COVER_KEY);

        OssUploader uploader = OssUploader.getInstance(AppContext2.getContext());

        uploader.uploadFileWithCallback(token, path, handler, false);
    }

    @Override
    public OptionsForUser getOptionsForUser() {
        return getRepositories().profileRepository().getOptionsForUser();
    }

    /**
     * Pages through the users the current user follows, using a cursor. userPage is used without a
     * null check, so the repository call must return a page. hasMore is true whenever this page
     * had any rows and does not consider total; the next request passes the returned lastId.
     */
    @Override
    public PagedModel getFollowPage(String lastId, String limit) {
        PagedModel pagedModel = new PagedModel();

        UserPage userPage = getRepositories().profileRepository().getFollowList(lastId, limit);
        pagedModel.setLastId(userPage.getLastId());
        pagedModel.setTotal(userPage.getTotal());

        // Each row becomes a new PagedModel.UserItem. A null or empty row list gives an empty
        // list, and so hasMore is false.
        List<UserPage.UserItem> userItemList = userPage.getRows();
        ArrayList<PagedModel.UserItem> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(userItemList)) {
            for (UserPage.UserItem item : userItemList) {
                PagedModel.UserItem userItem = new PagedModel.UserItem();
                userItem.setUid(item.getUid());
                userItem.setNickname(item.getNickname());
                userItem.setAvatarSmall(item.getAvatarSmall());
                userItem.setGender(item.getGender());
                userItem.setAge(item.getAge());
                userItem.setSignature(item.getSignature());
                userItem.setMutualFollow(item.getIsMutualFollow());
                userItem.setBirthday(item.getBirthday());
                userItem.setCreateTime(item.getCreateTime());
                userItem.setAvatarPendant(item.getAvatarPendant());
                userItem.setCity(item.getCity());
                userItem.setUserMedal(item.getUserMedalUrl());
                // Set to true without checking mutual status, since every entry on this list is
                // someone the user follows.
                userItem.setFollowed(true);
                list.add(userItem);
            }
        }
        pagedModel.setDatas(list);
        pagedModel.setHasMore(ListUtils.isNotEmpty(list));
        return pagedModel;
    }

    /**
     * Same paging and mapping as getFollowPage, but for another user's fans, found by uid. Here
     * the followed flag comes from the row's mutual-follow value.
     */
    @Override
    public PagedModel getOtherFansPage(String uid, String lastId, String limit) {
        PagedModel pagedModel = new PagedModel();

        UserPage userPage = getRepositories().profileRepository().getOtherFansList(uid, lastId, limit);
        pagedModel.setLastId(userPage.getLastId());
        pagedModel.setTotal(userPage.getTotal());

        List<UserPage.UserItem> userItemList = userPage.getRows();
        ArrayList<PagedModel.UserItem> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(userItemList)) {
            for (UserPage.UserItem item : userItemList) {
                PagedModel.UserItem userItem = new PagedModel.UserItem();
                userItem.setUid(item.getUid());
                userItem.setNickname(item.getNickname());
                userItem.setAvatarSmall(item.getAvatarSmall());
                userItem.setGender(item.getGender());
                userItem.setAge(item.getAge());
                userItem.setSignature(item.getSignature());
                userItem.setMutualFollow(item.getIsMutualFollow());
                userItem.setBirthday(item.getBirthday());
                userItem.setCreateTime(item.getCreateTime());
                userItem.setAvatarPendant(item.getAvatarPendant());
                userItem.setCity(item.getCity());
                userItem.setUserMedal(item.getUserMedalUrl());
                // Only the exact string "1" counts as followed. "0", null or any other value
                // leaves the user shown as not followed.
                userItem.setFollowed(StringUtils.equals("1", item.getIsMutualFollow()));
                list.add(userItem);
            }
        }
        pagedModel.setDatas(list);
        pagedModel.setHasMore(ListUtils.isNotEmpty(list));
        return pagedModel;
    }

    /**
     * The current user's own fans. Each fan counts as followed back only when the mutual-follow
     * value is exactly "1".
     */
    @Override
    public PagedModel getFansPage(String lastId, String limit) {
        PagedModel pagedModel = new PagedModel();

        UserPage userPage = getRepositories().profileRepository().getFansList(lastId, limit);
        pagedModel.setLastId(userPage.getLastId());
        pagedModel.setTotal(userPage.getTotal());

        List<UserPage.UserItem> userItemList = userPage.getRows();
        ArrayList<PagedModel.UserItem> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(userItemList)) {
            for (UserPage.UserItem item : userItemList) {
                PagedModel.UserItem userItem = new PagedModel.UserItem();
                userItem.setUid(item.getUid());
                userItem.setNickname(item.getNickname());
                userItem.setAvatarSmall(item.getAvatarSmall());
                userItem.setGender(item.getGender());
                userItem.setAge(item.getAge());
                userItem.setSignature(item.getSignature());
                userItem.setMutualFollow(item.getIsMutualFollow());
                userItem.setBirthday(item.getBirthday());
                userItem.setCreateTime(item.getCreateTime());
                userItem.setAvatarPendant(item.getAvatarPendant());
                userItem.setCity(item.getCity());
                userItem.setUserMedal(item.getUserMedalUrl());
                userItem.setFollowed(StringUtils.equals("1", item.getIsMutualFollow()));
                list.add(userItem);
            }
        }
        pagedModel.setDatas(list);
        pagedModel.setHasMore(ListUtils.isNotEmpty(list));
        return pagedModel;
    }

    /**
     * Another user's follow list, found by uid. As in getFollowPage, every row is marked followed
     * without checking mutual status.
     */
    @Override
    public PagedModel getOtherFollowPage(String uid, String lastId, String limit) {
        PagedModel pagedModel = new PagedModel();

        UserPage userPage = getRepositories().profileRepository().getOtherFollowList(uid, lastId, limit);
        pagedModel.setLastId(userPage.getLastId());
        pagedModel.setTotal(userPage.getTotal());

        List<UserPage.UserItem> userItemList = userPage.getRows();
        ArrayList<PagedModel.UserItem> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(userItemList)) {
            for (UserPage.UserItem item : userItemList) {
                PagedModel.UserItem userItem = new PagedModel.UserItem();
                userItem.setUid(item.getUid());
                userItem.setNickname(item.getNickname());
                userItem.setAvatarSmall(item.getAvatarSmall());
                userItem.setGender(item.getGender());
                userItem.setAge(item.getAge());
                userItem.setSignature(item.getSignature());
                userItem.setMutualFollow(item.getIsMutualFollow());
                userItem.setBirthday(item.getBirthday());
                userItem.setCreateTime(item.getCreateTime());
                userItem.setAvatarPendant(item.getAvatarPendant());
                userItem.setCity(item.getCity());
                userItem.setUserMedal(item.getUserMedalUrl());
                userItem.setFollowed(true);
                list.add(userItem);
            }
        }
        pagedModel.setDatas(list);
        pagedModel.setHasMore(ListUtils.isNotEmpty(list));
        return pagedModel;
    }

    /**
     * Builds the "mine" page from getUserInfoV2. A null config returns an empty ProfileDetail
     * rather than null, with no profile, stats or menus set. Otherwise, the profile, stats, medal
     * group, jumps, menu, external links and any listen-room entry are filled in order. Several of
     * these lists are created and attached even when the server sends nothing for them.
     */
    @Override
    public ProfileDetail getProfileDetail() {
        MineConfig mineConfig = getRepositories().profileRepository().getUserInfoV2();
        ProfileDetail profileDetail = new ProfileDetail();
        if (mineConfig == null) {
            return profileDetail;
        }
        profileDetail.setUserBan(mineConfig.isUserBan());
        profileDetail.setUserBanNoticeMsg(mineConfig.getUserBanNoticeMsg());
        ProfileModel profileModel = new ProfileModel();
        HomeConfig.ProfileInfo profileInfo = mineConfig.getProfile();
        // "-1" is the placeholder age. It is replaced only when calculateAge in fillProfileModel
        // accepts the birthday.
        profileModel.setAge("-1");
        if (profileInfo != null) {
            fillProfileModel(profileModel, profileInfo);
        }
        // The user's own profile is never marked as followed.
        profileModel.setFollowed(false);
        profileDetail.setProfile(profileModel);

        ProfileDetail.Stats stats = new ProfileDetail.Stats();

        MineConfig.MineStats mStats = mineConfig.getStats();
        if (mStats != null) {
            // Counts go both onto the profile model and onto a separate Stats object. Praises (the
            // mLikes value) go only onto the profile model. Without server stats, Stats stays
            // empty but is still attached.
            profileModel.setFans(mStats.getFans());
            profileModel.setFollows(mStats.getFollows());
            profileModel.setLikes(mStats.getLikes());
            profileModel.setPraises(mStats.getMLikes());
            profileModel.setNotes(mStats.getNotes());

            stats.setFans(mStats.getFans());
            stats.setFollows(mStats.getFollows());
            stats.setLikes(mStats.getLikes());
            stats.setNotes(mStats.getNotes());
        }
        profileDetail.setStats(stats);

        ProfileDetail.MedalGroup medalGroup = new ProfileDetail.MedalGroup();
        // The medal group and its list are attached before filling, so callers always get a
        // non-null group and list even when the server sends no medals.
        profileDetail.setUserMedal(medalGroup);
        List<ProfileDetail.Medal> list = new ArrayList<>();
        medalGroup.setMedals(list);
        HomeConfig.UserMedal uMedal = mineConfig.getUserMedal();
        if (uMedal != null) {
            medalGroup.setName(uMedal.getName());
            medalGroup.setJumpLink(uMedal.getJumpLink());
            if (ListUtils.isNotEmpty(uMedal.getMedals())) {
                for (HomeConfig.MedalItem item : uMedal.getMedals()) {
                    ProfileDetail.Medal medal = new ProfileDetail.Medal();
                    medal.setMedalUrl(item.getIcon());
                    medal.setName(item.getName());
                    list.add(medal);
                }
            }
        }

        ArrayList<MenuModel> menu = new ArrayList<>();
        if (ListUtils.isNotEmpty(mineConfig.getJumps())) {
            for (MenuItem2 item : mineConfig.getJumps()) {
                MenuModel menuModel = new MenuModel();
                menuModel.setTitle(item.getName());
                menuModel.setCover(item.getImg());
                menuModel.setLink(item.getLink());
                menuModel.setSubTitle(item.getText());
                menuModel.setValue(item.getCount());
                menuModel.setStatName(item.getName());
                menuModel.setIcon(item.getIcon());
                // The downloads entry shows the local download count and the latest cover
                if (UrlRouter.isSameUrl(item.getLink(), "/down")) {
                    // size() is called before the emptiness check, so the local repository must
                    // return a non-null list. The cover comes from whichever song
                    // getLocalMusicSorted puts first.
                    List<LocalMusic> downloadedList = getRepositories().localMusicRepository().getLocalMusicSorted();
                    int downloadedSize = downloadedList.size();
                    if (ListUtils.isNotEmpty(downloadedList)) {
                        menuModel.setCover(downloadedList.get(0).getAlbumImg());
                    }
                    // The server count for this entry is replaced by the local download count.
                    // Example: with 7 downloaded songs the value becomes "7" whatever the server
                    // sent.
                    menuModel.setValue("" + downloadedSize);
                }
                menu.add(menuModel);
            }
        }
        profileDetail.setJumps(menu);

        ArrayList<MenuModel> menu2 = new ArrayList<>();
        if (ListUtils.isNotEmpty(mineConfig.getMenu())) {
            for (MenuItem2 item : mineConfig.getMenu()) {
                MenuModel menuModel = new MenuModel();
                menuModel.setTitle(item.getName());
                menuModel.setLink(item.getLink());
                menuModel.setCover(item.getImg());
                menuModel.setSubTitle(item.getText());
                menuModel.setIcon(item.getIcon());
                // Likes count adds the locally stored likes to the server count
                if (UrlRouter.isSameUrl(item.getLink(), "/likes")) {
                    // A server count that is missing or not numeric counts as 0. Example: server
                    // "12" plus 3 local likes gives "15"; server "abc" plus 3 gives "3".
                    menuModel.setValue(String.valueOf(StringUtils.parseInt(item.getCount(), 0) + getRepositories().localMusicRepository().countLikedMusic()));
                } else {
                    menuModel.setValue(item.getCount());
                }
                menuModel.setStatName(item.getName());
                menuModel.setMenuId(item.getId());
                menuModel.setName(item.getName());
                // count copies the final value, so it includes the local-likes adjustment.
                menuModel.setCount(menuModel.getValue());
                menu2.add(menuModel);
            }
        }
        profileDetail.setMenu(menu2);

        ArrayList<ProfileDetail.ExtLink> links = new ArrayList<>();
        if (ListUtils.isNotEmpty(mineConfig.getExtLink())) {
            for (HomeConfig.ExtLink item : mineConfig.getExtLink()) {
                ProfileDetail.ExtLink link = new ProfileDetail.ExtLink();
                link.setName(item.getName());
                link.setLink(item.getLink());
                links.add(link);
            }
        }
        profileDetail.setExtLinks(links);

        // Activity and VIP URL are passed through as they are; no null handling happens here.
        profileDetail.setActivity(mineConfig.getActivity());
        profileDetail.setVipUrl(mineConfig.getVipUrl());

        // Without a listen-room entry from the server, setListenRoomEnter is not called and the
        // detail keeps its default.
        if (mineConfig.getListenRoomEnter() != null) {
            ProfileDetail.ListenRoomEntry entry = new ProfileDetail.ListenRoomEntry();
            entry.setPlayStatus(mineConfig.getListenRoomEnter().getPlayStatus());
            entry.setLink(mineConfig.getListenRoomEnter().getLink());
            profileDetail.setListenRoomEnter(entry);
        }

        return profileDetail;
    }


    /**
     * Builds the profile from getUserInfo (HomeConfig) instead of getUserInfoV2. It fills icons,
     * played counts and live spaces, and pushes task-progress data into PublishHelper. A null
     * config returns an empty detail, and PublishHelper is left as it was.
     */
    @Override
    public ProfileDetail getCachedProfileDetail() {
        HomeConfig homeConfig = getRepositories().profileRepository().getUserInfo();
        ProfileDetail profileDetail = new ProfileDetail();
        if (homeConfig == null) {
            return profileDetail;
        }

        // Updates PublishHelper as a side effect every time a config is present. Passing null when
        // there is no task progress removes any banner set by an earlier call.
        if (homeConfig.getTaskProcess() != null) {
            PublishBannerInfo bannerInfo = new PublishBannerInfo();
            bannerInfo.setLink(homeConfig.getTaskProcess().getLink());
            bannerInfo.setTitle(homeConfig.getTaskProcess().getText());
            bannerInfo.setImageUrl(homeConfig.getTaskProcess().getImg());

            PublishHelper.INSTANCE.updateTaskProcess(bannerInfo);
        } else {
            PublishHelper.INSTANCE.updateTaskProcess(null);
        }

        homeConfig.getWebRechargeUrl();
        profileDetail.setUserBan(homeConfig.isUserBan());
        profileDetail.setUserBanNoticeMsg(homeConfig.getUserBanNoticeMsg());
        ProfileModel profileModel = new ProfileModel();
        HomeConfig.ProfileInfo profileInfo = homeConfig.getProfile();
        profileModel.setAge("-1");
        if (profileInfo != null) {
            fillProfileModel(profileModel, profileInfo);
        }
        profileModel.setFollowed(false);
        profileDetail.setProfile(profileModel);

        ProfileDetail.Stats stats = new ProfileDetail.Stats();

        HomeConfig.StatsInfo mStats = homeConfig.getStats();
        if (mStats != null) {
            // Unlike getProfileDetail, this stats source supplies played counts and no notes.
            profileModel.setLikes(mStats.getLikes());
            profileModel.setPraises(mStats.getMLikes());
            profileModel.setFans(mStats.getFans());
            profileModel.setFollows(mStats.getFollows());
            profileModel.setPlayed(mStats.getPlayed());

            stats.setFans(mStats.getFans());
            stats.setFollows(mStats.getFollows());
            stats.setLikes(mStats.getLikes());
            stats.setPlayed(mStats.getPlayed());
        }
        profileDetail.setStats(stats);

        ProfileDetail.MedalGroup medalGroup = new ProfileDetail.MedalGroup();
        profileDetail.setUserMedal(medalGroup);
        List<ProfileDetail.Medal> list = new ArrayList<>();
        medalGroup.setMedals(list);
        HomeConfig.UserMedal uMedal = homeConfig.getUserMedal();
        if (uMedal != null) {
            medalGroup.setName(uMedal.getName());
            medalGroup.setJumpLink(uMedal.getJumpLink());
            if (ListUtils.isNotEmpty(uMedal.getMedals())) {
                for (HomeConfig.MedalItem item : uMedal.getMedals()) {
                    ProfileDetail.Medal medal = new ProfileDetail.Medal();
                    medal.setMedalUrl(item.getIcon());
                    medal.setName(item.getName());
                    list.add(medal);
                }
            }
        }

        // Icon entries exist only in this variant. They are mapped without cover images or
        // local-count adjustments.
        ArrayList<MenuModel> menu = new ArrayList<>();
        if (ListUtils.isNotEmpty(homeConfig.getIcons())) {
            for (MenuItem2 item : homeConfig.getIcons()) {
                MenuModel menuModel = new MenuModel();
                menuModel.setTitle(item.getName());
                menuModel.setLink(item.getLink());
                menuModel.setSubTitle(item.getText());
                menuModel.setValue(item.getCount());
                menuModel.setStatName(item.getName());
                menuModel.setIcon(item.getIcon());
                menu.add(menuModel);
            }
        }
        profileDetail.setIcons(menu);

        ArrayList<MenuModel> menu2 = new ArrayList<>();
        if (ListUtils.isNotEmpty(homeConfig.getJumps())) {
            for (MenuItem2 item : homeConfig.getJumps()) {
                MenuModel menuModel = new MenuModel();
                menuModel.setTitle(item.getName());
                menuModel.setLink(item.getLink());
                menuModel.setSubTitle(item.getText());
                menuModel.setValue(item.getCount());
                menuModel.setStatName(item.getName());
                menuModel.setIcon(item.getIcon());
                // The downloads entry shows the local download count
                if (UrlRouter.isSameUrl(item.getLink(), "/down")) {
                    // Here the downloads entry uses countLocalMusic and keeps the server's cover.
                    // getProfileDetail instead loads the sorted list to set a cover as well.
                    menuModel.setValue("" + getRepositories().localMusicRepository().countLocalMusic());
                }
                menu2.add(menuModel);
            }
        }
        profileDetail.setJumps(menu2);

        // Unlike getProfileDetail, menu entries here carry no cover, menu id, name or count. Only
        // the likes value is adjusted with local data.
        ArrayList<MenuModel> menu3 = new ArrayList<>();
        if (ListUtils.isNotEmpty(homeConfig.getMenu())) {
            for (MenuItem2 item : homeConfig.getMenu()) {
                MenuModel menuModel = new MenuModel();
                menuModel.setTitle(item.getName());
                menuModel.setLink(item.getLink());
                menuModel.setSubTitle(item.getText());
                menuModel.setIcon(item.getIcon());
                // Likes count adds the locally stored likes to the server count
                if (UrlRouter.isSameUrl(item.getLink(), "/likes")) {
                    menuModel.setValue(String.valueOf(StringUtils.parseInt(item.getCount(), 0) + getRepositories().localMusicRepository().countLikedMusic()));
                } else {
                    menuModel.setValue(item.getCount());
                }
                menuModel.setStatName(item.getName());
                menu3.add(menuModel);
            }
        }
        profileDetail.setMenu(menu3);

        ArrayList<ProfileDetail.ExtLink> links = new ArrayList<>();
        if (ListUtils.isNotEmpty(homeConfig.getExtLink())) {
            for (HomeConfig.ExtLink item : homeConfig.getExtLink()) {
                ProfileDetail.ExtLink link = new ProfileDetail.ExtLink();
                link.setName(item.getName());
                link.setLink(item.getLink());
                links.add(link);
            }
        }
        profileDetail.setExtLinks(links);

        List<ProfileDetail.LiveSpace> spaceList = new ArrayList<>();
        // The list is attached before filling, so it is non-null even when the server sends no
        // live spaces.
        profileDetail.setLiveSpaces(spaceList);
        if (ListUtils.isNotEmpty(homeConfig.getLiveSpace())) {
            for (HomeConfig.LiveSpaceItem item : homeConfig.getLiveSpace()) {
                ProfileDetail.LiveSpace liveSpace = new ProfileDetail.LiveSpace();
                liveSpace.setLink(item.getLink());
                liveSpace.setDesc(item.getDesc());
                liveSpace.setImg(item.getImg());
                spaceList.add(liveSpace);
            }
        }

        if (homeConfig.getListenRoomEnter() != null) {
            ProfileDetail.ListenRoomEntry entry = new ProfileDetail.ListenRoomEntry();
            entry.setPlayStatus(homeConfig.getListenRoomEnter().getPlayStatus());
            entry.setLink(homeConfig.getListenRoomEnter().getLink());
            profileDetail.setListenRoomEnter(entry);
        }

        return profileDetail;
    }

    /**
     * Builds another user's public profile page from getOtherInfo. page is used without a null
     * check, so the repository must return one. The age is taken from the server as given;
     * calculateAge is not used here.
     */
    @Override
    public ProfilePageData getProfilePage(String userId) {
        ProfilePage page = getRepositories().profileRepository().getOtherInfo(userId);

        ProfilePageData profilePageData = new ProfilePageData();
        profilePageData.setUserBan(page.isUserBan());
        profilePageData.setUserBanNoticeMsg(page.getUserBanNoticeMsg());
        profilePageData.setRemindUpdate(page.isRemindUpdate());

        ProfileModel profileModel = new ProfileModel();
        // The profile model is attached even when the server profile is null; in that case it
        // stays at its defaults.
        profilePageData.setProfile(profileModel);
        ProfilePage.ProfileInfo profileInfo = page.getProfile();
        if (profileInfo != null) {
            profileModel.setAge(profileInfo.getAge());

            profileModel.setNickname(profileInfo.getNickname());
            profileModel.setAvatarSmall(profileInfo.getAvatarSmall());
            profileModel.setBirthday(profileInfo.getBirthday());
            profileModel.setGender(profileInfo.getGender());
            profileModel.setFans(profileInfo.getFans());
            profileModel.setFollowed(profileInfo.isFollowed());
            profileModel.setFollows(profileInfo.getFollows());
            profileModel.setSignature(profileInfo.getSignature());
            profileModel.setLikes(profileInfo.getLikes());
            profileModel.setPraises(profileInfo.getMLikes());
            profileModel.setNotes(profileInfo.getReceivedMusicalNoteNumStr());

            profileModel.setUid(profileInfo.getUid());
            profileModel.setInviteCode(profileInfo.getInviteCode());
            profileModel.setPlayed(profileInfo.getPlayed());

            profileModel.setAvatarPendant(profileInfo.getAvatarPendant());
            profileModel.setRecommendTag(profileInfo.getRecommendTag());

            profileModel.setMedalIcon(profileInfo.getMedalIcon());
            profileModel.setMusicianTagIcon(profileInfo.getMusicianTagIcon());
            profileModel.setMusicalRankTag(profileInfo.getMusicalRankLabel());

            profileModel.setMusicalNoteBalance(profileInfo.getMusicalNoteBalanceStr());
            profileModel.setCity(profileInfo.getCity());
            // VIP only when vipInfo is present and its status is exactly "1"; a missing vipInfo
            // means not VIP.
            profileModel.setVip(profileInfo.vipInfo != null && "1".equals(profileInfo.vipInfo.status));
        }


        ArrayList<MenuModel> menuList = new ArrayList<>();
        if (ListUtils.isNotEmpty(page.getMenu())) {
            for (MenuItem2 item : page.getMenu()) {
                MenuModel menuModel = new MenuModel();
                menuModel.setTitle(item.getName());
                menuModel.setLink(item.getLink());
                menuModel.setSubTitle(item.getText());
                menuModel.setValue(item.getCount());
                menuModel.setStatName(item.getName());
                menuModel.setIcon(item.getIcon());
                menuModel.setMenuId(item.getId());
                menuModel.setName(item.getName());
                menuModel.setCount(item.getCount());

                menuList.add(menuModel);
            }
            // The menu is set only when the server menu is non-empty, so it may stay at its
            // default. Banners and live spaces below are always set, possibly empty.
            profilePageData.setMenu(menuList);
        }

        ArrayList<ProfilePageData.BannerEntry> entries = new ArrayList<>();
        if (ListUtils.isNotEmpty(page.getBanner())) {
            for (BannerItem item : page.getBanner()) {
                ProfilePageData.BannerEntry entry = new ProfilePageData.BannerEntry();
                entry.setImg(item.getImg());
                entry.setLink(item.getLink());
                entries.add(entry);
            }
        }
        profilePageData.setBanners(entries);
        List<ProfileDetail.LiveSpace> spaceList = new ArrayList<>();
        profilePageData.setLiveSpaces(spaceList);
        if (ListUtils.isNotEmpty(page.getLiveSpace())) {
            for (ProfilePage.LiveSpaceItem item : page.getLiveSpace()) {
                ProfileDetail.LiveSpace liveSpace = new ProfileDetail.LiveSpace();
                liveSpace.setLink(item.getLink());
                liveSpace.setDesc(item.getDesc());
                liveSpace.setImg(item.getImg());
                spaceList.add(liveSpace);
            }
        }
        return profilePageData;
    }

    @Override
    public FansList getUserLocation() {
        ProfileBadgeResult userLevel = getRepositories().profileRepository().getUserLocationByIp();
        // Returns null when there is no located city. The city and province are carried over.
        if (userLevel == null) {
            return null;
        }
        FansList fansList = new FansList();
        fansList.setCity(userLevel.getCity());
        fansList.setProvince(userLevel.getProvince());
        return fansList;
    }

    @Override
    public ActivityInfo getPublishRewardPopup() {
        // The popup payload goes directly to ActivityInfo.parse.
        return ActivityInfo.parse(getRepositories().profileRepository().getPublishRewardPopup());

    }

    /**
     * Builds the medal profile for a user. medalInfo, its user info, banner list and medal list
     * are all used without null checks. Only the medal-stat list is checked for null.
     */
    @Override
    public ProfileData getUserProfile(String uid) {
        ProfileData profileData = new ProfileData();
        MedalInfo medalInfo = getRepositories().profileRepository().getUserMedalProfile(uid);
        profileData.setTipsTop(medalInfo.getIncentiveText());
        profileData.setAvatar(medalInfo.getUserInfo().getAvatarSmall());
        profileData.setUserId(medalInfo.getUserInfo().getUid());
        profileData.setNickname(medalInfo.getUserInfo().getNickname());
        if (medalInfo.getUserInfo().getMedalStat() != null) {
            for (MedalInfo.MedalLevel medalLevel : medalInfo.getUserInfo().getMedalStat()) {
                // Levels 1, 2 and 3 map to bronze, silver and gold counts; any other level is
                // ignored. If the same level appears twice, the later entry's count wins.
                if (medalLevel.getLevel() == 1) {
                    profileData.setBronzeCount(medalLevel.getNum());
                } else if (medalLevel.getLevel() == 2) {
                    profileData.setSilverCount(medalLevel.getNum());
                } else if (medalLevel.getLevel() == 3) {
                    profileData.setGoldCount(medalLevel.getNum());
                }
            }
        }
        profileData.setRewardRule(medalInfo.getRule());

        List<ProfileData.BannerItem> bannerItems = new ArrayList<>();
        profileData.setBannerList(bannerItems);
        for (int i = 0; i < medalInfo.getBanner().size(); i++) {
            MedalInfo.BannerEntry entry = medalInfo.getBanner().get(i);
            ProfileData.BannerItem bannerItem = new ProfileData.BannerItem();
            bannerItem.setImgUrl(entry.getImg());
            // A non-empty link is preferred. Otherwise the url field is used, even if it is empty
            // or null.
            if (StringUtils.isNotEmpty(entry.getLink())) {
                bannerItem.setUrl(entry.getLink());
            } else {
                bannerItem.setUrl(entry.getUrl());
            }

            bannerItems.add(bannerItem);
        }

        List<ProfileData.UserMedal> userMedals = new ArrayList<>();
        profileData.setMedalList(userMedals);
        for (int i = 0; i < medalInfo.getMedals().size(); i++) {
            MedalInfo.Medal medal = medalInfo.getMedals().get(i);
            ProfileData.UserMedal userMedal = new ProfileData.UserMedal();
            // The numeric medal type is stored as its decimal string, for example 4 becomes "4".
            userMedal.setType(String.valueOf(medal.getType()));
            userMedal.setName(medal.getName());
            userMedal.setIcon(medal.getIcon());
            userMedal.setLevel(medal.getLevel());
            userMedal.setCondition(medal.getCondition());
            // A medal counts as new only when isNew is exactly 1.
            userMedal.setNew(medal.getIsNew() == 1);
            userMedal.setCreateTime(medal.getCreateTime());
            userMedals.add(userMedal);
        }
        return profileData;
    }

    /**
     * Lists medals from getNewMedal. The result always holds a non-null, possibly empty list.
     * serverMedals itself must be non-null.
     */
    @Override
    public MedalList getMedalList() {
        MedalList medalList = new MedalList();
        List<MedalList.MedalEntry> list = new ArrayList<>();
        medalList.setMedals(list);
        // Fully qualified because the server type has the same simple name as the imported
        // MedalList view model.
        model.MedalList serverMedals = getRepositories().profileRepository().getNewMedal();
        if (ListUtils.isNotEmpty(serverMedals.getMedals())) {
            for (model.MedalList.MedalEntry item : serverMedals.getMedals()) {
                MedalList.MedalEntry entry = new MedalList.MedalEntry();
                entry.setLevel(item.getLevel());
                entry.setName(item.getName());
                entry.setIcon(item.getIcon());
                entry.setJumpLink(item.getJumpLink());
                entry.setCondition(item.getCondition());
                list.add(entry);
            }
        }
        return medalList;
    }

    @Override
    public MedalDetail getMedalDetail(String type) {
        MedalDetail detail = new MedalDetail();
        // The repository result must be non-null. A null info inside it gives an empty MedalDetail
        // instead of null.
        LevelInfo.LevelDetail info = getRepositories().profileRepository().getMedalDetail(type).getInfo();
        if (info == null) {
            return detail;
        }
        detail.setType(info.getType());
        detail.setName(info.getName());
        detail.setIcon(info.getIcon());
        detail.setNextIcon(info.getNextIcon());
        detail.setJumpText(info.getJumpText());
        detail.setCondition(info.getCondition());
        detail.setConditionDay(info.getConditionDay());
        detail.setCumulativeNum(info.getCumulativeNum());
        detail.setConditionNum(info.getConditionNum());
        // Top level only when isTopLevel is exactly 1.
        detail.setTopLevel(info.getIsTopLevel() == 1);
        detail.setJumpLink(info.getJumpLink());
        detail.setCumulativeDay(info.getCumulativeDay());
        detail.setLevel(info.getLevel());
        return detail;
    }

    @Override
    public ProfileEditInfo getNewUserPublishTask() {
        NewUserPublishTask userPublishTask = getRepositories().profileRepository().getNewUserPublishTask();
        // No task gives null, so callers must check for it. An empty item list leaves the items
        // field unset on the result.
        if (userPublishTask == null) {
            return null;
        }
        ProfileEditInfo editInfo = new ProfileEditInfo();
        editInfo.setTitle(userPublishTask.getTitle());
        editInfo.setSubTitle(userPublishTask.getSubTitle());
        if (ListUtils.isNotEmpty(userPublishTask.getItems())) {
            List<ProfileEditInfo.EditItem> list = new ArrayList<>();
            for (NewUserPublishTask.ProfileFeatureItem item : userPublishTask.getItems()) {
                ProfileEditInfo.EditItem editItem = new ProfileEditInfo.EditItem();
                editItem.setType(item.getType());
                editItem.setTitle(item.getTitle());
                editItem.setId(item.getId());
                editItem.setStatus(item.getStatus());
                editItem.setLink(item.getLink());
                editItem.setIcon(item.getIcon());
                list.add(editItem);
            }
            editInfo.setItems(list);
        }
        return editInfo;
    }

    private String getDeviceModel() {
        // Returns an empty string when MODEL is null, otherwise MODEL with surrounding whitespace
        // removed.
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    private String getBrand() {
        // Same null-to-empty handling as getDeviceModel, applied to BRAND.
        return Build.BRAND == null ? "" : Build.BRAND.trim();
    }

    private String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // Falls back to the brand when MANUFACTURER is null, and the brand itself falls back to an
        // empty string.
        return manufacturer == null ? getBrand() : manufacturer.trim();
    }

    @Override
    public ProfileConfig getOptionsForNewUser() {
        // The raw new-user options go directly to ProfileConfig.parse.
        return ProfileConfig.parse(getRepositories().profileRepository().getOptionsForNewUser());
    }

    @Override
    public MinePetModel getMinePetModel() {
        // Reads from the user repository rather than the profile repository and converts the
        // result with MinePetModel.fromEntity.
        return MinePetModel.fromEntity(getRepositories().getUserRepository().getMyPet());
    }

    @Override
    public String updateAvatar(String avatarUrl) {
        // Sends the avatar URL through updateAvatar and returns the path field of its result.
        return getRepositories().profileRepository().updateAvatar(avatarUrl).getPath();
    }

    /**
     * Shared by both profile-detail builders. calculateAge runs first, so the age placeholder set
     * by the caller survives only when the birthday is rejected. The nickname comes from
     * getNickName and the small avatar from getAvatar.
     */
    private void fillProfileModel(ProfileModel profileModel, HomeConfig.ProfileInfo profileInfo) {
        calculateAge(profileInfo, profileModel);
        profileModel.setBirthday(profileInfo.getBirthday());
        profileModel.setNickname(profileInfo.getNickName());
        profileModel.setAvatarSmall(profileInfo.getAvatar());
        profileModel.setGender(profileInfo.getGender());
        profileModel.setSignature(profileInfo.getSignature());
        profileModel.setUid(profileInfo.getUid());
        profileModel.setAvatarLarge(profileInfo.getAvatarLarge());
        profileModel.setAvatarPendant(profileInfo.getAvatarPendant());
        profileModel.setInviteCode(profileInfo.getInviteCode());
        profileModel.setMusicalNoteBalance(profileInfo.getMusicalNoteBalance());
        profileModel.setCity(profileInfo.getCity());
        profileModel.setMusicalNoteNumRank(profileInfo.getMusicalNoteNumRank());
        profileModel.setMusicalRankTag(profileInfo.getMusicalRankLabel());
        profileModel.setRecommendTag(profileInfo.getRecommendTag());
        profileModel.setMedalIcon(profileInfo.getMedalIcon());
        profileModel.setMusicianTagIcon(profileInfo.getMusicianTagIcon());
        // VIP only when vipInfo is present with status exactly "1", matching the rule in
        // getProfilePage.
        profileModel.setVip(profileInfo.vipInfo != null && "1".equals(profileInfo.vipInfo.status));
        // The VIP page link is copied only when vipInfo exists; without it the model's link stays
        // at its default.
        if (profileInfo.vipInfo != null) {
            profileModel.setVipJumpUrl(profileInfo.vipInfo.jumpUrl);
        }
    }
}
