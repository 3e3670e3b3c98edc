package member;

/**
 * The member (VIP) info of the welfare page. No caller reads a member of it yet.
 */
public class MemberInfoModel {

    public static MemberInfoModel fromEntity(Object entity) {
        if (entity == null) {
            return null;
        }
        return new MemberInfoModel();
    }
}
