package com.albevo.player.v2.ui.followlisten.ait

/**
 * One @nickname in the chat input: its inclusive character range and the account it mentions.
 * AitSegmentStore shifts the range as text is inserted or deleted before it.
 */
class AitSegment(var start: Int, var end: Int, val account: String?)
