package app.task.callback;

import elralin.AdEntry;

import androidx.annotation.NonNull;

/**
 * 事件监听接口
 */
public interface TaskEventListener {

    /**
     * 等待中事件
     */
    void onPending(AdEntry<?> entry);

    /**
     * 进度事件
     */
    void onProgress(AdEntry<?> entry, String progress);

    /**
     * 完成事件
     */
    void onCompleted(AdEntry<?> entry);

    /**
     * 取消事件
     */
    void onCancelled(AdEntry<?> entry);

    /**
     * 失败事件
     */
    void onFailed(AdEntry<?> entry, String message);

    /**
     * 恢复事件
     */
    void onResumed(@NonNull AdEntry<?> entry);

    /**
     * 暂停事件
     */
    void onPaused(AdEntry<?> entry);

    /**
     * 开始运行事件
     */
    void onStarted(AdEntry<?> entry);

    /**
     * 重试事件
     */
    void onRetrying(AdEntry<?> entry);

    /**
     * 跳过事件
     */
    void onSkipped(AdEntry<?> entry);

    /**
     * 删除事件
     */
    void onRemoved(AdEntry<?> entry);
}
