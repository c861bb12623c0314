package com.bralavia.ecommerce.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Dates of the date filters, shown and sent as "dd/MM/yyyy".
 */
class CalendarHelper {

    private val format = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

    // One month back from today.
    fun getDefaultStartDate(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -1)
        return format.format(calendar.time)
    }

    fun getDefaultEndDate(): String = format.format(Calendar.getInstance().time)

    // Myanmar digits (U+1040..U+1049) to ASCII digits.
    fun translateToEnglish(date: String): String {
        val builder = StringBuilder()
        date.forEach { c -> builder.append(if (c in '\u1040'..'\u1049') '0' + (c - '\u1040') else c) }
        return builder.toString()
    }

    fun getCalendar(date: String?): Calendar? {
        if (date.isNullOrBlank()) return null
        return try {
            val calendar = Calendar.getInstance()
            calendar.time = format.parse(translateToEnglish(date))!!
            calendar
        } catch (e: ParseException) {
            null
        }
    }

    // month is zero-based, as DatePickerDialog gives it.
    fun getDateString(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        return format.format(calendar.time)
    }
}
