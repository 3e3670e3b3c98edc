/*
 * Opens a vendor auto-start settings screen. The lowercased manufacturer string picks one
 * IntentProvider, whose intent is started as a new task. Any exception on that path switches to
 * the default provider's intent, started through IntentUtils.startActivitySafely.
 */
package app.autostart;

import app.ixlelio.DefaultIntentProvider;
import app.ixlelio.HuaweiIntentProvider;
import app.ixlelio.IntentProvider;
import app.ixlelio.MeizuIntentProvider;
import app.ixlelio.OppoIntentProvider;
import app.ixlelio.VivoIntentProvider;
import app.ixlelio.XiaomiIntentProvider;
import app.intent.IntentUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 应用自启动辅助类
 * 
 * 提供统一的自启动设置打开入口，支持不同厂商的特殊处理
 *
 */
public class AutoStartHelper {
    
    /**
     * Read once when the class loads. Matching is by substring, so "HUAWEI" becomes "huawei" and
     * selects the Huawei provider.
     */
    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();
    
    /**
     * 打开系统自启动管理界面
     * 
     * 支持的厂商：华为、小米、OPPO、vivo、魅族
     * 如果打开失败，会改用默认 Intent 作为降级方案
     * 
     * @param context 上下文
     */
    public void openAutoStartSettings(Context context) {
        IntentProvider provider;
        
        // 根据厂商选择对应的 Intent 提供者
        if (manufacturer.contains("huawei")) {
            provider = new HuaweiIntentProvider();
        } else if (manufacturer.contains("xiaomi")) {
            provider = new XiaomiIntentProvider();
        } else if (manufacturer.contains("oppo")) {
            provider = new OppoIntentProvider();
        } else if (manufacturer.contains("vivo")) {
            provider = new VivoIntentProvider();
        } else if (manufacturer.contains("meizu")) {
            provider = new MeizuIntentProvider();
        } else {
            provider = new DefaultIntentProvider();
        }
        
        try {
            Intent intent = provider.createIntent(context);
            // Android requires this flag when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // 降级方案：使用默认 Intent
            Intent fallbackIntent = new DefaultIntentProvider().createIntent(context);
            fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentUtils.startActivitySafely(context, fallbackIntent);
        }
    }
}
