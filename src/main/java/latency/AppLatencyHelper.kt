package latency

import com.albevo.player.v2.persistent.sp.AppStateSpPersistent
import com.lanrenex.toolkits.android.persistent.core.PersistentManager

/** Start-up facts of this process, read once. */
object AppLatencyHelper {

    /** Whether this process started as the app's first start (the stored first-start flag at the time). */
    private val startFirst: Boolean by lazy {
        PersistentManager.getInstance().get(AppStateSpPersistent::class.java).getFirstStart(true)
    }

    fun isStartFirst(): Boolean = startFirst
}
