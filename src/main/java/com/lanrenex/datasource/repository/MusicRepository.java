/*
 * Wraps the MediaApi endpoints for music, video, radio, feeds, likes, recommendations and
 * related-music pages. Almost every method gets an ApiCaller from getRetrofit, builds one MediaApi
 * call with its arguments unchanged, and returns what execute gives back. Only the building step
 * is inside the try, so a Throwable there becomes DataAccessException while execute's own failures
 * pass through as they are. getRelatedMusic is the one method that does more: it calls
 * getRelatePageConfig and copies each config item's type and rule into a RelatedMusicModel. The
 * class keeps no fields, and the constructor's initRefs call comes before any request.
 */
package com.lanrenex.datasource.repository;

import config.model.AdConfigResponse;
import com.albevo.player.v2.repository.media.data.ChannelSons;
import com.albevo.player.v2.repository.media.data.FeedFilters;
import com.albevo.player.v2.repository.media.data.MusicHomeData;
import com.albevo.player.v2.repository.media.data.MusicInfoResult;
import com.albevo.player.v2.repository.media.data.MusicListResponse;
import com.albevo.player.v2.repository.media.data.MusicPage;
import com.albevo.player.v2.repository.media.data.NamedSelection;
import com.albevo.player.v2.repository.media.data.PagedMusicList;
import com.albevo.player.v2.repository.media.data.RelatePageConfig;
import com.albevo.player.v2.repository.media.data.ResultResponse;
import com.albevo.player.v2.repository.media.data.TopicList;
import com.albevo.player.v2.repository.media.data.UserRecommendation;
import com.albevo.player.v2.repository.media.data.VideoCover;
import com.albevo.player.v2.repository.media.data.VideoListResponse;
import app.discover.model.ChannelTags;
import app.model.feed.EmptyResult;
import app.media.api2.MediaApi;

import java.util.HashMap;
import java.util.List;

public class MusicRepository extends BaseRepository {

      public MusicRepository() {
           super.initRefs();
      }

      /**
       * Takes lastId and then an int limit, the same order getWorks and getRecentPlayList use.
       */
      public MusicListResponse getLikes(String lastId, int limit) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).likes(lastId, limit);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * getChipArea and getChipAreaV1 take the same channel and return the same MusicHomeData
       * type, and differ only in which MediaApi method builds the call.
       */
      public MusicHomeData getChipArea(String channel) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getChipArea(channel);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public MusicHomeData getChipAreaV1(String channel) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getChipAreaV1(channel);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * playData is a single String forwarded as is, and the EmptyResult is returned without being
       * inspected here.
       */
      public EmptyResult batchPlay(String playData) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).batchPlay(playData);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * Returns the list type MusicListResponse even for one musicCode, while getVideoDetail
       * returns MusicInfoResult for one videoCode.
       */
      public MusicListResponse getMusicDetail(String musicCode) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getMusicDetail(musicCode);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * lastId comes before uid; getOtherLikes uses the same order.
       */
      public MusicListResponse getOtherOpuses(String lastId, String uid, int limit) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getOtherOpuses(lastId, uid, limit);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * Same argument order and return type as getOtherOpuses, with only the MediaApi method
       * differing.
       */
      public MusicListResponse getOtherLikes(String lastId, String uid, int limit) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getOtherLikes(lastId, uid, limit);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public MusicInfoResult getVideoDetail(String videoCode) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getVideoDetail(videoCode);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public MusicListResponse getRadioFeed() {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getRadioFeed();
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * Returns a plain List<NamedSelection> rather than a wrapper response, so callers receive
       * the list directly.
       */
      public List<NamedSelection> getRadioTopTab() {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getRadioTopTab();
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * page and pageSize are Strings here, while getDownloadedMusic takes them as ints.
       */
      public PagedMusicList getMusicComments(String musicCode, String page, String pageSize) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             // Builds the call with MediaApi.getRelatedMusic, passing musicCode, page and pageSize
             // in that order.
             remote = call.create(MediaApi.class).getRelatedMusic(musicCode, page, pageSize);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * getRelatedMusicByRule keys on musicCode and getLocalMusicRelate keys on musicName. Both
       * then take rule, page and pageSize and return PagedMusicList.
       */
      public PagedMusicList getRelatedMusicByRule(String musicCode, String rule, String page, String pageSize) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getRelatedMusicByRule(musicCode, rule, page, pageSize);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public PagedMusicList getLocalMusicRelate(String musicName, String rule, String page, String pageSize) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getLocalMusicRelate(musicName, rule, page, pageSize);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * The only value of type Void is null, so a normal return is always null and success is
       * signalled by the absence of an exception. The same holds for reportVideoPlay, reportVideoExposure,
       * addRecoMusic and resetRecentlyPlayed.
       */
      public Void remindFollowUpdate(String uid) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).remindFollowUpdate(uid);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * reportVideoPlay and reportVideoExposure both take only videoCode and differ just in the
       * MediaApi method called.
       */
      public Void reportVideoPlay(String videoCode) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).reportVideoPlay(videoCode);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public Void reportVideoExposure(String videoCode) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).reportVideoExposure(videoCode);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * Mirrors getLikes in arguments and return type, and calls MediaApi.works instead.
       */
      public MusicListResponse getWorks(String lastId, int limit) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).works(lastId, limit);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * star is a float forwarded without rounding or checks, and reason can be any String,
       * including an empty one.
       */
      public Void addRecoMusic(String musicCode, String reason, float star) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).addRecoMusic(musicCode, reason, star);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public Void resetRecentlyPlayed() {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).resetRecentlyPlayed();
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * Sends musicCode alone and returns ResultResponse, the same result type likeMusic returns.
       */
      public ResultResponse dislikeMusic(String musicCode) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).dislikeMusic(musicCode);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * page and pageSize are ints forwarded without bounds checks, so a zero or negative value
       * reaches the API unchanged.
       */
      public MusicPage getDownloadedMusic(int page, int pageSize) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getDownloadedMusic(page, pageSize);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public FeedFilters getFeedFilters() {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getFeedFilters();
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * Argument order is channel, mode, lastId, limit. Swapping the leading Strings would still
       * compile but would send the wrong values.
       */
      public MusicListResponse getFollowFeed(String channel, String mode, String lastId, int limit) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getFollowFeed(channel, mode, lastId, limit);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * One of several channel-keyed reads, along with getChipArea, getRecoTags and getTopics, and
       * the channel is passed unchanged.
       */
      public ChannelSons getChannelSons(String channel) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getChannelSons(channel);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public MusicListResponse getFavList() {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getFavList();
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * musicCodes is one String, which this method neither splits nor joins.
       */
      public MusicListResponse getMusicInfoByCode(String musicCodes) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getMusicInfoByCode(musicCodes);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * Takes no arguments, and since this class keeps no earlier result, every call sends a new
       * request.
       */
      public VideoCover refreshMusicPlayBackground() {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).refreshMusicPlayBackground();
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * Argument order is limit then lastId, the reverse of getLikes and getRecentPlayList.
       */
      public MusicListResponse getMyRecoMusics(int limit, String lastId) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getMyRecoMusics(limit, lastId);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * Calls getRecentPlayList on the API.
       */
      public MusicListResponse getRecentPlayList(String lastId, int limit) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getRecentPlayList(lastId, limit);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * limit comes before lastId, as in getMyRecoMusics.
       */
      public MusicListResponse getRecoMusics(String channel, String tag, int limit, String lastId) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getRecoMusics(channel, tag, limit, lastId);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public ChannelTags getRecoTags(String channel) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getRecoTags(channel);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * getRelatedMusic below also calls this and converts the returned config into a model.
       */
      public RelatePageConfig getRelatePageConfig() {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getRelatePageConfig();
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /** The related-music page's tabs, read from the page config. */
      public com.albevo.player.v2.business.media.model.RelatedMusicModel getRelatedMusic() {
          // This is a network request with no try around it, so any DataAccessException or execute
          // failure from getRelatePageConfig propagates from getRelatedMusic.
          RelatePageConfig config = getRelatePageConfig();
          com.albevo.player.v2.business.media.model.RelatedMusicModel model = new com.albevo.player.v2.business.media.model.RelatedMusicModel();
          // A null config or a null item list leaves the model with no items added instead of
          // failing.
          if (config != null && config.getItems() != null) {
              // Order is kept. Config items (type A, rule r1) then (type B, rule r2) become two
              // RelatedItems in that same order, each holding only type and rule.
              for (RelatePageConfig.Item item : config.getItems()) {
                  model.getItems().add(new com.albevo.player.v2.business.media.model.RelatedMusicModel.RelatedItem(item.getType(), item.getRule()));
              }
          }
          return model;
      }

      /**
       * Takes musicCode and lastId but no limit, unlike the other lastId-paged reads in this
       * class.
       */
      public MusicListResponse getRelatedReco(String musicCode, String lastId) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getRelatedReco(musicCode, lastId);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public TopicList getTopics(String channel) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getTopics(channel);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * getUserRecoMusicConfig and getUserRecoMusicInfo both yield UserRecommendation.
       */
      public UserRecommendation getUserRecoMusicConfig() {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getUserRecoMusicConfig();
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public UserRecommendation getUserRecoMusicInfo(String musicCode) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getUserRecoMusicInfo(musicCode);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * The only method here that returns VideoListResponse. lastId comes before mode, the reverse
       * of getFollowFeed's mode-then-lastId order.
       */
      public VideoListResponse getFeed(String lastId, String mode) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getFeed(lastId, mode);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * Returns AdConfigResponse from the config.model package rather than a media data type.
       */
      public AdConfigResponse getGuideLike() {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getGuideLike();
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * The request map is handed to the API as given, with no keys added or removed here.
       */
      public MusicListResponse getHomeFeed(HashMap<String, String> request) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).getHomeFeed(request);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * Sends channel together with musicCode, whereas dislikeMusic sends musicCode alone.
       */
      public ResultResponse likeMusic(String musicCode, String channel) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(MediaApi.class).likeMusic(musicCode, channel);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }
}
