/*
 * Collects a customer's order choices and places the order. preloadOrder fetches the confirmation
 * data once, and calculateDeliveryFee fetches a fee for a chosen address. The save and remove
 * methods fill the shared tempOrderData, which makeOrder later submits. Each request is a stream
 * passed through ObserverUtil.setupIoChannel, whose emissions are pushed into a LiveData the
 * screen observes, and every subscription is registered with the base view model through
 * addNewDisposable. makeOrder sends whatever tempOrderData holds at call time, so the save methods
 * must run before it.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.model.MyAddressVO
import com.bralavia.ecommerce.model.PaymentSubType
import com.bralavia.ecommerce.model.PaymentType
import com.bralavia.ecommerce.model.TempOrderData
import com.bralavia.ecommerce.network.SingleLiveEvent
import com.bralavia.ecommerce.usecase.order.GetDeliveryFeeUseCase
import com.bralavia.ecommerce.usecase.order.LoadOrderPreloadDataUseCase
import com.bralavia.ecommerce.usecase.order.MakeOrderUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class OrderConfirmViewModel(
    private val loadOrderPreloadDataUseCase: LoadOrderPreloadDataUseCase,
    private val getDeliveryFeeUseCase: GetDeliveryFeeUseCase,
    private val makeOrderUseCase: MakeOrderUseCase
):BaseObserverViewModel() {


    private val mOrderPreloadData = MutableLiveData<DataWrapper<*>>()
    val orderPreloadData:LiveData<DataWrapper<*>>
        get() = mOrderPreloadData

    private val mOrderFeedback = MutableLiveData<DataWrapper<*>>()
    val orderFeedback:LiveData<DataWrapper<*>>
        get() = mOrderFeedback

    /**
     * Unlike the other two results, the fee is held in a SingleLiveEvent, though it is still
     * exposed to observers as plain LiveData.
     */
    private val mDeliveryFee = SingleLiveEvent<DataWrapper<*>>()
    val deliveryFee:LiveData<DataWrapper<*>>
        get() = mDeliveryFee

    /**
     * This mutable draft is shared by every save method and read by makeOrder; since it is public,
     * callers can also read or change its fields directly.
     */
    val tempOrderData = TempOrderData()

    // Preload data is requested only once per view model
    private var isDataPreloaded = false

    fun preloadOrder(cartItemIds:List<Long>,customerId:Long) {
        if (isDataPreloaded)
            return

        // The flag is set before the request starts, so a call made while the first load is still
        // running also returns. Nothing here clears it, so a failed load is not retried by calling
        // again.
        isDataPreloaded = true

        loadOrderPreloadDataUseCase.loadOrderToConfirm(cartItemIds,customerId)
            .compose {ObserverUtil.setupIoChannel(it)}
            .subscribe {
                mOrderPreloadData.postValue(it)
            }.addNewDisposable()
    }

    fun calculateDeliveryFee(addressId:Long) {
        getDeliveryFeeUseCase.getDeliveryFee(addressId)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                // This assigns value directly, which LiveData allows only on the main thread,
                // whereas the other results in this class use postValue.
                mDeliveryFee.value = (it)
            }.addNewDisposable()
    }




    fun makeOrder() {
        makeOrderUseCase.makeOrder(tempOrderData)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe { mOrderFeedback.postValue(it) }
            .addNewDisposable()
    }

    fun savePaymentMethod(paymentType: PaymentType) {
        tempOrderData.paymentTypeCode = paymentType.code
        tempOrderData.paymentType = paymentType
    }

    fun saveSubPaymentMethod(paymentSubType: PaymentSubType) {
        tempOrderData.subPaymentTypeCode = paymentSubType.code
        tempOrderData.subPaymentType = paymentSubType
    }

    fun saveCartIds(cartIds:List<Long>) {
        tempOrderData.cartIdList = cartIds
    }

    fun saveDeliveryAddress(address: MyAddressVO) {
        tempOrderData.addressId = address.customerAddressId
        tempOrderData.myAddressVO = address
    }

    fun saveRemark(remark:String) {
        tempOrderData.remark = remark
    }

    fun saveAyaPhoneNoRemark(ayaAccount:String) {
        tempOrderData.ayaPayAccount = ayaAccount
    }

    fun saveCoupon(couponId:Long,amount:Double) {
        tempOrderData.couponId = couponId
        tempOrderData.couponAmount = amount
    }

    fun removeCoupon() {
        tempOrderData.couponId = 0
        tempOrderData.couponAmount = 0.0
    }
}
