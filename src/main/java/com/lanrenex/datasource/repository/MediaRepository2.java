/*
 * Wraps two MediaApi requests with the same build-then-execute pattern: only building the Call is
 * wrapped in RepositoryException, and the payload from execute is returned as is.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;

import mediamodel.ChannelConfig;
import mediaapi.MediaApi;
import com.albevo.player.v2.repository.media.data.MusicListResponse;
import retrofit2.Call;

public class MediaRepository2 extends BaseRepository {

    public MediaRepository2() {
        super.initRefs();
    }

    public ChannelConfig getChannelConfig() {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<ChannelConfig>> call;
        try {
            call = api.create(MediaApi.class).getChannelConfig();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * limit is a String here, not an int; lastId, limit and channel are forwarded unchanged in
     * that order.
     */
    public MusicListResponse getMediaList(String lastId, String limit, String channel) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<MusicListResponse>> call;
        try {
            call = api.create(MediaApi.class).getMediaList(lastId, limit, channel);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }
}
