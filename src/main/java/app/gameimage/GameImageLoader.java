package app.gameimage;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.utils.e0_2;

/**
 * 游戏图片加载器
 * 
 * 封装游戏 SDK 图片加载的调用，统一管理图片加载逻辑
 *
 */
public class GameImageLoader {
    
    /**
     * 加载游戏图片（类型参数为0）
     * 
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView ImageView
     */
    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        // Passes 0 as the default type; what each type value means is decided by e0_2.
        loadImageWithType(context, imageUrl, imageView, 0);
    }
    
    /**
     * 加载游戏图片（指定类型参数）
     * 
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView ImageView
     * @param type 类型参数
     */
    public static void loadImageWithType(Context context, String imageUrl, ImageView imageView, int type) {
        // Both overloads end here and use the shared instance from e0_2.b0().
        e0_2.b0().a(context, imageUrl, imageView, type);
    }
}
