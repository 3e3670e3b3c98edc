package app.music.data;

import java.util.List;

import app.model.SourceSlot;
import app.model2.ChannelDetail;
import app.model2.ChannelListModel;
import app.model2.ChannelTags;
import app.model2.ItemInfo;
import app.model2.MusicianList;
import app.model2.RankPage;
import app.model2.ShareInfoModel;
import app.model2.SingPageData;
import com.albevo.player.mine.login.business.model.RankInfoModel;
import com.albevo.player.mine.profile.business.model.PagedList;
import com.albevo.player.v2.ui.musiclibrary.v2.model.CategoryMusicInitModel;
import com.albevo.player.v2.ui.musiclibrary.v2.model.CategoryTabModel;
import com.albevo.player.v2.ui.musiclibrary.v2.model.DjBigCoffeeModel;
import com.albevo.player.v2.ui.musiclibrary.v2.model.SpecialAreaSongSheetModel;
import com.albevo.player.v2.ui.musiclibrary.v2.playlist.PlaylistTitle;
import feed.FeedPage;

/**
 * The music library: categories, rankings, playlists, musicians and the song lists behind them,
 * plus the list of modules shown on the library page.
 */
public interface MusicLibraryService {

    FeedPage channelSongList(String channel, String id, String lastId, int limit, boolean isRefresh);

    void removeItem(ItemInfo module);

    CategoryMusicInitModel getLibraryModel();

    RankInfoModel getRankInfo(String type);

    ChannelDetail channelDetail(String type);

    SpecialAreaSongSheetModel getCategoryInfo(String sign);

    CategoryTabModel getHomeModel();

    PagedList<SourceSlot> getMusicianListLiveData(String type, int lastId, String channel, boolean isRefresh);

    PagedList<SourceSlot> getSongListLiveData(String type, int lastId, boolean isRefresh);

    List<ItemInfo> getItems();

    ChannelTags category();

    int indexOfItem(ItemInfo module);

    MusicianList musicianList(int periodType);

    RankPage musicianRankPage(int type, String lastId, boolean isRefresh, String updateTime);

    void addItem(ItemInfo module);

    ShareInfoModel getSongDetail(String code);

    SingPageData songList(int page, int pageSize);

    ChannelListModel songRankList(String lastId, int limit);

    PagedList<SourceSlot> getSongRankLiveData(String type, int lastId, boolean isRefresh);

    DjBigCoffeeModel getPlaylistModel(String sign);

    FeedPage createListRequest(String signs, int lastId, int limit);

    FeedPage createRequest(String channel, String subChannel);

    PlaylistTitle createPlaylistRequest(String sign, int lastId, int limit);

    default Integer updateHistory(ItemInfo record) {
        return indexOfItem(record);
    }

    default void saveHistory(ItemInfo record) {
        addItem(record);
    }

    default void deleteHistory(ItemInfo record) {
        removeItem(record);
    }

    default List<ItemInfo> historyList() {
        return getItems();
    }
}
