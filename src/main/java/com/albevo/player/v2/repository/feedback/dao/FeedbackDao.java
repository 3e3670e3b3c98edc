/*
 * Declares the Room access contract for the feedback table: storing one FeedbackEntity per call
 * and reading back the row whose category equals a given value.
 */
package com.albevo.player.v2.repository.feedback.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.albevo.player.v3.datasource.db.config.KyRoom;
import com.lanrenex.datasource.repository.db.configuration.DatabaseBinding;

import app.feedback.FeedbackEntity;

@DatabaseBinding(KyRoom.class)
@Dao
public interface FeedbackDao {

    /**
     * On a constraint conflict the existing row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFeedback(FeedbackEntity feedbackLocal);

    @Query("SELECT * FROM feedback where category = :category")
    FeedbackEntity findByCategory(String category);
}
