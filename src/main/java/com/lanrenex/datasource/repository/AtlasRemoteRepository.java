/*
 * Fetches atlas pictures, atlas lists and picture info from the remote service, and uploads
 * pictures for a music code. Every fetch or upload method follows one pattern: getRetrofit
 * supplies an ApiCaller, create builds an atlas.AtlasApi from it, and the matching API method
 * builds a retrofit2.Call. execute then runs that call and returns the type wrapped by
 * ApiResponse. Building the call is inside the try, so any Throwable there becomes a
 * RepositoryException; execute sits outside it, and whatever it throws reaches the caller
 * unchanged.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;

public class AtlasRemoteRepository extends BaseRepository {

    /**
     * The constructor calls the inherited initRefs, so this runs before any method can reach
     * getRetrofit.
     */
    public AtlasRemoteRepository() {
        super.initRefs();
    }


    /**
     * Returns the same SuccessResult type as fetchAtlasPicDetail; both take only the picture id
     * and differ just in the AtlasApi method they call.
     */
    public app.feedback.SuccessResult fetchAtlasPic(String atlas_pic_id) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<app.feedback.SuccessResult>> call;
        try {
            atlas.AtlasApi api = client.create(atlas.AtlasApi.class);
            call = api.fetchAtlasPic(atlas_pic_id);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        // Kept outside the try, so failures during the request itself are not wrapped by this
        // method.
        return client.execute(call);
    }

    public app.feedback.SuccessResult fetchAtlasPicDetail(String atlas_pic_id) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<app.feedback.SuccessResult>> call;
        try {
            atlas.AtlasApi api = client.create(atlas.AtlasApi.class);
            call = api.fetchAtlasPicDetail(atlas_pic_id);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    /**
     * fetchPicInfo and fetchAtlasInfo take the same two ids and return PushGalleryPicsResult, as
     * fetchMusicAtlas does; only the AtlasApi method differs.
     */
    public atlas.PushGalleryPicsResult fetchPicInfo(String atlas_id, String pic_id) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<atlas.PushGalleryPicsResult>> call;
        try {
            atlas.AtlasApi api = client.create(atlas.AtlasApi.class);
            call = api.fetchPicInfo(atlas_id, pic_id);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    /**
     * All three arguments go to fetchAtlasList as given, with no checking or conversion here, so
     * limit stays a string.
     */
    public atlas.AtlasListResult fetchAtlasList(String uid, String last_id, String limit) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<atlas.AtlasListResult>> call;
        try {
            atlas.AtlasApi api = client.create(atlas.AtlasApi.class);
            call = api.fetchAtlasList(uid, last_id, limit);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    public atlas.PushGalleryPicsResult fetchMusicAtlas(String musicCode) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<atlas.PushGalleryPicsResult>> call;
        try {
            atlas.AtlasApi api = client.create(atlas.AtlasApi.class);
            call = api.fetchMusicAtlas(musicCode);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    public atlas.PushGalleryPicsResult fetchAtlasInfo(String atlas_id, String pic_id) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<atlas.PushGalleryPicsResult>> call;
        try {
            atlas.AtlasApi api = client.create(atlas.AtlasApi.class);
            call = api.fetchAtlasInfo(atlas_id, pic_id);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    /**
     * pics is a single String forwarded untouched, so any joining of several pictures into it must
     * be done by the caller.
     */
    public app.feedback.SuccessResult uploadPics(String musicCode, String pics) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<ApiResponse<app.feedback.SuccessResult>> call;
        try {
            atlas.AtlasApi api = client.create(atlas.AtlasApi.class);
            call = api.uploadPics(musicCode, pics);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

}
