/*
 * Single-method contract for receiving and handling a Bundle of parameters.
 */
package com.albevo.player.v2.ui.modules.task.core.fragment.handleparam;

import android.os.Bundle;

public interface BundleParamHandler {

    /**
     * 传递进来的参数
     */
    void handleParams(Bundle bundle);
}
