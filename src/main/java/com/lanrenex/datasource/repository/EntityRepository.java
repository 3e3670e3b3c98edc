/*
 * Asks the server for a GroupPageDto by sending a GroupPageRequest through MessageApi.findMessage.
 */
package com.lanrenex.datasource.repository;

import music.room.model.GroupPageDto;
import music.room.model.GroupPageRequest;
import music.room.api.MessageApi;

public class EntityRepository extends BaseRepository {

    public EntityRepository() {
        super.initRefs();
    }

    public GroupPageDto findMessage(GroupPageRequest entity) {
        ApiCaller retrofit = getRetrofit();
        final retrofit2.Call<com.albevo.player.servers.http.api.config.ApiResponse<GroupPageDto>> call;
        try {
            MessageApi api = retrofit.create(MessageApi.class);
            // The request object is passed on as given. Failures while creating the call become
            // DataAccessException, but exceptions from execute are not wrapped.
            call = api.findMessage(entity);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

}
