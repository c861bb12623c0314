/*
 * Converts "hh:mm:ss" count-down strings to milliseconds, and converts milliseconds back to
 * zero-padded hour, minute and second strings.
 */
package com.bralavia.ecommerce.utils

/**
 * Works with count-down times given as "hh:mm:ss".
 */
class CountDownHelper {

    fun getDurationInMilliSecond(countDownTime: String?): Long {
        // A null string gives 0, and an unreadable part counts as 0: "01:xx:05" gives 3605 s,
        // which is 3605000 ms.
        val parts = countDownTime?.split(":")?.map { it.trim().toLongOrNull() ?: 0L } ?: return 0L
        var seconds = 0L
        parts.forEach { seconds = seconds * 60 + it }
        return seconds * 1000
    }

    fun getHourMinuteSecond(millis: Long): Triple<String, String, String> {
        val totalSeconds = millis / 1000
        // Hours are not wrapped at 24, so 90000000 ms gives ("25", "00", "00").
        val hour = totalSeconds / 3600
        val minute = totalSeconds % 3600 / 60
        val second = totalSeconds % 60
        return Triple(String.format("%02d", hour), String.format("%02d", minute), String.format("%02d", second))
    }
}
