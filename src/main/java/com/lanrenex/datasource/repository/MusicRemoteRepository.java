/*
 * Fetches danmu data for a music code from the remote danmu.api.DanmuApi, either for comments or
 * for video. Both methods build the call inside a try that turns any Throwable into a
 * RepositoryException. They then run it with execute outside that try, so request failures reach
 * the caller without being wrapped by this class.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
public class MusicRemoteRepository extends BaseRepository {

    public MusicRemoteRepository() {
        super.initRefs();
    }

    public app.comment.model.LyricInfo getCommentDanmu(String musicCode) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<app.comment.model.LyricInfo>> call;
        try {
            danmu.api.DanmuApi api = client.create(danmu.api.DanmuApi.class);
            call = api.getCommentDanmu(musicCode);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    /**
     * Same argument and LyricInfo result type as getCommentDanmu; only the DanmuApi method
     * differs.
     */
    public app.comment.model.LyricInfo getVideoDanmu(String musicCode) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<app.comment.model.LyricInfo>> call;
        try {
            danmu.api.DanmuApi api = client.create(danmu.api.DanmuApi.class);
            call = api.getVideoDanmu(musicCode);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }
}
