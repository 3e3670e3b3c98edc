/*
 * Invite payload with an invite code, a type string, a URL and the inviting user's small avatar
 * and nickname. Only getters are declared, so nothing here sets these values through a method.
 */
package user.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class InviteInfo implements HttpMarker {

    private static final long serialVersionUID = 4333846268157757193L;

    /**
     * Null when not filled, so callers must check it before reading the avatar or nickname.
     */
    private InviteUser inviteUser;
    private String inviteCode;
    private String type;
    private String url;

    public String getInviteCode() {
        return inviteCode;
    }

    public InviteUser getInviteUser() {
        return inviteUser;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Nested record for the inviting user, holding only a small avatar URL and a nickname.
     */
    public static class InviteUser implements HttpMarker {

        private static final long serialVersionUID = 4333846268157111193L;

        private String avatarSmall;
        private String nickname;

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public String getNickname() {
            return nickname;
        }

    }

}
