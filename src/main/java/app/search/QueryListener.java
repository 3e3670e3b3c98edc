/*
 * Callback told of a query change with both its old and new text.
 */
package app.search;

public interface QueryListener {
    void onQueryChanged(String oldQuery, String newQuery);
}
