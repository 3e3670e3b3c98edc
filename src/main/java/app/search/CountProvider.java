/*
 * Supplies a single integer count on demand.
 */
package app.search;

public interface CountProvider {

    int getCount();
}
