/*
 * Lets an activity give its page name at runtime; ActivityTracker prefers a non-empty value from
 * it over PageName and the class name.
 */
package com.albevo.player.v2.third.track;

public interface PageNameProvider {
    String getPageName();
}
