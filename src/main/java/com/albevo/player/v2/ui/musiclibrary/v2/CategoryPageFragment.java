package com.albevo.player.v2.ui.musiclibrary.v2;

import com.albevo.player.v2.ui.musiclibrary.CategoryFragment;

/**
 * The category tab of the music library when the tabs come from the server: the category page
 * under the title the server gave its tab.
 */
public class CategoryPageFragment extends CategoryFragment {

    private String title = "";

    public CategoryPageFragment withTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected String getPageName() {
        return title;
    }
}
