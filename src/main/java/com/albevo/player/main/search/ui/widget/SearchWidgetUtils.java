/*
 * Empty final class with no members, fields or methods.
 */
package com.albevo.player.main.search.ui.widget;

public final class SearchWidgetUtils {
}
