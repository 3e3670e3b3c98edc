/*
 * Keeps one node of a tree of red-dot and message counts: each node holds its own counts, count
 * time and name, links to its parent and children, cached totals and a dirty flag. Changing a
 * node's own values clears the cached totals and sets dirty on that node and on each ancestor up
 * to the root. notifyListener passes the name, count time and cached totals to a listener that is
 * held only weakly.
 */
package com.albevo.player.v2.utils.redpoint;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RedPointNode {
    // 服务端数据接口信息
    int redDotCount;
    int messageCount;
    Long countTime;
    String name;

    // 本地的链接信息
    List<RedPointNode> children;
    RedPointNode parent;

    // 存储的上次计算的结果信息
    int totalRedDotCount = 0;
    int totalMessageCount = 0;

    // 是否需要重新计算，当自身节点或子节点出现变化的时候，会被标记为true
    boolean dirty;

    // 数量变化回调
    Reference<RedPointListener> listenerRef;

    public interface RedPointListener {
        void onRedPointChanged(String nodeName, Long countTime, int messageCount, int redDotCount);
    }

    public RedPointNode(String name) {
        this.countTime = -1l;
        this.dirty = true;
        this.children = new ArrayList<>();
        this.name = name;
    }

    // 使自身和父节点属性无效
    private void markDirty() {
        dirty = true;
        totalRedDotCount = 0;
        totalMessageCount = 0;
        if (parent != null) {
            parent.markDirty();
        }
    }

    public RedPointNode addChild(RedPointNode child) {
        // The back link must be set so that setter calls on the child reach this node; adding the
        // same child twice lists it twice.
        child.parent = this;
        children.add(child);
        return this;
    }

    public RedPointNode addChildren(RedPointNode... children) {
        for (RedPointNode child: children) {
            addChild(child);
        }
        return this;
    }

    public synchronized void notifyListener() {
        if (listenerRef == null) return;
        RedPointListener ref = listenerRef.get();
        if (ref == null) return;
        // Sends the cached totals, not this node's own counts.
        ref.onRedPointChanged(name, countTime, totalMessageCount, totalRedDotCount);
    }

    public RedPointNode setCountTime(Long count) {
        // Marks dirty even when the time is unchanged, unlike the two count setters.
        this.countTime = count;
        markDirty();
        return this;
    }

    public RedPointNode setRedDotCount(int count) {
        if (count != this.redDotCount) {
            this.redDotCount = count;
            markDirty();
        }
        return this;
    }

    public RedPointNode setMessageCount(int count) {
        if (count != this.messageCount) {
            this.messageCount = count;
            markDirty();
        }
        return this;
    }

    public Long getCountTime() {
        return this.countTime;
    }

    public int getTotalMessageCount() {
        return this.totalMessageCount;
    }

    public int getTotalRedDotCount() {
        return this.totalRedDotCount;
    }

    public RedPointNode removeChild(RedPointNode child) {
        children.remove(child);
        return this;
    }

    public void setListener(RedPointListener listener) {
        // Held weakly, so a listener with no other strong reference can be collected, and
        // notifyListener then does nothing.
        this.listenerRef = new WeakReference<>(listener);
    }
}
