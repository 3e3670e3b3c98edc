/*
 * Callback that receives HomeData together with the keyword and qid it belongs to.
 */
package app.search;

import model2.HomeData;

public interface SearchCallback {
    void deliverResult(
            HomeData homeData,
            String keyword,
            String qid);
}
