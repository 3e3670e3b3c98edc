/*
 * Holds an invite code and the inviting user's nickname and small avatar. inviteUser stays null
 * until set, so callers should check it before reading the nickname.
 */
package user.wallet;

public class InviteInfo {

    private String inviteCode;

    private InviteUser inviteUser;

    public String getInviteCode() {
        return inviteCode;
    }

    public InviteUser getInviteUser() {
        return inviteUser;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteUser(InviteUser inviteUser) {
        this.inviteUser = inviteUser;
    }

    /**
     * Keeps two display strings; avatarSmall is stored as given with no format check.
     */
    public static class InviteUser {

        private String nickname;

        private String avatarSmall;

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatarSmall(String avatarSmall) {
            this.avatarSmall = avatarSmall;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
