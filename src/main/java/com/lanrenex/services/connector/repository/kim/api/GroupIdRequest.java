/*
 * Request body for the group create and dismiss calls, carrying one group id that only the setter
 * fills.
 */
package com.lanrenex.services.connector.repository.kim.api;

import java.io.Serializable;

public class GroupIdRequest implements Serializable {
    @SuppressWarnings("unused")
    private static final long serialVersionUID = -857703821109644938L;
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
