package settings

import com.albevo.player.base.manager.ab.AbSwitchManager

/**
 * Server switch for the "turn on notifications" banner of the message center.
 */
object NotificationCheckSwitch {

    val isEnabled: Boolean?
        get() = AbSwitchManager.getInstance().isSwitchOn("msg_notification_check")
}
