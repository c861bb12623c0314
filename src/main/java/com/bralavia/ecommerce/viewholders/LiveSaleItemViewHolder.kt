/*
 * Shows a live sale or upcoming sale card and, for an upcoming sale, counts down to its start.
 * populateUi fills in the title, description and banner, then uses liveNow to choose between
 * showing the live button and the timer container. For an upcoming sale it parses countDownTime
 * into milliseconds and runs a one-second CountDownTimer whose ticks write hours, minutes and
 * seconds into the timer views. The holder keeps one timer in countDownTimer and cancels it on
 * each rebind, and every tap target sends the same item to the delegate.
 */
package com.bralavia.ecommerce.viewholders

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.LiveSaleDelegate
import com.bralavia.ecommerce.model.LiveSaleVO
import com.bralavia.ecommerce.utils.loadRemoteImage

import java.util.concurrent.TimeUnit

import kotlin.math.pow

/***
 * Description: Live Sale and Coming Soon items display.
 ***/
class LiveSaleItemViewHolder(itemView: View, private val delegate: LiveSaleDelegate) :
    BaseViewHolder<LiveSaleVO>(itemView) {

    /**
     * Timer for the item currently bound; it is null when the sale is live or when no countdown
     * string was given.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun populateUi(data: LiveSaleVO) {
        itemView.apply {
            findViewById<TextView>(R.id.tvLiveSaleTitle).text = data.title
            findViewById<TextView>(R.id.tvLiveSaleDesc).text = data.description
            findViewById<AppCompatImageView>(R.id.ivLiveCover).loadRemoteImage(data.bannerImagePath)

            // Cancel the previous timer first, because a recycled holder's old timer would
            // otherwise keep writing another item's time into these views.
            countDownTimer?.cancel()
            countDownTimer = null

            if (data.liveNow) {
                findViewById<MaterialButton>(R.id.btnLiveNow).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.containerTimer).visibility = View.GONE
            } else {
                findViewById<MaterialButton>(R.id.btnLiveNow).visibility = View.GONE
                findViewById<LinearLayout>(R.id.containerTimer).visibility = View.VISIBLE

                startCountDownTimer(this, data)
            }
        }
    }

    override fun setListeners(data: LiveSaleVO) {
        itemView.apply {
            setOnClickListener {
                delegate.onTapLiveSale(data)
            }

            findViewById<AppCompatImageView>(R.id.ivLiveCover).setOnClickListener {
                delegate.onTapLiveSale(data)
            }

            findViewById<MaterialButton>(R.id.btnLiveNow).setOnClickListener {
                delegate.onTapLiveSale(data)
            }
        }
    }

    private fun startCountDownTimer(view: View, vo: LiveSaleVO) {
        vo.countDownTime?.let {
            // A null string is skipped by let and a blank one returns here, so no timer starts and
            // the timer views keep whatever text they already hold.
            if (it.isBlank()) return

            val timeInMillis: Long = getDurationInMilliSecond(vo.countDownTime)

            countDownTimer = object : CountDownTimer(timeInMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    view.setFormattedTime(millisUntilFinished)
                }

                override fun onFinish() {
                    // When the count ends, the live button replaces the timer unless the source
                    // string was exactly "00:00:00".
                    if (vo.countDownTime != "00:00:00") {
                        view.findViewById<MaterialButton>(R.id.btnLiveNow).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.containerTimer).visibility = View.GONE
                    }
                }
            }.start()
        }
    }

    private fun View.setFormattedTime(millisUntilFinished: Long) {
        val (hour, min, sec) = millisUntilFinished.getHourMinuteSecond()
        findViewById<MaterialTextView>(R.id.tvHour).text = hour
        findViewById<MaterialTextView>(R.id.tvMinute).text = min
        findViewById<MaterialTextView>(R.id.tvSecond).text = sec
    }

    // Parses a colon separated time such as "hh:mm:ss" into milliseconds.
    private fun getDurationInMilliSecond(time: String?): Long {
        // Parts are weighted by powers of 60 counted from the right, so "01:30:15" gives 15 +
        // 30*60 + 1*3600 = 5415 s, or 5,415,000 ms, and "05:00" gives 300 s. A non-numeric part
        // counts as 0, and a null time throws here.
        val timeParts: List<Double> = time!!.split(":")
            .reversed()
            .mapIndexed { index, s -> (s.toIntOrNull() ?: 0) * 60.0.pow(index) }

        val result = timeParts.sum()
        return result.toLong() * 1000
    }

    private fun Long.getHourMinuteSecond(): Triple<String, String, String> {
        // Hours are not wrapped at 24, while minutes and seconds are remainders. For 5,415,000 ms,
        // 1 h gives "01", 90 − 60 = 30 min gives "30" and 5415 − 5400 = 15 s gives "15".
        val hours = String.format("%02d", TimeUnit.MILLISECONDS.toHours(this))
        val minutes = String.format(
            "%02d",
            TimeUnit.MILLISECONDS.toMinutes(this) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(
                    this
                )
            )
        )
        val seconds = String.format(
            "%02d",
            TimeUnit.MILLISECONDS.toSeconds(this) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    this
                )
            )
        )
        return Triple(hours, minutes, seconds)
    }
}
