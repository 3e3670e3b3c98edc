package com.albevo.player.utils

import java.util.Calendar

/**
 * Whether two epoch-millisecond times fall on the same calendar day in the device's time zone.
 */
fun isSameDayByTime(firstTime: Long, secondTime: Long): Boolean {
    val first = Calendar.getInstance().apply { timeInMillis = firstTime }
    val second = Calendar.getInstance().apply { timeInMillis = secondTime }
    return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
}
