package app.model.sing;

import app.model.MultiValue;

import com.albevo.player.v2.widget.banner.BannerItem;

import java.util.List;

/**
 * The banners served for one position (the comment list asks for "comment"); a comment list
 * shows them as one row at its top.
 */
public class CommentAuthor implements MultiValue {

    private final List<BannerItem> banners;

    public CommentAuthor(List<BannerItem> banners) {
        this.banners = banners;
    }

    public List<BannerItem> getBanners() {
        return banners;
    }
}
