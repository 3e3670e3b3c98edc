package ad.executor;

/**
 *  广告执行器回调
 */
public interface FillListener {
    // 执行成功
    void onSuccess(String source, AbsExecutor.Result result);

    // 执行失败
    void onFailure(String source, AbsExecutor.Result result);
}
