/*
 * Stores and queries publish drafts and published-music records in the local KyRoom database.
 * Every method except queryDraftPair gets a DaoProvider from getDatabase, then a PublishDraftDao
 * through createDao and publishDraftDao(). Each makes one DAO call inside a try that wraps any
 * Throwable in a RepositoryException. queryDraftPair is the only method that works on results: it
 * reads a group through getGroups and sorts the drafts by status in memory.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.v2.ui.publishv2.v3.PublishDraftDao;
import com.albevo.player.v3.datasource.db.config.KyRoom;
import app.publish.db.PublishDraft;
import app.publish.db.PublishedMusic;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class PublishLocalRepository extends BaseRepository {

    public PublishLocalRepository() {
        super.initRefs();
    }

    /**
     * Calls deleteMusicByPath with the path; getByPath reads a PublishedMusic by the same path
     * through queryMusicByPath.
     */
    public void deleteByPath(String path) {
        DaoProvider p = getDatabase();
        try {
            PublishDraftDao d = p.createDao(PublishDraftDao.class, KyRoom.class).publishDraftDao();
            d.deleteMusicByPath(path);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Deletes through deleteByCode; getByPrimaryKey looks drafts up through queryDraftByCode, so
     * its primaryKey argument is a code of the same kind.
     */
    public void deleteByCode(String code) {
        DaoProvider p = getDatabase();
        try {
            PublishDraftDao d = p.createDao(PublishDraftDao.class, KyRoom.class).publishDraftDao();
            d.deleteByCode(code);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }


    /**
     * Calls deletePublishedByGroup, so which of the group's rows are removed is decided by that
     * DAO query, not by any status check here.
     */
    public void deleteByGroupId(String groupId) {
        DaoProvider database = getDatabase();
        try {
            PublishDraftDao dao = database.createDao(PublishDraftDao.class, KyRoom.class).publishDraftDao();
            dao.deletePublishedByGroup(groupId);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Returns what queryUnpublishedDrafts gives, a list of PublishDraft rows rather than group
     * ids.
     */
    public List<PublishDraft> getAllGroups() {
        DaoProvider database = getDatabase();
        try {
            PublishDraftDao dao = database.createDao(PublishDraftDao.class, KyRoom.class).publishDraftDao();
            return dao.queryUnpublishedDrafts();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public List<PublishDraft> getGroups(String groupId) {
        DaoProvider database = getDatabase();
        try {
            PublishDraftDao dao = database.createDao(PublishDraftDao.class, KyRoom.class).publishDraftDao();
            return dao.queryDraftsByGroup(groupId);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * The group's drafts split by status: first the published ones, then the failed ones.
     */
    public Pair<List<PublishDraft>, List<PublishDraft>> queryDraftPair(String groupId) {
        List<PublishDraft> published = new ArrayList<>();
        List<PublishDraft> failed = new ArrayList<>();
        // Any RepositoryException from getGroups passes straight through, since this method has no
        // try of its own.
        for (PublishDraft draft : getGroups(groupId)) {
            // Drafts with any status other than STATUS_SUCCESS or STATUS_ERROR are dropped. For
            // drafts with statuses SUCCESS, ERROR, another value and SUCCESS, the first list holds
            // two drafts and the second holds one.
            if (draft.getStatus() == PublishDraft.STATUS_SUCCESS) {
                published.add(draft);
            } else if (draft.getStatus() == PublishDraft.STATUS_ERROR) {
                failed.add(draft);
            }
        }
        // Both lists are fresh ArrayLists, so a group with no matching drafts gives two empty
        // lists rather than null.
        return new Pair<>(published, failed);
    }

    public List<PublishedMusic> getAllTasks() {
        DaoProvider database = getDatabase();
        try {
            PublishDraftDao dao = database.createDao(PublishDraftDao.class, KyRoom.class).publishDraftDao();
            return dao.queryAllMusic();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public PublishDraft getByPrimaryKey(String primaryKey) {
        DaoProvider database = getDatabase();
        try {
            PublishDraftDao dao = database.createDao(PublishDraftDao.class, KyRoom.class).publishDraftDao();
            return dao.queryDraftByCode(primaryKey);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public PublishedMusic getByPath(String path) {
        DaoProvider database = getDatabase();
        try {
            PublishDraftDao dao = database.createDao(PublishDraftDao.class, KyRoom.class).publishDraftDao();
            return dao.queryMusicByPath(path);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * insertGroup stores a single PublishDraft with insertDraft; insertTask stores a
     * PublishedMusic with insertMusic, the type getAllTasks and getByPath return.
     */
    public void insertGroup(PublishDraft entity) {
        DaoProvider database = getDatabase();
        try {
            PublishDraftDao dao = database.createDao(PublishDraftDao.class, KyRoom.class).publishDraftDao();
            dao.insertDraft(entity);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public void insertTask(PublishedMusic entity) {
        DaoProvider database = getDatabase();
        try {
            PublishDraftDao dao = database.createDao(PublishDraftDao.class, KyRoom.class).publishDraftDao();
            dao.insertMusic(entity);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }
}
