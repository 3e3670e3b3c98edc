/*
 * Variant of the simple fragment whose adapter is told the title is hidden.
 */
package com.albevo.player.v2.ui.rank.fragment;

public class RankNoTitleFragment extends RankSimpleFragment {

    @Override
    protected boolean isTitleVisible() {
        return false;
    }
}
