/*
 * One page of MusicInfo rows addressed by page number, with the current page, page size and total
 * page count.
 */
package music.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class PagedMusicResult implements HttpMarker {

    private static final long serialVersionUID = -5724758799165464814L;

    /**
     * All paging numbers are strings, so callers parse them before comparing currentPage with
     * totalPage.
     */
    private String currentPage;
    private String pageSize;
    private List<MusicInfo> rows;
    private String totalPage;

    public String getCurrentPage() {
        return currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<MusicInfo> getRows() {
        return rows;
    }

    public String getTotalPage() {
        return totalPage;
    }
}
