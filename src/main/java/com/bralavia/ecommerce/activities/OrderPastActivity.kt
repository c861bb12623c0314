/*
 * Shows the orders placed between a start date and an end date, both held as text in two fields.
 * onCreate fills both fields with the CalendarHelper defaults. loadPastOrders then reads the
 * fields back, converts their text with translateToEnglish and asks OrderListViewModel for orders.
 * Results arrive through the pastOrders observer, which shows either the list or a no-record
 * label. One DatePickerDialog serves both fields: the field's click listener sets mSelectDate, and
 * onDateSet uses it to decide which field gets the picked date.
 */
package com.bralavia.ecommerce.activities

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker

import androidx.recyclerview.widget.LinearLayoutManager

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.OrderAdapter
import com.bralavia.ecommerce.delegates.OrderDelegate
import com.bralavia.ecommerce.model.Order
import com.bralavia.ecommerce.network.request.PastOrderRequest
import com.bralavia.ecommerce.utils.CalendarHelper
import com.bralavia.ecommerce.utils.showWithLocaleButtons
import com.bralavia.ecommerce.viewmodels.OrderListViewModel

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_order_past_list.*

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OrderPastActivity : BaseActivity(), DatePickerDialog.OnDateSetListener, OrderDelegate {
    override fun getDefaultProgressBar(): View = default_progress_bar
    lateinit var datePickerDialog: DatePickerDialog
    val viewmodel by viewModel<OrderListViewModel>()
    /**
     * Koin builds the adapter lazily and passes this activity as its parameter.
     */
    val orderAdapter: OrderAdapter by inject { parametersOf(this) }
    val calendarHelper = CalendarHelper()
    var mSelectDate = 1 // 1 for startDate, 2 for endDate

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, OrderPastActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_past_list)
        this.setupActionBar()
        // The layout manager comes from the Koin root scope, not from a new instance made here.
        val orderAdapterLinearLayoutManager: LinearLayoutManager = getKoin().rootScope.get()
        rvOrders.run {
            adapter = orderAdapter
            layoutManager = orderAdapterLinearLayoutManager
        }
        val dateStart: String = calendarHelper.getDefaultStartDate()
        val dateEnd: String = calendarHelper.getDefaultEndDate()
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        // The dialog is created once with today's date. showDatePicker later moves it to the
        // tapped field's date before showing it, and this activity receives the chosen date
        // through onDateSet.
        datePickerDialog = DatePickerDialog(this, this, year, month, day)
        etStartDate.setText(dateStart)
        etEndDate.setText(dateEnd)
        tvNoRecord.text = getString(R.string.lbl_no_order_record)
        this.setListeners()
        this.setObservers()
        // This runs after the fields are filled, so the first load uses the default range rather
        // than empty text.
        this.loadPastOrders()
    }

    fun setListeners() {
        etStartDate.setOnClickListener {
            mSelectDate = 1
            showDatePicker(etStartDate.text.toString())
        }
        etEndDate.setOnClickListener {
            mSelectDate = 2
            showDatePicker(etEndDate.text.toString())
        }
        btnSearch.setOnClickListener {
            loadPastOrders()
        }
    }

    fun setObservers() {
        viewmodel.pastOrders.observe(this) { wrapper ->
            toggleProgress(wrapper)
            showErrors(wrapper)
            // Emissions whose data is null only update progress and errors, and the list from the
            // previous search stays on screen.
            if (wrapper.data != null) {
                val dataList = wrapper.data as List<Order>
                if (dataList.isEmpty()) {
                    tvNoRecord.visibility = View.VISIBLE
                    rvOrders.visibility = View.GONE
                } else {
                    tvNoRecord.visibility = View.GONE
                    rvOrders.visibility = View.VISIBLE
                }
                // An empty list is still passed to the adapter, which clears the rows left by an
                // earlier search.
                orderAdapter.setNewData(dataList)
            }
        }
    }

    fun loadPastOrders() {
        val arabicStartDate: String = etStartDate.text.toString()
        val arabicEndDate: String = etEndDate.text.toString()
        // The request is built from the translated text, not from the field text as displayed.
        val startDate: String = calendarHelper.translateToEnglish(arabicStartDate)
        val endDate: String = calendarHelper.translateToEnglish(arabicEndDate)
        val startEndDateRequest = PastOrderRequest(startDate, endDate)
        viewmodel.loadPastOrders(startEndDateRequest)
    }

    fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        this.tvAppBarTitle.text = getString(R.string.title_past_orders)
    }

    fun showDatePicker(date: String) {
        val calendar = calendarHelper.getCalendar(date)
        // If getCalendar returns null for the field's text, no picker is shown and the tap does
        // nothing.
        calendar?.let {
            val year = it.get(Calendar.YEAR)
            val month = it.get(Calendar.MONTH)
            val day = it.get(Calendar.DAY_OF_MONTH)
            datePickerDialog.updateDate(year, month, day)
            datePickerDialog.showWithLocaleButtons()
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = calendarHelper.getDateString(year, monthOfYear, dayOfMonth)
        // Any value other than 1 sends the date to the end field.
        if (mSelectDate == 1) {
            etStartDate.setText(date)
        } else {
            etEndDate.setText(date)
        }
    }

    override fun onTapOrderDetail(order: Order) {
        startActivity(OrderDetailActivity.newIntent(this, order.orderNo))
    }

    override fun onTapOrderCancel(orderId: Long, orderNo: String) {

    }
}
