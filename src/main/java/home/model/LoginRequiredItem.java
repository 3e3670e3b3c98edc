/*
 * Content item with an image URL and a title, plus a flag saying whether login is needed; the flag
 * is false until setNeedLogin(true) runs.
 */
package home.model;

public class LoginRequiredItem extends ContentItem {

    private String imgUrl;
    private String title;
    private boolean needLogin;// 是否需要登录

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean getNeedLogin() {
        return needLogin;
    }

    /**
     * Returns the same value as getNeedLogin, under the boolean is-prefixed name.
     */
    public boolean isNeedLogin() {
        return getNeedLogin();
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
