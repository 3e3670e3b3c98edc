package sing;

import com.albevo.player.v2.widget.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

import model.BannerItemModel;

/**
 * Turns the banners the server lists for a page location into the items the banner view shows.
 */
public class CommentAuthorMapper {

    public static List<BannerItem> toCommentAuthor(List<model.BannerItem> banners) {
        List<BannerItem> items = new ArrayList<>();
        if (banners != null) {
            for (model.BannerItem banner : banners) {
                BannerItemModel item = new BannerItemModel();
                item.setImg(banner.getImg());
                item.setLink(banner.getLink());
                items.add(item);
            }
        }
        return items;
    }
}
