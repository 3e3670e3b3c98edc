/*
 * Plain RankFragment subclass that newInstance creates for TITLE_TYPE_SIMPLE.
 */
package com.albevo.player.v2.ui.rank.fragment;

public class RankSimpleFragment extends RankFragment {
}
