/*
 * Exposes media actions as blocking methods over MediaService. They cover deleting works, liking,
 * disliking and hating videos or music, downloading, resaving and removing music, banners, report
 * reasons and report submissions, ad click reporting, heartbeats and share confirmations. Each
 * method repeats one sequence: obtain the ApiCaller from getRetrofit, then build the MediaService
 * Call inside a try that converts any Throwable into DataAccessException. It then hands the Call
 * to execute and returns the typed result. The constructor's initRefs call runs before any method
 * can reach getRetrofit.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import java.util.List;

import app.media.api.MediaService;
import app.model.feed.EmptyResult;
import app.parser.PageResult;
import com.albevo.player.v2.repository.media.data.ResultResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.repository.report.ReportConfig;
import com.albevo.player.v2.repository.report.ReportCategory;
import model.BannerItem;
import retrofit2.Call;

/**
 * Media相关
 * <p>
 */
public class MediaRepository extends BaseRepository {

    /**
     * initRefs is invoked from the constructor, so an instance is set up before any of its request
     * methods can run.
     */
    public MediaRepository() {
        super.initRefs();
    }

    /**
     * isDraftBox is an int passed through without checks or conversion to a boolean, so the caller
     * supplies the exact value MediaService takes.
     */
    public EmptyResult deleteWork(String code, int isDraftBox) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            // Only building the Call is guarded. Any Throwable here, an Error included, is wrapped
            // in DataAccessException.
            call = retrofit.create(MediaService.class).deleteWork(code, isDraftBox);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }

        // execute runs outside the try, so failures while the request runs are not rewrapped by
        // this method.
        return retrofit.execute(call);
    }

    /**
     * Returns ResultResponse rather than the EmptyResult that hateVideo returns for the same kind
     * of videoCode argument.
     */
    public ResultResponse dislikeVideo(String videoCode) {
        Call<ApiResponse<ResultResponse>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).dislikeVideo(videoCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public EmptyResult downloadMusic(String code) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).downloadMusic(code);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * location is forwarded unchanged. The PageResult wrapper comes back as execute returns it and
     * is not unwrapped to a plain list here.
     */
    public PageResult<BannerItem> getBannerList(String location) {
        Call<ApiResponse<PageResult<BannerItem>>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).getBannerList(location);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Unlike getReportReasons, which takes no argument and yields a ReportConfig, this takes a
     * type and yields a List of ReportCategory.
     */
    public List<ReportCategory> getReportSubReasons(String type) {
        Call<ApiResponse<List<ReportCategory>>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).getReportSubReasons(type);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * channel is sent alongside musicCode, whereas hateVideo sends only the video code.
     */
    public EmptyResult hateMusic(String musicCode, String channel) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).hateMusic(musicCode, channel);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public EmptyResult hateVideo(String videoCode) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).hateVideo(videoCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Sends likeVideo. It shares the ResultResponse type with dislikeVideo, which sends
     * dislikeVideo.
     */
    public ResultResponse likeVideo(String videoCode) {
        Call<ApiResponse<ResultResponse>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).likeVideo(videoCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public EmptyResult shareMusicSuccess(String musicCode) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).shareMusicSuccess(musicCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * The only method here that returns SongInfo. musicCode and musicName go to resaveMusic in
     * that order.
     */
    public SongInfo resaveMusic(String musicCode, String musicName) {
        Call<ApiResponse<SongInfo>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).resaveMusic(musicCode, musicName);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public EmptyResult removeMusic(String code) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).removeMusic(code);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * The nine String arguments are passed by position to MediaService.submitReport in the order
     * declared here. Swapping two neighbours, such as desc and pics, compiles without complaint
     * but sends each value in the other's field, so keep this list in step with MediaService.
     */
    public EmptyResult submitReport(
            String outerId,
            String type,
            String desc,
            String pics,
            String reportType,
            String content,
            String mobile,
            String extData,
            String subType
    ) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).submitReport(outerId, type, desc,
                    pics, reportType, content, mobile, extData, subType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }


    /**
     * reportComment, reportMusic, reportUser and reportVideo share one shape: a target identifier,
     * a type and free text. Each sends these to its own MediaService method without checking them.
     */
    public EmptyResult reportComment(String uid, String type, String content) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).reportComment(uid, type, content);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public EmptyResult reportMusic(String musicCode, String type, String content) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).reportMusic(musicCode, type, content);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Takes no arguments. Pair it with getReportSubReasons when a chosen reason type needs its sub
     * reasons.
     */
    public ReportConfig getReportReasons() {
        Call<ApiResponse<ReportConfig>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).getReportReasons();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * The public name says click, but the request goes to MediaService.reportAd, with groupId
     * first and adId second.
     */
    public EmptyResult reportAdClick(String groupId, String adId) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).reportAd(groupId, adId);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * duration is an int and timestamp a long. Both are forwarded without conversion or range
     * checks, so the units are chosen by the caller.
     */
    public EmptyResult sendHeartbeat(int duration, long timestamp) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).sendHeartbeat(duration, timestamp);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public EmptyResult reportUser(String uid, String type, String content) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).reportUser(uid, type, content);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public EmptyResult reportVideo(String videoCode, String type, String content) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).reportVideo(videoCode, type, content);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * The video counterpart of shareMusicSuccess. It takes a single code and returns an
     * EmptyResult.
     */
    public EmptyResult shareVideoSuccess(String videoCode) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MediaService.class).shareVideoSuccess(videoCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

}
