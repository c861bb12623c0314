/*
 * Formats an amount with grouping commas and at most two decimals, then inserts it into the
 * pattern_amount_ks string.
 */
package com.bralavia.ecommerce.utils

import android.content.Context
import com.bralavia.ecommerce.R
import java.text.DecimalFormat

object AmountUtils {

    // e.g. 12500.0 -> "12,500 Ks"
    fun getThousandsSeparator(context: Context, amount: Double): String {
        return context.getString(R.string.pattern_amount_ks, DecimalFormat("#,###.##").format(amount))
    }
}
