package com.cmcm.cmgame.gamedata;

/**
 * The card views this app can show; a layout request asks the server for these.
 */
public class LayoutViews {
    public static final String[] VIEWS = {
            "card_search", "card_reward", "card_recent_play", "card_three_one", "card_game_list",
            "card_half", "card_video", "banner", "ranking", "tabs", "sub_tab", "flow_ad"
    };
}
