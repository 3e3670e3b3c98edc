package app.stats;

import java.io.Serializable;

/**
 * 上报模式
 */
public enum TrackingMode implements Serializable {
    /**
     * 开启上传
     */
    OPEN,
    /**
     * 完全关闭上传
     */
    CLOSED,
    /**
     * 仅保存
     */
    SAVE_ONLY,
}
