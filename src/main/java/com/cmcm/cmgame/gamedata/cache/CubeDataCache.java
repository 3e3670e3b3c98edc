package com.cmcm.cmgame.gamedata.cache;

import com.cmcm.cmgame.card.search.SearchInfo;
import com.cmcm.cmgame.card.videogroup.VideoGroupDescInfo;
import com.cmcm.cmgame.cmnew.videocard.CardVideoInfo;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.RankCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The description of each card of each cube, parsed from the layout by the card's view type and
 * kept by cube id and card id.
 */
public class CubeDataCache {
    private static final CubeDataCache INSTANCE = new CubeDataCache();
    private static final Map<String, Class<? extends BaseCardDescInfo>> TYPES = new HashMap<>();

    static {
        TYPES.put("card_search", SearchInfo.class);
        TYPES.put("card_reward", RewardCardDescInfo.class);
        TYPES.put("card_three_one", GameCardDescInfo.class);
        TYPES.put("card_game_list", GameCardDescInfo.class);
        TYPES.put("card_half", VideoGroupDescInfo.class);
        TYPES.put("card_video", CardVideoInfo.class);
        TYPES.put("banner", BannerDescInfo.class);
        TYPES.put("ranking", RankCardDescInfo.class);
        TYPES.put("tabs", TabsDescInfo.class);
        TYPES.put("sub_tab", TabStubDescInfo.class);
    }

    private final Map<String, BaseCardDescInfo> descs = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public static CubeDataCache getInstance() {
        return INSTANCE;
    }

    public BaseCardDescInfo getDescInfo(String cubeId, String id) {
        return descs.get(cubeId + "/" + id);
    }

    /**
     * Parses and keeps the description of each card of the layout, and of the cards inside tabs.
     */
    public void putLayout(String cubeId, List<CubeLayoutInfo> layout) {
        if (layout == null) {
            return;
        }
        for (CubeLayoutInfo info : layout) {
            Class<? extends BaseCardDescInfo> type = TYPES.get(info.getView());
            if (type == null || info.getData() == null || info.getId() == null) {
                continue;
            }
            BaseCardDescInfo desc = gson.fromJson(info.getData(), type);
            if (desc == null) {
                continue;
            }
            descs.put(cubeId + "/" + info.getId(), desc);
            if (desc instanceof TabsDescInfo) {
                putLayout(cubeId, ((TabsDescInfo) desc).getData());
            } else if (desc instanceof TabStubDescInfo) {
                putLayout(cubeId, ((TabStubDescInfo) desc).getData());
            }
        }
    }
}
