package com.bralavia.ecommerce.luckywheels

import android.graphics.Bitmap

/**
 * One slot of the LuckyWheel: its background colour, picture and label. textColor is a colour
 * name or "#rrggbb" (e.g. "BLACK", "GRAY").
 */
class WheelItem(color: Int, val bitmap: Bitmap, val text: String, textColor: String = "BLACK") {

    var backgroundColor: Int = color
        private set
    var labelColor: String = textColor
        private set

    fun setColor(color: Int) {
        backgroundColor = color
    }

    fun setTextColor(color: String) {
        labelColor = color
    }
}
