package com.albevo.player.v2.ui.modules.shortvideo;

/**
 * 垂直选中一页
 *
 */
public interface ShortVideoPageListener {

    /**
     * 选中一页
     *
     * @param position position
     */
    void onPageSelected2(int position);
}
