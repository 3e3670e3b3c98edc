/*
 * Wraps MusicApi endpoints for ring lookup, general and resource feedback, feedback banners and
 * reason lists, music operations, MV and lyric reports, and video downloads. Every method takes
 * the ApiCaller from the base class and builds a retrofit2 Call inside a try that turns failures
 * into DataAccessException. It then returns what execute yields for that ApiResponse-typed call.
 * Arguments are passed through without checks or changes.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import app.feedback.BannerList;
import app.feedback.FeedbackInfo;
import app.feedback.PurchaseInfo;
import app.feedback.ResourceReasonList;
import app.feedback.SuccessResult;
import app.music.api.MusicApi;
import retrofit2.Call;

public class MusicRepository3 extends BaseRepository {

    public MusicRepository3() {
        super.initRefs();
    }

    public PurchaseInfo checkRingExist(String musicName) {
        ApiCaller retrofit = getRetrofit();
        final retrofit2.Call<ApiResponse<PurchaseInfo>> call;
        try {
            // The music name is sent as given to checkRingExist, and the answer comes back as a
            // PurchaseInfo.
            call = retrofit.create(MusicApi.class).checkRingExist(musicName);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        // Reaching this line means the call was built; exceptions from execute are not converted
        // here.
        return retrofit.execute(call);
    }

    public SuccessResult submitFeedback(String type, String content, String contact, String imgMediaContent, String videoMediaContent) {
        ApiCaller retrofit = getRetrofit();
        final retrofit2.Call<ApiResponse<SuccessResult>> call;
        try {
            MusicApi api = retrofit.create(MusicApi.class);
            // The five strings are forwarded in this order; the image and video media content are
            // passed as strings.
            call = api.submitFeedback(type, content, contact, imgMediaContent, videoMediaContent);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public BannerList getFeedbackBanner() {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<BannerList>> call;
        try {
            MusicApi api = retrofit.create(MusicApi.class);
            // Takes no arguments; the banner list comes straight from getFeedbackBanner.
            call = api.getFeedbackBanner();
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    /**
     * Calls getResourceReasonList. getResourceReasons passes the same category to
     * getResourceReasons and gets FeedbackInfo instead.
     */
    public ResourceReasonList getResourceReasonList(String category) {
        // The ApiCaller comes from the soft reference in BaseRepository and is fetched again from
        // RepositoryManager if that reference was cleared.
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<ResourceReasonList>> call;
        try {
            MusicApi api = retrofit.create(MusicApi.class);
            call = api.getResourceReasonList(category);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public FeedbackInfo getResourceReasons(String category) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<FeedbackInfo>> call;
        try {
            MusicApi api = retrofit.create(MusicApi.class);
            call = api.getResourceReasons(category);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public SuccessResult submitResourceFeedback(String type, String content, String resourceType, String resourceCode) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<SuccessResult>> call;
        try {
            MusicApi api = retrofit.create(MusicApi.class);
            // Type, content, resource type and resource code go to submitResourceFeedback in that
            // order.
            call = api.submitResourceFeedback(type, content, resourceType, resourceCode);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public SuccessResult operateMusic(String musicCode, String operate) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<SuccessResult>> call;
        try {
            MusicApi api = retrofit.create(MusicApi.class);
            // Forwards to operateMusicTop, not to an API method named operateMusic; the operate
            // string is passed through unchanged.
            call = api.operateMusicTop(musicCode, operate);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public SuccessResult reportMvNotMatch(String musicCode) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<SuccessResult>> call;
        try {
            MusicApi api = retrofit.create(MusicApi.class);
            // Only the music code is sent to reportMvNotMatch.
            call = api.reportMvNotMatch(musicCode);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public SuccessResult submitLrcFeedback(int type, String code, int noLrc) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<SuccessResult>> call;
        try {
            MusicApi api = retrofit.create(MusicApi.class);
            // type and noLrc stay ints all the way to submitLrcFeedback, with code passed between
            // them.
            call = api.submitLrcFeedback(type, code, noLrc);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public SuccessResult getVideoDownload(String code) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<SuccessResult>> call;
        try {
            MusicApi api = retrofit.create(MusicApi.class);
            // getVideoDownload yields a SuccessResult rather than a media object, so callers get
            // only what that type carries.
            call = api.getVideoDownload(code);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }


}
