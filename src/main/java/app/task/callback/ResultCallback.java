package app.task.callback;

import ad.loader.AdLoadListener;
import ad.nativead2.BaseNativeAdapter;

/**
 * 任务结果
 */
public interface ResultCallback extends AdLoadListener<BaseNativeAdapter<?>> {

}
