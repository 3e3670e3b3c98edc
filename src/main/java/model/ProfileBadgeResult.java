package model;

/**
 * The user's fan badge: its icon and level.
 */
public class ProfileBadgeResult {

    private String icon;
    private String level;

    public String getIcon() {
        return icon;
    }

    public String getLevel() {
        return level;
    }
}
