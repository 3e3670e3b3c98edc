package com.cmcm.cmgame.report;

import java.util.List;

/**
 * Reports games shown and clicked in lists, with where they were: page, group, style version and
 * grid position.
 */
public class GameReporter {
    private static final GameReporter INSTANCE = new GameReporter();

    public static GameReporter getInstance() {
        return INSTANCE;
    }

    public void reportShow(String gameId, String keyword, List<String> tags, String page, String groupName,
                           String version, int row, int position) {
        report(6, gameId, keyword, tags, page, groupName, version, row, position);
    }

    public void reportClick(String gameId, String keyword, List<String> tags, String page, String groupName,
                            String version, int row, int position) {
        report(2, gameId, keyword, tags, page, groupName, version, row, position);
    }

    private void report(int action, String gameId, String keyword, List<String> tags, String page,
                        String groupName, String version, int row, int position) {
        new ReportTracker().setAction(action).setGameId(gameId).setSource(page).setCardTitle(groupName)
                .setTitle(keyword).setTemplateId(version).setTarget(ReportTracker.joinTypeTags(tags))
                .setTabId(row + "_" + position).report();
    }

    /**
     * Where a game was opened from.
     */
    public static class ReportInfo {
        public final String page;
        public final String groupName;
        public final String version;
        public final int row;
        public final int position;

        public ReportInfo(String page, String groupName, String version, int row, int position) {
            this.page = page;
            this.groupName = groupName;
            this.version = version;
            this.row = row;
            this.position = position;
        }
    }
}
