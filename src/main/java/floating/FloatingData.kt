package floating

/**
 * The follow-listen room shown by the global floating view: its code and its title, which
 * FollowListenGlobalFloatingHelper.updateFloatingRoomInfo keeps current.
 */
class FloatingData(val roomCode: String?, var roomTitle: String?)
