// Stand-in for com.ibotta:support-picker-dialogs' SupportedDatePickerDialog (the library is not served here):
// the platform DatePickerDialog, handing the picked date to the nested listener type the app implements.
package com.ibotta.android.support.pickerdialogs

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker

class SupportedDatePickerDialog(
    context: Context,
    themeResId: Int,
    listener: OnDateSetListener?,
    year: Int,
    monthOfYear: Int,
    dayOfMonth: Int
) : DatePickerDialog(
    context,
    themeResId,
    listener?.let { l -> DatePickerDialog.OnDateSetListener { view, y, m, d -> l.onDateSet(view, y, m, d) } },
    year,
    monthOfYear,
    dayOfMonth
) {

    interface OnDateSetListener {
        fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }
}
