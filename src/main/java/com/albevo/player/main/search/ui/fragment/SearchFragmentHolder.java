/*
 * Empty final class with no fields, methods or constructors.
 */
package com.albevo.player.main.search.ui.fragment;

public final class SearchFragmentHolder {
}
