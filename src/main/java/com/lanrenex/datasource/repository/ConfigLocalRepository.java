/*
 * Reads, writes and clears locally stored configuration rows: switches, top tabs, channels,
 * equalizer settings, key-value entries, nav modules, navs and cities. Every method asks
 * getDatabase for a DaoProvider and calls createDao with ConfigDao.class and KyRoom.class, which
 * yields a KyRoom typed by the second argument. It then takes configDao() from that instance and
 * makes exactly one DAO call. That whole sequence, including the DAO call, is inside the try, so a
 * database failure reaches the caller as a RepositoryException. No method combines calls, so a
 * clear-then-save sequence is the caller's job, calling the clear and save methods in turn.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.v2.repository.config.dao.ConfigDao;
import com.albevo.player.v3.datasource.db.config.KyRoom;
import app.db.switches.SwitchEntity;
import app.db.ChannelEntity;
import app.db.CityEntity;
import db.EqualizerConfigEntity;
import app.db.KvEntity;
import app.db.ModuleEntity;
import app.db.NavEntity;
import app.db.TopTabEntity;

import java.util.List;

public class ConfigLocalRepository extends BaseRepository {

    /**
     * Calls the inherited initRefs once, before any method can use getDatabase.
     */
    public ConfigLocalRepository() {
        super.initRefs();
    }

    /**
     * The result comes straight from getSwitchList with no copy or filtering; it pairs with
     * saveSwitches and clearSwitches.
     */
    public List<SwitchEntity> getSwitches() {
        DaoProvider daoProvider = getDatabase();
        try {
            // createDao returns the KyRoom instance, typed by its Class<T> argument; calling
            // configDao() on that instance is what yields the ConfigDao.
            ConfigDao d = daoProvider.createDao(ConfigDao.class, KyRoom.class).configDao();
            return d.getSwitchList();
        } catch (Throwable e) {
            // Wraps any failure from createDao, configDao or the query itself; getDatabase runs
            // before the try, so its failures are not wrapped.
            throw new RepositoryException(e);
        }
    }

    public List<TopTabEntity> getTopTabs() {
        DaoProvider daoProvider = getDatabase();
        try {
            ConfigDao d = daoProvider.createDao(ConfigDao.class, KyRoom.class).configDao();
            return d.getTopTabs();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Inserts one channel through insertChannel; saveModules inserts a list of the same
     * ChannelEntity type.
     */
    public void saveChannel(ChannelEntity channelLocal) {
        DaoProvider daoProvider = getDatabase();
        try {
            ConfigDao d = daoProvider.createDao(ConfigDao.class, KyRoom.class).configDao();
            d.insertChannel(channelLocal);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Stores ChannelEntity rows via insertChannels. getModules reads them back through
     * getChannelList, and clearChannels, which calls clearChannel, is the matching clear rather
     * than clearModules.
     */
    public void saveModules(List<ChannelEntity> moduleLocals) {
        DaoProvider daoProvider = getDatabase();
        try {
            ConfigDao d = daoProvider.createDao(ConfigDao.class, KyRoom.class).configDao();
            d.insertChannels(moduleLocals);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Equalizer settings are written as a list through insertEqualizerConfig; getEqualizers and
     * clearEqualizers use getEqualizerConfig and clearEqualizerConfig.
     */
    public void saveEqualizers(List<EqualizerConfigEntity> equalizerLocals) {
        DaoProvider daoProvider = getDatabase();
        try {
            ConfigDao d = daoProvider.createDao(ConfigDao.class, KyRoom.class).configDao();
            d.insertEqualizerConfig(equalizerLocals);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public void saveKvs(List<KvEntity> kvLocals) {
        DaoProvider daoProvider = getDatabase();
        try {
            // The fully qualified ConfigDao here names the same class as the imported ConfigDao
            // used by the methods above.
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.insertKv(kvLocals);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Single-entry counterpart of saveKvs, using insertKvItem instead of insertKv.
     */
    public void saveKv(KvEntity kvLocal) {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.insertKvItem(kvLocal);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Writes ModuleEntity rows through insertModules, the same entity type getNavs returns.
     */
    public void saveNavModules(List<ModuleEntity> moduleLocals) {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.insertModules(moduleLocals);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Stores NavEntity rows via insertNavs; getNavsByChannel returns NavEntity lists for one
     * channel string, and clearNavs calls the DAO's clearNavs.
     */
    public void saveNavs(List<NavEntity> navLocals) {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.insertNavs(navLocals);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public void saveSwitches(List<SwitchEntity> switchLocals) {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.insertSwitches(switchLocals);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public void saveTopTabs(List<TopTabEntity> topTabLocals) {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.insertTopTabs(topTabLocals);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Cities go in as a list through insertCityList, and getCities reads them through getCityList;
     * this class has no method that clears them.
     */
    public void saveCities(List<CityEntity> cityLocals) {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.insertCityList(cityLocals);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Calls the DAO's clearModules. saveNavModules writes with insertModules and getNavs reads
     * with getModules, while the rows from saveModules go through the channel calls and are
     * cleared by clearChannels.
     */
    public void clearModules() {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.clearModules();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public void clearChannels() {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.clearChannel();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public void clearKvs() {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.clearKv();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }


    /**
     * Calls clearSwitch, singular, on the DAO; this is the clear that pairs with saveSwitches'
     * insertSwitches.
     */
    public void clearSwitches() {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.clearSwitch();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }


    /**
     * Calls deleteNavByChannel with the given channel string, the same key getNavsByChannel
     * filters by; no channel-table deletion is called.
     */
    public void deleteChannel(String channel) {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.deleteNavByChannel(channel);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }


    public void clearTopTabs() {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.clearTopTabs();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public void clearEqualizers() {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.clearEqualizerConfig();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }


    public void clearNavs() {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            d.clearNavs();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }


    public List<CityEntity> getCities() {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            return d.getCityList();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Passes the channel string straight to getNavByChannel, so a null or unknown channel is
     * handled by the DAO query, not here.
     */
    public List<NavEntity> getNavsByChannel(String channel) {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            return d.getNavByChannel(channel);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Returns ChannelEntity rows from getChannelList, the type saveChannel and saveModules insert.
     */
    public List<ChannelEntity> getModules() {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            return d.getChannelList();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public List<EqualizerConfigEntity> getEqualizers() {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            return d.getEqualizerConfig();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Returns all key-value rows from getKvList; this class offers no lookup by key, so callers
     * search the list.
     */
    public List<KvEntity> getKvs() {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            return d.getKvList();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Returns ModuleEntity rows from the DAO's getModules, the type saveNavModules stores, not the
     * NavEntity type saveNavs writes.
     */
    public List<ModuleEntity> getNavs() {
        DaoProvider daoProvider = getDatabase();
        try {
            com.albevo.player.v2.repository.config.dao.ConfigDao d = daoProvider.createDao(com.albevo.player.v2.repository.config.dao.ConfigDao.class, KyRoom.class).configDao();
            return d.getModules();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }
}
