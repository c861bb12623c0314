/*
 * Lets the user pick a start date and an end date and hands them back to the calling activity as a
 * result. Both fields start with CalendarHelper defaults. Tapping a field records which one in
 * mDatePick and opens a DatePickerDialog seeded from that field's text, and onDateSet writes the
 * picked date into the field that mDatePick names. The search button returns both texts under
 * "START_DATE" and "END_DATE" with RESULT_OK. mDatePick is the only state shared between the click
 * handlers and the dialog callback.
 */
package com.bralavia.ecommerce.activities

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.utils.CalendarHelper
import com.bralavia.ecommerce.utils.showWithLocaleButtons

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_service_filter.*

class ServiceFilterActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    // Stays 0 until a field is tapped, and onDateSet ignores any value other than 1 or 2.
    private var mDatePick: Int = 0 // 1 for start, 2 for end
    private val calenderHelper = CalendarHelper()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_service_filter)
        setupActionBar()
        setUpUI()
        setListeners()
    }

    private fun setListeners() {
        // Only this button sets RESULT_OK. Leaving through the toolbar arrow calls onBackPressed
        // and sets no result here.
        btnSearch.setOnClickListener {
            val intent = Intent()
            val startDate = etStartDate.text.toString()
            val endDate = etEndDate.text.toString()
            // Each field's text goes through translateToEnglish before it is returned, not raw.
            intent.putExtra("START_DATE", calenderHelper.translateToEnglish(startDate))
            intent.putExtra("END_DATE", calenderHelper.translateToEnglish(endDate))
            setResult(RESULT_OK, intent)
            finish()
        }
        etStartDate.setOnClickListener {
            // Set before the dialog opens so that the later onDateSet callback knows which field
            // to fill.
            mDatePick = 1
            showDatePicker(etStartDate.text.toString())
        }
        etEndDate.setOnClickListener {
            mDatePick = 2
            showDatePicker(etEndDate.text.toString())
        }
    }

    private fun showDatePicker(date: String?) {
        // If getCalendar returns null for the current text, no dialog appears and the tap does
        // nothing.
        calenderHelper.getCalendar(date)?.run {

            val dayOfMonth = get(Calendar.DAY_OF_MONTH)
            // Calendar.MONTH is zero-based, which DatePickerDialog also expects, so it passes
            // through unchanged; March arrives as 2.
            val month = get(Calendar.MONTH)
            val year = get(Calendar.YEAR)

            val datePicker = android.app.DatePickerDialog(
                this@ServiceFilterActivity,
                R.style.ThemeMaterialCalendar,
                this@ServiceFilterActivity,
                year,
                month,
                dayOfMonth
            )
            datePicker.showWithLocaleButtons()
        }
    }

    override fun getDefaultProgressBar(): View? {
        return null
    }

    private fun setUpUI() {
        val startDate = calenderHelper.getDefaultStartDate()
        val endDate = calenderHelper.getDefaultEndDate()
        etStartDate.setText(startDate)
        etEndDate.setText(endDate)
    }

    private fun setupActionBar() {

        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        tvAppBarTitle.text = getString(R.string.lbl_filter)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The callback's month is zero-based as well, and it reaches getDateString without
        // adjustment.
        val date=calenderHelper.getDateString(year,month,dayOfMonth)
        when(mDatePick){
            1->
            etStartDate.setText(date)

            2->
            etEndDate.setText(date)
        }
    }
}
