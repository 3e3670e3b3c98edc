package music.room.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Body of a request for one page of a chat group's message history.
 */
public class GroupPageRequest implements HttpMarker {
    private String groupId;
    private int pageNumber;
    private int pageSize;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
