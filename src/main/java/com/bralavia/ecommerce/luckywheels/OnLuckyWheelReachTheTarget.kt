/*
 * LuckyWheel invokes this callback once its spin animation ends.
 */
package com.bralavia.ecommerce.luckywheels

interface OnLuckyWheelReachTheTarget {
    fun onReachTarget()
}
