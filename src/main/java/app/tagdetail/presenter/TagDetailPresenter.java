/*
 * MVP presenter for a tag detail screen that only stores the view it is given.
 */
package app.tagdetail.presenter;

import com.lanrenex.ui.app.mvp.MvpPresenter;

public class TagDetailPresenter extends MvpPresenter {

    private TagDetailView tagDetailView;

    public TagDetailPresenter(TagDetailView tagDetailView) {
        this.tagDetailView = tagDetailView;
    }
}
