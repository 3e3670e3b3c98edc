/*
 * Loads the local feed for the user's current city and puts city UI slots at the top of the first
 * page. Before loading, if no current city is set, the located city from config is saved to
 * persistent storage and set as the IP city when it has a city or province code. requestFeed sends
 * the current city's province code with every request and, unlike BaseFeedPolicy, does not skip
 * the request when the cursor is empty. On top loads a city nav slot is placed in front when
 * config has navs for the province, and a blank CityModel slot always goes in front of everything;
 * getOffset counts both.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.policy;

import com.albevo.player.v2.business.config.model.CityModel;
import com.albevo.player.v2.business.config.model.ChannelModel;
import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.business.media.model.FeedRequest;
import com.albevo.player.v2.persistent.sp.LocationSpPersistent;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.albevo.player.v2.ui.modules.music.feedv2.CityLocationManager;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import app.model.SourceSlot;
import feed.FeedPage;
import feed.PagedList;
import util.ListUtils;
import util.StringUtils;

public class LocalFeedPolicy extends BaseFeedPolicy {

    public LocalFeedPolicy() {
        // The base constructor ran this class's empty reset, so the local channel's sub id and
        // feed type are cleared here directly; resetLocalChannel repeats the same steps.
        ChannelModel channelModel = ChannelManager.getInstance().findChannel("local");
        if (channelModel != null) {
            channelModel.setSelectedSubId("");
        }
        feedType = "normal";
    }

    @Override
    public PagedList<SourceSlot> loadFeed(String channel, boolean isFromTop, boolean clickRedDot) {
        if (CityLocationManager.getInstance().getCurrentCity() == null) {
            CityModel cityModel = DomainFacade.getInstance().getBusiness().configDomain().getLocatedCity();
            // getLocatedCity must return non-null here; a city with neither code is not saved.
            if (StringUtils.isNotEmpty(cityModel.getCityCode()) || StringUtils.isNotEmpty(cityModel.getProvinceCode())) {
                PersistentManager.getInstance().getPersistent(LocationSpPersistent.class).setIpLocation(cityModel);
                CityLocationManager.getInstance().setIpCity(cityModel);
            }
        }
        // The base loadFeed may already have put a tag slot at index 0; the city slots below go in
        // front of it.
        PagedList<SourceSlot> result = super.loadFeed(channel, isFromTop, clickRedDot);
        if (!isFromTop) {
            return result;
        }
        SourceSlot cityMM;
        try {
            CityModel intCityModel = CityLocationManager.getInstance().getCurrentCity();
            String intCity = intCityModel != null ? intCityModel.getProvinceCode() : "";
            HomeChannelNavModel cityChannelNav = DomainFacade.getInstance()
                    .getBusiness()
                    .configDomain()
                    .findCity(channel, intCity);
            // A missing model or an empty nav list leaves only the blank city slot.
            if (cityChannelNav == null || ListUtils.isEmpty(cityChannelNav.getNavs())) {
                hasCityNav = false;
            } else {
                hasCityNav = true;
                cityMM = new SourceSlot();
                cityMM.setPosition(15);
                cityMM.setSource(cityChannelNav);
                result.getItems().add(0, cityMM);
            }
        } catch (RuntimeException ignored) {
            hasCityNav = false;
        }
        cityMM = new SourceSlot();
        cityMM.setPosition(27);
        cityMM.setSource(new CityModel());
        // Final top order: blank city slot, city nav if any, tag slot if any, then the feed items.
        result.getItems().add(0, cityMM);
        return result;
    }

    @Override
    protected FeedPage requestFeed(String channel, boolean isFromTop, boolean clickRedDot) {
        CityModel cityModel = CityLocationManager.getInstance().getCurrentCity();
        // The province code, not the city code, is sent as the city code; with no current city an
        // empty string is sent.
        String city = cityModel != null ? cityModel.getProvinceCode() : "";
        return DomainFacade.getInstance()
                .getRepository()
                .getFeedRepository()
                .loadFeeds(new FeedRequest.Builder()
                        .setChannel(channel)
                        .setFeedType(feedType)
                        .setRefresh(isFromTop)
                        .setFirstPage(isFromTop)
                        .setPageSize(pageSize)
                        .setCityCode(city)
                        .setSource("gaode")
                        .setClickRedDot(clickRedDot)
                        .build());
    }

    @Override
    protected boolean isNavEnabled() {
        return false;
    }

    boolean hasCityNav = false;
    @Override
    public int getOffset() {
        int base = 1;
        // Example: a city nav plus a tag slot give 1 + 1 + 1 = 3.
        return base + (hasCityNav ? 1 : 0) + super.getOffset();
    }

    @Override
    public void reset() {
    }

    public void resetLocalChannel() {
        ChannelModel channelModel = ChannelManager.getInstance().findChannel("local");
        if (channelModel != null) {
            channelModel.setSelectedSubId("");
        }
        feedType = "normal";
    }
}
