/*
 * Process-wide registry of group ids kept in insertion order, created lazily on the first
 * getInstance call. add skips ids that are already present. remove and clearIfInvalid change the
 * list in place, and getGroupIds hands out the live list.
 */
package com.lanrenex.services.connector;

import java.util.LinkedList;
import java.util.List;

import util.ListUtils;

public class GroupIdRegistry {

    private List<String> groupIds = new LinkedList<>();

    private GroupIdRegistry() {
    }

    /**
     * Skips ids already present, so adding room1 twice keeps a single entry. The contains check
     * scans the whole list.
     */
    public void add(String groupId) {
        if (!groupIds.contains(groupId)) {
            this.groupIds.add(groupId);
        }
    }

    /**
     * Empties the list whenever it has any entries and leaves an empty list as it is.
     */
    public void clearIfInvalid() {
        if (ListUtils.isNotEmpty(groupIds)) {
            groupIds.clear();
        }
    }

    private static class GroupIdRegistryHolder {
        private static final GroupIdRegistry INSTANCE = new GroupIdRegistry();

        static GroupIdRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static GroupIdRegistry getInstance() {
        return GroupIdRegistryHolder.getInstance();
    }

    /**
     * Returns the internal list itself, so changes made by the caller change the registry.
     */
    public List<String> getGroupIds() {
        return groupIds;
    }

    /**
     * Removes the first matching id. An id that is not present leaves the list unchanged.
     */
    public void remove(String groupId) {
        groupIds.remove(groupId);
    }
}
