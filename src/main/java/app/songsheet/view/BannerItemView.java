package app.songsheet.view;

/**
 * A banner card that the page transformer scales, focuses and raises.
 */
public interface BannerItemView {
    void setBannerScale(float scale, int side);

    void setBannerFocused(boolean focused);

    void setBannerTranslationZ(float translationZ);
}
