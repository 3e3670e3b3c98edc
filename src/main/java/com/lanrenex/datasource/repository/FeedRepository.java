package com.lanrenex.datasource.repository;

import app.legacy.LegacyAdapter;
import app.media.api2.MediaApi;
import app.model.SourceSlot;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.FeedRequest;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.repository.media.data.MusicListResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.utils.helper.MediaFeedMapper;
import com.lanrenex.domain.DomainFacade;

import feed.FeedPage;
import retrofit2.Call;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The music feeds of the home channels (/home/feed), the follow feed (/follow/feed) and one
 * music's page (/music/detail), turned into feed slots by MediaPool. The next-page cursor of a
 * channel is kept here: a first-page request starts from an empty one.
 */
public class FeedRepository extends BaseRepository {

    private static volatile FeedRepository instance;

    private final Map<String, String> lastIds = new HashMap<>();

    public FeedRepository() {
        super.initRefs();
    }

    public static FeedRepository getInstance() {
        if (instance == null) {
            synchronized (FeedRepository.class) {
                if (instance == null) {
                    instance = new FeedRepository();
                }
            }
        }
        return instance;
    }

    public FeedPage loadFeeds(FeedRequest request) {
        return load(request, new FeedPage());
    }

    /** The fav channel pages like the others; lastRefreshTime goes along as "last_time". */
    public FeedPage loadFavFeeds(FeedRequest request, long lastRefreshTime) {
        HashMap<String, String> params = params(request);
        params.put("last_time", String.valueOf(lastRefreshTime));
        return request(request.getChannel(), params, new FeedPage());
    }

    /**
     * The first limit songs of the channel's last first page, as stored locally (see request): what a
     * channel shows at once when it loads local data first (FeedPresenter.loadLocalFeed).
     */
    public List<SourceSlot> loadTopFeeds(String channel, int limit) {
        return DomainFacade.getInstance().getBusinessManager().getMediaService().getFeedCache(channel, limit);
    }

    /** The follow feed's rows are of the type the caller asks for: 14, the follow card, is MediaPool's TRANSFORM_FIRST. */
    public FeedPage loadFollowFeeds(String channel, String feedType, String feedOffset, int limit, int itemType, boolean isFromTop) {
        ApiCaller api = getRetrofit();
        Call<?> call;
        try {
            call = api.create(MediaApi.class).getFollowFeed(channel, feedType, isFromTop ? "0" : feedOffset, limit);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return toPage(channel, api.execute(call), new FeedPage(), new ArrayList<>(),
                itemType == 14 ? MediaPool.TRANSFORM_FIRST : MediaPool.TRANSFORM_DEFAULT);
    }

    /**
     * The short-video feed (/video/FeedNew, MediaService.getAdInfo); cursor is the last id and token
     * the mode of the page before; empty on a first page.
     */
    public LegacyAdapter fetchChannelFeed(String channel, boolean isFromTop, String cursor, String token) {
        return DomainFacade.getInstance().getBusinessManager().getMediaService().getAdInfo(channel, isFromTop,
                isFromTop ? "" : StringUtils.defaultIfEmpty(cursor, ""), isFromTop ? "" : StringUtils.defaultIfEmpty(token, ""));
    }

    public FeedPage fetchMusicInfo(String channel, String musicCode) {
        ApiCaller api = getRetrofit();
        Call<?> call;
        try {
            call = api.create(MediaApi.class).getMusicDetail(musicCode);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return toPage(channel, api.execute(call), new FeedPage());
    }

    /** The radio feed (/home/RadioFeed); the API takes no page, each call gives the next songs. */
    public FeedPage loadRadioFeeds() {
        ApiCaller api = getRetrofit();
        Call<?> call;
        try {
            call = api.create(MediaApi.class).getRadioFeed();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return toPage("radio", api.execute(call), new FeedPage());
    }

    private <P extends FeedPage> P load(FeedRequest request, P page) {
        return request(request.getChannel(), params(request), page);
    }

    private HashMap<String, String> params(FeedRequest request) {
        String channel = StringUtils.defaultIfEmpty(request.getChannel(), "");
        String lastId = request.getLastId();
        if (request.isFirstPage()) {
            lastId = "";
        } else if (StringUtils.isEmpty(lastId)) {
            synchronized (lastIds) {
                lastId = lastIds.get(channel);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("sub_channel", StringUtils.defaultIfEmpty(request.getSubChannel(), ""));
        params.put("type", StringUtils.defaultIfEmpty(request.getFeedType(), ""));
        params.put("mode", StringUtils.defaultIfEmpty(request.getMode(), ""));
        params.put("last_id", StringUtils.defaultIfEmpty(lastId, ""));
        params.put("limit", String.valueOf(request.getPageSize() > 0 ? request.getPageSize() : 20));
        params.put("refresh", request.isRefresh() ? "1" : "0");
        params.put("click_red_dot", request.isClickRedDot() ? "1" : "0");
        params.put("filter_ids", StringUtils.defaultIfEmpty(request.getFilterIds(), ""));
        params.put("tag_ids", StringUtils.defaultIfEmpty(request.getTagIds(), ""));
        params.put("tag_names", StringUtils.defaultIfEmpty(request.getTagNames(), ""));
        params.put("city_code", StringUtils.defaultIfEmpty(request.getCityCode(), ""));
        params.put("source", StringUtils.defaultIfEmpty(request.getSource(), ""));
        params.put("current_code", StringUtils.defaultIfEmpty(request.getCurrentId(), ""));
        params.put("request_type", StringUtils.defaultIfEmpty(request.getRequestType(), ""));
        params.put("sign", StringUtils.defaultIfEmpty(request.getSign(), ""));
        return params;
    }

    private <P extends FeedPage> P request(String channel, HashMap<String, String> params, P page) {
        ApiCaller api = getRetrofit();
        Call<?> call;
        try {
            call = api.create(MediaApi.class).getHomeFeed(params);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        List<FeedItemWrapper> items = new ArrayList<>();
        toPage(channel, api.execute(call), page, items);
        // A first page replaces the channel's songs in the local table; the local start reads them back.
        if (StringUtils.isEmpty(params.get("last_id"))) {
            MusicCacheRepository store = DomainFacade.getInstance().getRepository().getMusicCacheStore();
            store.deleteMusicListByChannel(StringUtils.defaultIfEmpty(channel, ""));
            store.insertMusicList(MediaFeedMapper.toMediaEntities(items, StringUtils.defaultIfEmpty(channel, "")));
        }
        synchronized (lastIds) {
            lastIds.put(StringUtils.defaultIfEmpty(channel, ""), page.getLastId());
        }
        return page;
    }

    private static <P extends FeedPage> P toPage(String channel, MusicListResponse response, P page) {
        return toPage(channel, response, page, new ArrayList<>());
    }

    private static <P extends FeedPage> P toPage(String channel, MusicListResponse response, P page, List<FeedItemWrapper> items) {
        return toPage(channel, response, page, items, MediaPool.TRANSFORM_DEFAULT);
    }

    private static <P extends FeedPage> P toPage(String channel, MusicListResponse response, P page, List<FeedItemWrapper> items, int transformType) {
        List<SongInfo> musics = response == null || response.getMusicList() == null
                ? new ArrayList<>() : response.getMusicList();
        page.setFeeds(MediaPool.getInstance().buildTransformedItems(channel, null, musics, items, transformType));
        page.setLastId(response != null ? response.getLastId() : "");
        page.setMode(response != null ? response.getMode() : "");
        page.setHasMore(response != null && !StringUtils.isEmpty(response.getLastId()) && !musics.isEmpty());
        return page;
    }
}
