package com.albevo.player.v2.utils.redpoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A global registry keyed by node name. Names must be unique across all trees.
 */
public class RedPointManager {
    private static Map<String, RedPointNode> nodes = new HashMap<>();
    private static final String TAG = "UnReadTree";

    /**
     * Throws for names that were never registered. Use isRegistered when that is possible.
     */
    public static RedPointNode getNode(String nodeName) {
        RedPointNode node = nodes.get(nodeName);
        if (node == null) throw new IllegalStateException("该节点未注册！");
        return node;
    }

    private static void registerRecursive(RedPointNode node) {
        RedPointNode exists = nodes.get(node.name);
        if (exists != null) {
            String message = "节点重复注册:" + node.name + "！";
        }
        // A repeated name replaces the earlier entry, so getNode returns the node registered last.
        nodes.put(node.name, node);
        List<RedPointNode> children = node.children;
        if (children == null) return;
        for (RedPointNode child : children) {
            registerRecursive(child);
        }
    }

    /**
     * Works post-order: children first, then the node's own counts. Clean subtrees are skipped.
     * Example: children totalling 2 and 3 plus an own count of 1 give 6. Each recomputed node
     * notifies its listener while the lock is held.
     */
    public static synchronized void updateTotals(RedPointNode node) {
        if (!node.dirty) return;
        for (RedPointNode child : node.children) {
            String sb = "countTime" +
                    child.countTime +
                    "numberRedDotCountn" +
                    child.messageCount +
                    "redDotCount" +
                    child.redDotCount;

            updateTotals(child);
            // The sums start from zero only because markDirty reset them, and new nodes start at
            // 0.
            node.totalMessageCount += child.totalMessageCount;
            node.totalRedDotCount += child.totalRedDotCount;
            if (child.countTime != null) {
                // The last child in list order with a non-null time wins.
                node.countTime = child.countTime;
            }
        }
        node.totalMessageCount += node.messageCount;
        node.totalRedDotCount += node.redDotCount;
        node.dirty = false;
        node.notifyListener();
    }

    public static synchronized void refreshNode(String nodeName) {
        updateTotals(getNode(nodeName));
    }

    public static RedPointNode bindListener(String nodeName, RedPointNode.RedPointListener redListener) {
        RedPointNode node = getNode(nodeName);
        node.setListener(redListener);
        return node;
    }

    public static void register(RedPointNode node) {
        registerRecursive(node);
    }

    public static boolean isRegistered(String node) {
        return  (nodes.get(node) != null);
    }
}
