/*
 * Room access to two tables: local publish drafts (publishdraftlocal) and published music records
 * (published_music). Both inserts use REPLACE, so writing a row whose primary key already exists
 * overwrites it instead of failing. Draft lists come newest first by createTime, and music records
 * newest first by updateTime. Status 2 is the value PublishUploadVideoWorker sets when a draft
 * finishes. The unpublished query excludes those rows, and the group cleanup deletes only those
 * rows.
 */
package com.albevo.player.v2.ui.publishv2.v3;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.albevo.player.v3.datasource.db.config.KyRoom;
import com.lanrenex.datasource.repository.db.configuration.DatabaseBinding;

import java.util.List;

import app.annotation.NonNull2;
import app.annotation.Nullable2;
import app.publish.db.PublishDraft;
import app.publish.db.PublishedMusic;

@DatabaseBinding(value = KyRoom.class)
@Dao
public interface PublishDraftDao {
    /**
     * A null draft is allowed by the annotation. An existing code makes this an overwrite rather
     * than a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDraft(@Nullable2 PublishDraft draft);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMusic(@Nullable2 PublishedMusic music);

    /**
     * 发布的草稿和失败的草稿，按创建时间倒序
     *
     * @return 发布的草稿，按创建时间倒序
     */
    @Nullable2
    @Query("select * from publishdraftlocal where status!=2 order by createTime desc ")
    List<PublishDraft> queryUnpublishedDrafts();

    /**
     * 按照合辑的ID查询草稿列表
     *
     * @param groupId 合辑的ID
     * @return 合辑对应的草稿列表
     */
    @Nullable2
    @Query("select * from publishdraftlocal where draftGroupId=:groupId order by createTime desc ")
    List<PublishDraft> queryDraftsByGroup(@NonNull2 String groupId);

    /**
     * 根据code查找草稿
     *
     * @param primaryKey primarykey
     * @return 草稿的实体
     */
    @Nullable2
    @Query("select * from publishdraftlocal where code=:primaryKey")
    PublishDraft queryDraftByCode(@NonNull2 String primaryKey);

    /**
     * 按code删除草稿
     *
     * @param code code
     */
    @Query("delete from publishdraftlocal where code=:code")
    void deleteByCode(@NonNull2 String code);

    /**
     * 按path删除发布记录
     *
     * @param path path
     */
    @Query("delete from published_music where path=:path")
    void deleteMusicByPath(@NonNull2 String path);

    /**
     * 按path获取发布记录
     *
     * @param path path
     * @return 发布记录的实体
     */
    @Nullable2
    @Query("select * from published_music where path=:path")
    PublishedMusic queryMusicByPath(@NonNull2 String path);

    /**
     * Returns every published_music row, most recently updated first. The annotation marks the
     * result as possibly null.
     */
    @Nullable2
    @Query("select * from published_music order by updateTime desc ")
    List<PublishedMusic> queryAllMusic();


    /**
     * 删除发布成功的草稿
     *
     * @param groupId groupId
     */
    @Query("delete from publishdraftlocal where draftGroupId=:groupId and status==2")
    void deletePublishedByGroup(@NonNull2 String groupId);
}
