/*
 * Declares four string constants that other classes can share as keys.
 */
package com.albevo.player.v2.ui.modules.task.helper;

public interface RedpackTaskKeys {
    String GLOBAL_REDPACK_TASK = "global_redpack_task";
    String H5_REDPACK_TASK = "h5_v3_global_redpack_task";
    String ACCELERATE_TASK = "global_redpack_accelerate_task";
    String BUBBLE_TASK = "global_redpack_bubble_task";
}
