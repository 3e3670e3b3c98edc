package com.albevo.player.main.sing.business;

import com.albevo.player.main.sing.business.model.BgmHomeModel;
import com.albevo.player.main.sing.business.model.BgmListModel;
import com.albevo.player.main.sing.business.model.BgmPageModel;
import com.albevo.player.main.sing.business.model.BgmPlayingModel;

public interface BgmService {

    /**
     * 分页加载BGM列表
     *
     * @param lastId 数据偏移量
     * @param limit  分页数量
     * @return 结果
     */
    BgmListModel loadBgmList(String lastId, int limit);

    /**
     * 根据关键字搜索BGM列表
     *
     * @param keyword  搜索关键字
     * @param pageId   页码
     * @param pageSize 分页数量
     * @return 结果
     */
    BgmListModel searchBgm(String keyword, int pageId, int pageSize);

    /**
     * 分页加载BGM列表，音乐编码不为空时把对应歌曲放在列表最前
     *
     * @param musicCode 音乐编码
     * @param lastId    数据偏移量
     * @param limit     分页数量
     * @return 列表
     */
    BgmListModel loadBgmListWithLocalMusic(String musicCode, String lastId, int limit);

    /**
     * Banners and navigation entries for the BGM home; in the implementation either list stays
     * null when the server sends none.
     */
    BgmHomeModel loadBgmNavigation();

    /**
     * Takes an int offset, unlike the string cursor of loadBgmList.
     */
    BgmPageModel loadBgmPage(int lastId, int loadLimit);

    BgmPlayingModel loadBgmDetail(String code);

    /**
     * Pages like loadBgmPage; params goes to the repository search as it is.
     */
    BgmPageModel searchBgmPageByName(int lastId, int loadLimit, String params);
}
