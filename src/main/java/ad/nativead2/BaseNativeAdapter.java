/*
 * Defines the shared shape of a feed-ad adapter that wraps one ad entry and turns it into a
 * rendered, clickable view. A caller first runs parseMaterial, which fills the material field and
 * reports success or failure through the listener. It then runs buildView, which renders that
 * material and registers clicks, and finally onDestroy, which releases the wrapped entry.
 * Subclasses supply the parsing, view building and interaction registration for their ad source.
 */
package ad.nativead2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdViewFactory;

import elralin.AdEntry;
import ad.model.FeedAdInfo;
import app.task.callback.TaskEventListener;
import loader.Controller;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseNativeAdapter<T extends AdEntry<?>> implements Controller<T> {

    public T ad;
    /**
     * Null until a subclass's parseMaterial assigns it, so getMaterial, getAdModel and buildView
     * all depend on parsing having run first.
     */
    public FeedAdInfo material;

    public BaseNativeAdapter(T ad) {
        this.ad = ad;
    }

    @Override
    public T getData() {
        return ad;
    }

    /**
     * 预准备
     */
    public void prepare() {

    }

    /**
     * 构建广告View、渲染数据和注册事件
     */
    public abstract View buildView(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull AdViewFactory viewFactory);

    /**
     * 构建广告View的容器
     */
    @Nullable
    public abstract View createContainerView(Activity activity);

    /**
     * 注册事件
     */
    public abstract void registerInteraction(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull List<View> allViews);

    /**
     * 获取素材数据
     */
    @NonNull
    public FeedAdInfo getMaterial() {
        return material;
    }

    /**
     * 解析数据
     */
    public abstract void parseMaterial(Activity activity, JSONObject extras, @NonNull TaskEventListener callback);

    /**
     * 页面暂停时调用，默认无事可做
     */
    public void onPause() {
    }

    /** Called when the page resumes: the ad is prepared again. */
    public void resume() {
        prepare();
    }

    /** The material, under the name the task page's holders read it by. */
    public FeedAdInfo getAdModel() {
        return getMaterial();
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        // The subclasses here that override this call super first, so the wrapped entry is
        // destroyed before their own SDK resources are released.
        ad.onDestroy();
    }

    public interface ViewHelper {

        /**
         * 生成View
         */
        View createView(@NonNull Context context, int adType);

        /**
         * 绑定View并进行数据渲染
         */
        void bindView(@NonNull View rootView, @NonNull FeedAdInfo material);

        /**
         * 需要注册点击的View列表
         */
        List<View> getViews();
    }
}
