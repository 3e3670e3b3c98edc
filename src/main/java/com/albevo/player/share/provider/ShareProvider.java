/*
 * A contract for the two rows of a share sheet, platform targets and actions, plus two flags that
 * an implementation may use or ignore.
 */
package com.albevo.player.share.provider;

import com.albevo.player.v2.widget.share.ShareModel;

import java.util.List;

public interface ShareProvider {

    List<ShareModel> getPlatformItems();

    List<ShareModel> getActionItems();

    void setColorRingEnabled(boolean colorRingEnabled);

    void setMvMode(boolean mvMode);
}
