package model;

import com.albevo.player.v2.widget.banner.BannerItem;

/**
 * One page of a served banner (the comment list's top banner): its image, the link a click opens
 * and the title the click is tracked with.
 */
public class BannerItemModel implements BannerItem<BannerItemModel> {

    private String img;
    private String link;
    private String title;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getImageUrl() {
        return img;
    }

    @Override
    public String getLinkUrl() {
        return link;
    }

    @Override
    public BannerItemModel getExtraInfo() {
        return this;
    }
}
