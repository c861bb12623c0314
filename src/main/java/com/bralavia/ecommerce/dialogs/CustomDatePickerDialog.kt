/*
 * Wraps a date picker dialog that is built on first use, opens on today's date and reports the
 * chosen date through the callback. show() makes English the default locale and opens the dialog.
 * It then finds the framework's year, month and day spinners by resource name, reorders them as
 * day, month, year, and sets their keyboard actions. Dismissing the dialog runs changeLocale(),
 * which puts the app's locale back. Month values here and in the callback are zero-based, as in
 * Calendar.
 */
package com.bralavia.ecommerce.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

import com.ibotta.android.support.pickerdialogs.SupportedDatePickerDialog
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.localization.LocaleManager

import java.util.Calendar
import java.util.Locale

class CustomDatePickerDialog(val context: Context, val callback: (year: Int, month: Int, day: Int) -> Unit) : SupportedDatePickerDialog.OnDateSetListener {

    /**
     * Built on first access. Calling setMinDate, setMaxDate or show(calendar) before show()
     * therefore configures the same instance, and the dismiss listener is attached only once.
     */
    val dialog: SupportedDatePickerDialog by lazy { build() }

    fun build(): SupportedDatePickerDialog {
        val calendar = Calendar.getInstance(Locale("en"))
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        return SupportedDatePickerDialog(context, R.style.SpinnerDatePickerDialogTheme, this, year, month, day).apply {
            setOnDismissListener { changeLocale() }
        }
    }

    fun show() {
        // Sets the process-wide default locale to English before showing. It is switched back
        // through changeLocale when the dialog is dismissed, which setting a date also does.
        Locale.setDefault(Locale("en"))
        dialog.show()
        val system = Resources.getSystem()
        val yearId = system.getIdentifier("year", "id", "android")
        val monthId = system.getIdentifier("month", "id", "android")
        val dayId = system.getIdentifier("day", "id", "android")
        val pickerId = system.getIdentifier("pickers", "id", "android")
        // The ids are looked up by name in the framework's spinner date picker layout; if a view
        // is absent, the null result makes the cast throw.
        val yearPicker = dialog.findViewById(yearId) as NumberPicker
        val monthPicker = dialog.findViewById(monthId) as NumberPicker
        val dayPicker = dialog.findViewById(dayId) as NumberPicker
        val pickerGroup = dialog.findViewById(pickerId) as LinearLayout
        // Reorder the spinners as day, month, year
        pickerGroup.removeAllViews()
        pickerGroup.addView(dayPicker)
        // The index sets the keyboard action: 0 and 1 give Next, and 2 gives Done on the last
        // spinner.
        setImeOptions(dayPicker, 0)
        pickerGroup.addView(monthPicker)
        setImeOptions(monthPicker, 1)
        pickerGroup.addView(yearPicker)
        setImeOptions(yearPicker, 2)

        // This runs after dialog.show() because an AlertDialog's getButton returns null until its
        // views have been created.
        setText()
    }

    /**
     * With a null calendar the dialog keeps its current selection, which is today or the date last
     * picked.
     */
    fun show(calendar: Calendar?){
        if (calendar != null) {
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            dialog.updateDate(year,month,day)
        }
        show()
    }

    /**
     * For example, day 15 of the third month arrives as (year, 2, 15).
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        callback(year, month, day)
    }

    /**
     * The limit is in milliseconds since the epoch. Touching the dialog here builds it if it does
     * not exist yet.
     */
    fun setMaxDate(date: Long){
        dialog.datePicker.maxDate = date
    }

    fun setMinDate(date: Long){
        dialog.datePicker.minDate = date
    }

    fun setText(){
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text = context.getString(R.string.date_cancel)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).text = context.getString(R.string.date_ok)
    }

    // Restores the app's "my" locale after the picker forced "en"
    fun changeLocale(){
        // When the stored language is "en", the English default set in show() stays. Every other
        // stored language is reset to "my", both in LocaleManager and in the resource
        // configuration.
        if(LocaleManager(context).getLanguage() == "en") return
        LocaleManager(context).setNewLocale(context, "my")
        val locale = Locale("my")
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        // This updates the context's resources, so later getString calls on this context use the
        // restored locale.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun setImeOptions(np: NumberPicker, spinnerCount: Int) {

        val imeOptions: Int
        if (spinnerCount < 2) {
            imeOptions = EditorInfo.IME_ACTION_NEXT
        } else {
            imeOptions = EditorInfo.IME_ACTION_DONE
        }

        // "numberpicker_input" is the framework's text field inside each NumberPicker; imeOptions
        // is set on that field.
        val idPickerInput = Resources.getSystem().getIdentifier("numberpicker_input", "id", "android");

        val pickerInput: TextView = np.findViewById(idPickerInput) as TextView
        pickerInput.imeOptions = imeOptions
    }

}
