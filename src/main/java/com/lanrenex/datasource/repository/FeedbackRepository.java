/*
 * Stores and reads feedback records in the local database, and sends report and submit requests
 * through MusicApi. The database methods keep the whole DAO call inside the try, so any failure
 * there becomes a DataAccessException. The network methods wrap only the creation of the call.
 */
package com.lanrenex.datasource.repository;

import app.feedback.FeedbackEntity;
import app.music.api.MusicApi;
import com.albevo.player.v2.repository.feedback.dao.FeedbackDao;
import com.albevo.player.v3.datasource.db.config.KyRoom;

import retrofit2.Call;

public class FeedbackRepository extends BaseRepository {

    public FeedbackRepository() {
        super.initRefs();
    }

    public void insertFeedback(FeedbackEntity feedbackLocal) {
        DaoProvider daoProvider = getDatabase();
        try {
            // A DAO holder is created from the DaoProvider on each call, and the feedback DAO is
            // then taken from it.
            KyRoom dao = daoProvider.createDao(FeedbackDao.class, KyRoom.class);
            dao.getFeedbackDao().insertFeedback(feedbackLocal);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
    }

    public FeedbackEntity getFeedback(String category) {
        DaoProvider daoProvider = getDatabase();
        try {
            KyRoom dao = daoProvider.createDao(FeedbackDao.class, KyRoom.class);
            // Returns whatever findByCategory gives for this category, unchanged.
            return dao.getFeedbackDao().findByCategory(category);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
    }

    public Void report(String source, String type) {
        ApiCaller retrofit = getRetrofit();
        // The Call is raw here, so the compiler does not check execute's result against the Void
        // return type.
        Call call;
        try {
            MusicApi api = retrofit.create(MusicApi.class);
            call = api.report(source, type);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public Void submit(String source, String url) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            MusicApi api = retrofit.create(MusicApi.class);
            call = api.submit(source, url);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }
}
