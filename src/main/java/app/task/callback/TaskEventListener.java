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
    void onPending(AdEntry<?> greadTask);

    /**
     * 进度事件
     */
    void onProgress(AdEntry<?> greadTask, String progress);

    /**
     * 完成事件
     */
    void onCompleted(AdEntry<?> greadTask);

    /**
     * 取消事件
     */
    void onCancelled(AdEntry<?> greadTask);

    /**
     * 失败事件
     */
    void onFailed(AdEntry<?> greadTask, String message);

    /**
     * 恢复事件
     */
    void onResumed(@NonNull AdEntry<?> greadTask);

    /**
     * 暂停事件
     */
    void onPaused(AdEntry<?> greadTask);

    /**
     * 开始运行事件
     */
    void onStarted(AdEntry<?> greadTask);

    /**
     * 重试事件
     */
    void onRetrying(AdEntry<?> greadTask);

    /**
     * 跳过事件
     */
    void onSkipped(AdEntry<?> greadTask);

    /**
     * 删除事件
     */
    void onRemoved(AdEntry<?> greadTask);
}
