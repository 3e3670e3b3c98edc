/*
 * Reads and saves report reasons in the local database, and posts a hateVideo request through
 * MediaService. The database methods keep the DAO call inside the try. The network method wraps
 * only the creation of the call and lets exceptions from execute pass.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.v2.repository.report.ReasonDao;
import com.albevo.player.v2.repository.report.ReportReason;
import com.albevo.player.v3.datasource.db.config.KyRoom;

public class ReportRepository extends BaseRepository {

    public ReportRepository() {
        super.initRefs();
    }

    public ReportReason getReport(String primaryKey) {
        DaoProvider daoProvider = getDatabase();
        try {
            // Uses ReasonDao.class with KyRoom.class and then getReasonDao; the primary key goes
            // to findReason unchanged.
            KyRoom dao = daoProvider.createDao(ReasonDao.class, KyRoom.class);
            return dao.getReasonDao().findReason(primaryKey);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
    }

    /**
     * The short video pager's "no interest" report: sends hateVideo for the video's code.
     */
    public app.model.feed.EmptyResult postReport(String videoCode) {
        ApiCaller retrofit = getRetrofit();
        retrofit2.Call<com.albevo.player.servers.http.api.config.ApiResponse<app.model.feed.EmptyResult>> call;
        try {
            // The types here are fully qualified instead of imported; the video code is the only
            // argument.
            call = retrofit.create(app.media.api.MediaService.class).hateVideo(videoCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public void saveReport(ReportReason entity) {
        DaoProvider daoProvider = getDatabase();
        try {
            KyRoom dao = daoProvider.createDao(ReasonDao.class, KyRoom.class);
            // insertReason stores the entity as given, and this method returns nothing.
            dao.getReasonDao().insertReason(entity);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
    }
}
