/*
 * Calls the remote publishing API for music saving, channel lists, cut-music info,
 * recommendations, upload credentials, URL parsing, lyric recognition and lyric feedback. Every
 * endpoint method gets an ApiCaller from getRetrofit and builds an app.publish.api.PublishApi with
 * create. It builds the retrofit2.Call for its endpoint inside a try that turns any Throwable into
 * a RepositoryException. It then runs the call with execute outside that try, returning the type
 * wrapped by ApiResponse, so failures of the request itself are not wrapped by this class. The
 * class has no fields of its own.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import music.data.VideoListResult;

import java.util.List;
import java.util.Map;

public class PublishRemoteRepository extends BaseRepository {

    /**
     * Calls the inherited initRefs before any method can reach getRetrofit.
     */
    public PublishRemoteRepository() {
        super.initRefs();
    }


    /**
     * json is sent as one String alongside topicId, and the reply is a List of SongInfo; saveMusic
     * instead takes a parameter map and returns one SongInfo.
     */
    public List<com.albevo.player.v2.repository.media.data.SongInfo> batchSaveMusic(String topicId, String json) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<List<com.albevo.player.v2.repository.media.data.SongInfo>>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.batchSaveMusic(topicId, json);
        } catch (Throwable throwable) {
            // Wraps failures from create or from building the call; execute below is outside the
            // try.
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    /**
     * Takes no arguments; the list of IdTitleInfo comes straight from execute.
     */
    public List<com.albevo.player.v2.repository.publish.data.IdTitleInfo> getChannels() {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<List<com.albevo.player.v2.repository.publish.data.IdTitleInfo>>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.getChannels();
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    /**
     * Single-item form. getMusicCutInfos uses the same taskId but returns the plural MusicCutInfos.
     */
    public com.albevo.player.v2.repository.publish.data.MusicCutInfo getMusicCutInfo(String taskId) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<com.albevo.player.v2.repository.publish.data.MusicCutInfo>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.getMusicCutInfo(taskId);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    public com.albevo.player.v2.repository.publish.data.MusicCutInfos getMusicCutInfos(String taskId) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<com.albevo.player.v2.repository.publish.data.MusicCutInfos>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.getMusicCutInfos(taskId);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    /**
     * The result is typed PublishConfigData, not a song list, so any songs inside it are for the
     * caller to read out.
     */
    public com.albevo.player.v2.repository.publish.data.PublishConfigData getRandomPopularSongs() {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<com.albevo.player.v2.repository.publish.data.PublishConfigData>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.getRandomPopularSongs();
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    /**
     * titles is handed to getRecommendedTitle as the List itself, and an empty list is sent as is,
     * with no short cut here.
     */
    public List<com.albevo.player.v2.repository.publish.data.RecommendedTitle> getRecommendedTitle(List<String> titles) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<List<com.albevo.player.v2.repository.publish.data.RecommendedTitle>>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.getRecommendedTitle(titles);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    /**
     * The result type is MusicSaveResult; page and tag go to the endpoint unchecked, so any range
     * check on page is the caller's job.
     */
    public com.albevo.player.v2.repository.publish.data.MusicSaveResult getRecommendedVideoList(int page, String tag) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<com.albevo.player.v2.repository.publish.data.MusicSaveResult>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.getRecommendedVideoList(page, tag);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    /**
     * All ten arguments are Strings forwarded in this order, including numeric ones like fileSize,
     * duration, width and height, so callers must format them; swapping two adjacent arguments
     * would not be caught by the compiler.
     */
    public com.albevo.player.v2.repository.publish.data.VideoUploadInfo getVideoSts(String title, String fileName, String isTransCode, String musicCode, String publicVideoId, String fileSize, String duration, String width, String height, String extInfo) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<com.albevo.player.v2.repository.publish.data.VideoUploadInfo>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.getVideoSts(title, fileName, isTransCode, musicCode, publicVideoId, fileSize, duration, width, height, extInfo);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    /**
     * type is the only argument and is forwarded as given; the OssCredentials result is returned
     * directly.
     */
    public com.albevo.player.v2.repository.publish.data.OssCredentials getSts(String type) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<com.albevo.player.v2.repository.publish.data.OssCredentials>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.getSts(type);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    /**
     * url is forwarded without any check in this class, and the reply is typed PublishContent.
     */
    public com.albevo.player.v2.repository.publish.data.PublishContent parseUrl(String url) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<com.albevo.player.v2.repository.publish.data.PublishContent>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.parseUrl(url);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    /**
     * lastId and limit are Strings forwarded unchanged; the VideoListResult type comes from the
     * imported music.data package.
     */
    public VideoListResult getPublicVideoList(String lastId, String limit) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<VideoListResult>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.getPublicVideoList(lastId, limit);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    /**
     * page and pageSize are Strings here, unlike getRecommendedVideoList, which takes an int.
     */
    public com.albevo.player.v2.repository.publish.data.MusicPageResponse getRecoPublishMusicList(String page, String pageSize) {
        // Both strings go through unchanged, so a non-numeric page is sent as is.
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<com.albevo.player.v2.repository.publish.data.MusicPageResponse>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.getRecoPublishMusicList(page, pageSize);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    /**
     * Unlike getRecoPublishMusicList, this takes a List of md5 strings and no page arguments, and
     * it returns PublishMusicPageV2.
     */
    public com.albevo.player.v2.repository.publish.data.PublishMusicPageV2 getRecoPublishMusicListV2(java.util.List<String> md5s) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<com.albevo.player.v2.repository.publish.data.PublishMusicPageV2>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.getRecoPublishMusicListV2(md5s);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    /**
     * type is an int while low_reliability is a String; both go to recognizeLrc as given, with
     * music_code first.
     */
    public com.albevo.player.v2.repository.publish.data.LyricsInfo recognizeLrc(String music_code, int type, String low_reliability) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<com.albevo.player.v2.repository.publish.data.LyricsInfo>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.recognizeLrc(music_code, type, low_reliability);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    /**
     * params is forwarded as one Map, so its keys and values are built by the caller; nothing is
     * added or checked here.
     */
    public com.albevo.player.v2.repository.media.data.SongInfo saveMusic(Map<String, String> params) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<com.albevo.player.v2.repository.media.data.SongInfo>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.saveMusic(params);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    /**
     * Sends music_code, lrc_url and feedback_type in that order and returns the shared
     * SuccessResult type.
     */
    public app.feedback.SuccessResult saveUserLrc(String music_code, String lrc_url, String feedback_type) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<app.feedback.SuccessResult>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.saveUserLrc(music_code, lrc_url, feedback_type);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    /**
     * Only a URL string is sent, not file data; the CutMusicUpload result is returned to the
     * caller directly.
     */
    public com.albevo.player.v2.repository.publish.data.CutMusicUpload uploadMusicForCut(String music_url) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<com.albevo.player.v2.repository.publish.data.CutMusicUpload>> call;
        try {
            app.publish.api.PublishApi api = client.create(app.publish.api.PublishApi.class);
            call = api.uploadMusicForCut(music_url);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

}
