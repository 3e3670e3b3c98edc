package com.albevo.player.ad.ui.splash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registered for all activities: knows whether the app is in the foreground, which activity is
 * on top, and whether the launch splash has really ended (another activity has been resumed
 * after it). Listeners hear of every resumed activity.
 */
object SplashHelper : Application.ActivityLifecycleCallbacks {

    interface SplashListener {
        fun onActivityResumed(activity: Activity?)
    }

    /** Whether the splash has ended. */
    class SplashEndState {
        @Volatile
        internal var realEnd = false

        fun isRealEnd(): Boolean = realEnd
    }

    private const val SPLASH_ACTIVITY = "com.albevo.player.ad.ui.splash.SplashActivity"

    @JvmField
    val listener = SplashEndState()

    private val listeners: MutableList<SplashListener> = CopyOnWriteArrayList()
    private var topActivity = WeakReference<Activity>(null)
    private var startedCount = 0

    @JvmStatic
    fun getListeners(): MutableList<SplashListener> = listeners

    @JvmStatic
    fun isForeground(): Boolean = startedCount > 0

    @JvmStatic
    fun getActivity(): Activity? = topActivity.get()

    /** Other screens may show their own ads once the splash has ended. */
    fun isEnabled(): Boolean = listener.isRealEnd()

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        topActivity = WeakReference(activity)
        if (SPLASH_ACTIVITY != activity.javaClass.name) {
            listener.realEnd = true
        }
        for (splashListener in listeners) {
            splashListener.onActivityResumed(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount = maxOf(0, startedCount - 1)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (topActivity.get() === activity) {
            topActivity = WeakReference(null)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
