package latency

import com.albevo.player.v2.persistent.sp.AppStateSpPersistent
import com.lanrenex.toolkits.android.persistent.core.PersistentManager

/** Start-up facts of this process. */
object AppLatencyHelper {

    /**
     * Whether this start is the app's first: the first-start flag as the main screen copied it
     * before clearing it (the stored flag itself is already cleared when the pop-ups are checked).
     */
    fun isStartFirst(): Boolean =
        PersistentManager.getInstance().get(AppStateSpPersistent::class.java).getFirstStartOtherPlace(true)
}
