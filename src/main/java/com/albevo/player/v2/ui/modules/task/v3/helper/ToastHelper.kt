/*
 * Shows plain, tip and coin-reward toasts, and chooses between the toolkit's toast calls and a
 * Toast subclass that puts a proxy into Toast's static notification-service field. The proxy path
 * is taken only on API 26 to 28 when isNotificationEnabled reports the app's notifications off. In
 * that case createCoinToast or createCustomToast builds the view. The proxy is installed at most
 * once per process through the shared sHookService flag, and it stays in sService for every later
 * toast.
 */
package com.albevo.player.v2.ui.modules.task.v3.helper

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.albevo.fm.R
import com.albevo.player.v2.utils.ToastUtils
import com.lanrenex.toolkits.android.toast.ToastUtils as ToastKit
import app.util4.ScreenUtils
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object ToastHelper {
    /**
     * Forwards each call to the wrapped service object. For the three toast methods, it first
     * replaces the first argument, the package name, with "android".
     */
    private class ToastServiceHandler(private val mSource: Any) : InvocationHandler {
        @Throws(Throwable::class)
        override fun invoke(proxy: Any, method: Method, args: Array<Any?>): Any? {
            val methodName = method.name
            // 将 Toast 相关调用的包名参数替换为 "android"
            if ("cancelToast" == methodName || "enqueueToast" == methodName || "enqueueToastEx" == methodName) {
                args[0] = "android"
            }
            // Exceptions thrown by the real service come back wrapped in InvocationTargetException
            // from method.invoke.
            return method.invoke(mSource, *args)
        }
    }

    private class HookedToast(context: Context?) : Toast(context) {
        /**
         * Stays false unless show() finishes without an exception. showCoinToast returns it to its
         * caller.
         */
        var isShowSuccess: Boolean = false

        @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
        private fun hookToast() {
            // The flag is set before any reflection runs. A failure partway through still leaves
            // it set, so later shows skip the hook.
            if (sHookService) {
                return
            }
            sHookService = true
            val getService = Toast::class.java.getDeclaredMethod("getService")
            getService.isAccessible = true
            // getService is static, hence the null receiver. A null service leaves the hook
            // uninstalled.
            val service = getService.invoke(null) ?: return
            // If sService already holds a proxy built on ToastServiceHandler, nothing is wrapped a
            // second time.
            if (Proxy.isProxyClass(service.javaClass)) {
                val handler = Proxy.getInvocationHandler(service)
                if (handler is ToastServiceHandler) {
                    return
                }
            }
            val handler = ToastServiceHandler(service)
            val normal = Thread.currentThread().contextClassLoader
            val iNotificationManager = Class.forName("android.app.INotificationManager")
            val proxy = Proxy.newProxyInstance(
                normal,
                arrayOf(iNotificationManager),
                handler
            )
            // Writing the proxy into the static sService field makes this toast and later ones
            // reach the service through the handler.
            val sService = Toast::class.java.getDeclaredField("sService")
            sService.isAccessible = true
            sService.set(null, proxy)
        }

        /**
         * Hooking runs before super.show(), so even the first toast goes through the proxy. Any
         * exception is printed and leaves isShowSuccess false.
         */
        override fun show() {
            var success = false
            try {
                hookToast()
                super.show()
                success = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            isShowSuccess = success
        }

        companion object {
            private var sHookService = false // 为了不一次次反射浪费时间，做一个简单的处理
        }
    }

    /**
     * API 24 and above ask NotificationManager directly. Below that, the code reads the
     * OP_POST_NOTIFICATION constant and calls checkOpNoThrow by reflection, comparing the result
     * with MODE_ALLOWED.
     */
    private fun isNotificationEnabled(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled()
        }
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            val method = appOps.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            // Field.get is given the primitive class as its object argument; because the field is
            // static, that argument is ignored.
            val value =
                appOps.javaClass.getDeclaredField("OP_POST_NOTIFICATION")[Int::class.javaPrimitiveType] as Int
            return ((method.invoke(
                appOps,
                value,
                context.applicationInfo.uid,
                context.packageName
            ) as Int) == AppOpsManager.MODE_ALLOWED)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        // Any reflection failure lands here and answers true, so callers take the non-hooked path.
        return true
    }

    /**
     * The title, msg and icon views must exist in task_toast_coin, or the !! throws
     * NullPointerException.
     */
    private fun createCoinToast(context: Context, title: String, msg: String): View {
        val coinView = View.inflate(context, R.layout.task_toast_coin, null)
        val mTitle = coinView.findViewById<TextView>(R.id.title)
        val mMsg = coinView.findViewById<TextView>(R.id.msg)
        val mIcon = coinView.findViewById<ImageView>(R.id.icon)
        mTitle!!.text = title
        mMsg!!.text = msg
        mIcon!!.setImageResource(R.drawable.icon_toast_coin)
        return coinView
    }

    private fun createCustomToast(context: Context, msg: String?): View {
        val customView = View.inflate(context, R.layout.toast_custom_msg, null)
        val mMsg = customView.findViewById<TextView?>(R.id.msg)
        val parent = mMsg?.parent
        if (parent is ViewGroup) {
            val parentViewGroup = parent
            val layoutParams = parentViewGroup.layoutParams
            // Width is the real screen width minus 107dp. For example, 1080px at density 3 gives
            // 1080 − 321 = 759px.
            layoutParams.width = ScreenUtils.getRealWidth(context) - ScreenUtils.dpToPx(107f)
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            parentViewGroup.setLayoutParams(layoutParams)
        }
        mMsg?.text = msg
        return customView
    }

    /** The coin toast, under the name the task dialog calls. */
    @JvmStatic
    fun showReward(context: Context?, title: String, msg: String): Boolean = showCoinToast(context, title, msg)

    /** The plain toast, under the name the callers use. */
    @JvmStatic
    fun showToast(context: Context?, msg: String?) = showToastWithHook(context, msg)

    @JvmStatic
    fun showCoinToast(context: Context?, title: String, msg: String): Boolean {
        // A null context, or API 30 and above, returns false and shows nothing.
        if (context == null) {
            return false
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return false
        }

        // API 26~28 且通知被关闭时，使用 hook 后的 Toast 显示
        if (Build.VERSION.SDK_INT > 25 && Build.VERSION.SDK_INT < 29 && !isNotificationEnabled(
                context
            )
        ) {
            // For example, API 27 with notifications off returns whatever isShowSuccess became.
            // The other branch always reports true.
            val hookedToast = HookedToast(context)
            hookedToast.duration = Toast.LENGTH_SHORT
            hookedToast.setGravity(Gravity.CENTER, 0, 0)
            hookedToast.view = createCoinToast(context, title, msg)
            hookedToast.show()
            return hookedToast.isShowSuccess
        } else {
            // Covers API 25 and below, API 29, and notifications on: the toolkit shows the coin
            // view centered.
            showCoinToastCentered(context, title, msg)
            return true
        }
    }

    /**
     * useHook 为空或返回 true 时，API 26~28 且通知被关闭的情况下使用 hook 后的 Toast 显示
     */
    @JvmStatic
    @JvmOverloads
    fun showToastWithHook(
        context: Context?,
        msg: String?,
        useHook: (() -> Boolean)? = null
    ) {

        // useHook is invoked only for a non-null context. A false result skips the notification
        // check and goes straight to the toolkit toast.
        if (context == null) return
        if (useHook == null || useHook()) {
            if (Build.VERSION.SDK_INT > 25 && Build.VERSION.SDK_INT < 29 && !isNotificationEnabled(
                    context!!
                )
            ) {
                // No gravity is set, so the Toast's default position applies, unlike the centered
                // coin toast.
                val hookedToast = HookedToast(context)
                hookedToast.duration = Toast.LENGTH_SHORT
                hookedToast.view = createCustomToast(context, msg)
                hookedToast.show()
                return
            }
        }

        ToastKit.show(context, msg)
    }

    /**
     * 与 showToastWithHook 相同，未走 hook 方案时使用 ToastUtils.showTipToast 显示
     */
    @JvmStatic
    @JvmOverloads
    fun showTipToastWithHook(
        context: Context?,
        msg: String?,
        useHook: (() -> Boolean)? = null
    ) {

        if (context == null) return

        if (useHook == null || useHook()) {
            if (Build.VERSION.SDK_INT > 25 && Build.VERSION.SDK_INT < 29 && !isNotificationEnabled(
                    context
                )
            ) {
                val hookedToast = HookedToast(context)
                hookedToast.duration = Toast.LENGTH_SHORT
                hookedToast.view = createCustomToast(context, msg)
                hookedToast.show()
                return
            }
        }
        // Same decision as showToastWithHook. Only this fallback call differs.
        ToastUtils.showTipToast(context, msg)
    }

    @JvmStatic
    fun showCoinToastCentered(context: Context?, title: String, msg: String) {
        if (context == null) {
            return
        }
        // No API level or notification check is made here. The toolkit always gets the coin view
        // with CENTER gravity.
        ToastKit.showCustomTip(context, createCoinToast(context, title, msg), Gravity.CENTER)
    }
}
