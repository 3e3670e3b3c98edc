/*
 * Serializable group of ad entries with a group id, floor id, master flag, per-group timeout and
 * hash. The AdItem list is stored and returned by reference, so edits made through either side are
 * shared.
 */
package ad.model;

import java.io.Serializable;
import java.util.List;

public class AdGroup implements Serializable {
    /**
     * Fixed serial version id for Java deserialization.
     */
    private static final long serialVersionUID = 4460468877356209229L;

    private int groupId;
    private int floorId;
    private boolean isMaster;
    /**
     * singleTimeout is an int, while AdConfig holds its timeouts as longs; no range check is made
     * here.
     */
    private int singleTimeout;
    private String groupHash;
    private List<AdItem> adList;

    public List<AdItem> getAdList() {
        return adList;
    }

    public int getFloorId() {
        return floorId;
    }

    public String getGroupHash() {
        return groupHash;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getSingleTimeout() {
        return singleTimeout;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public void setAdList(List<AdItem> adList) {
        this.adList = adList;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setGroupHash(String groupHash) {
        this.groupHash = groupHash;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public void setSingleTimeout(int singleTimeout) {
        this.singleTimeout = singleTimeout;
    }
}
