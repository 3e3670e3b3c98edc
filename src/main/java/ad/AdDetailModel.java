package ad;

import com.albevo.player.v2.repository.h5.data.TabPageInfo;

/**
 * The ad of a task tab, as the H5 provider's getAdConfig and getAdDetail return it.
 * No caller reads a member of it yet; members come with the provider methods that fill it.
 */
public class AdDetailModel {

    /** The tab page the server answered with carries no ad fields yet; a null reply gives null. */
    public static AdDetailModel fromEntity(TabPageInfo entity) {
        return entity == null ? null : new AdDetailModel();
    }
}
