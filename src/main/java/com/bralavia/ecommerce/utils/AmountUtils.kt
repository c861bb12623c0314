package com.bralavia.ecommerce.utils

import android.content.Context
import java.text.DecimalFormat

object AmountUtils {

    // e.g. 12500.0 -> "12,500"
    fun getThousandsSeparator(context: Context, amount: Double): String {
        return DecimalFormat("#,###.##").format(amount)
    }
}
