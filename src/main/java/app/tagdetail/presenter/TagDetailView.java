package app.tagdetail.presenter;

/**
 * The topic (tag) detail page as TagDetailPresenter sees it; the page itself is a web view.
 */
public interface TagDetailView {
}
