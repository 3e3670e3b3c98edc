package com.albevo.player.accountmodel.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanrenex.datasource.repository.db.configuration.DatabaseName;

import user.db.UserAccount;
import user.db.UserVisitor;

/**
 * Room access to the signed-in account ("kyAccount") and the visitor session ("kyVisitor") in the
 * account database (see AccountDatabaseConfiguration).
 */
@Dao
@DatabaseName(name = "kyAccountDB")
public interface AccountDao {

    @Query("delete from kyAccount")
    void deleteAccount();

    @Query("delete from kyVisitor")
    void deleteVisitor();

    @Query("select * from kyAccount limit 1")
    UserAccount getAccount();

    @Query("select * from kyVisitor limit 1")
    UserVisitor getVisitor();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAccount(UserAccount account);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVisitor(UserVisitor visitor);

    @Query("update kyAccount set age = :age where uid = :uid")
    void updateAge(String uid, int age);

    @Query("update kyAccount set avatar = :avatar where uid = :uid")
    void updateAvatar(String uid, String avatar);

    @Query("update kyAccount set city = :city where uid = :uid")
    void updateCity(String uid, String city);

    @Query("update kyAccount set gender = :gender where uid = :uid")
    void updateGender(String uid, String gender);

    @Query("update kyAccount set mobile = :mobile where uid = :uid")
    void updateMobile(String uid, String mobile);

    @Query("update kyAccount set name = :name where uid = :uid")
    void updateName(String uid, String name);

    @Query("update kyAccount set accessToken = :accessToken, refreshToken = :refreshToken where uid = :uid")
    void updateTokens(String uid, String accessToken, String refreshToken);

    /** How many visitor rows hold exactly this uid and token. */
    @Query("select count(*) from kyVisitor where uid = :uid and token = :token")
    int updateVisitorToken(String uid, String token);
}
