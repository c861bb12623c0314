/*
 * Drives the pre-order confirmation screen. makeOrder submits the shared tempOrderData and
 * publishes the result on orderDetail. updateQuantity changes one cart line, then refreshes both
 * the private preload wrapper and servicePhones. Within this class only updateQuantity writes the
 * preload wrapper, and readers see it through preOrderPreloadVO, which rewrites every cart item
 * with the order-level total.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.bralavia.ecommerce.model.ContactCustomerServiceVo
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PreOrderPreloadVO
import com.bralavia.ecommerce.model.TempPreOrderData
import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderPreloadDataUseCase
import com.bralavia.ecommerce.usecase.preorder.MakePreOrderUseCase
import com.bralavia.ecommerce.usecase.preorder.UpdatePreOrderUserCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class PreOrderConfirmViewModel(
    private val preOrderPreloadDataUseCase: LoadPreOrderPreloadDataUseCase,
    private val makeOrderUseCase: MakePreOrderUseCase,
    private val updatePreOrderUserCase: UpdatePreOrderUserCase
) : BaseObserverViewModel() {
    /**
     * Stays null until the first quantity update returns a preload object.
     */
    private val _preOrderPreloadVO = MutableLiveData<DataWrapper<PreOrderPreloadVO>?>()

    private val _orderDetail = MutableLiveData<DataWrapper<*>>()
    val orderDetail: LiveData<DataWrapper<*>> get() = _orderDetail

    private val _servicePhones = MutableLiveData<ContactCustomerServiceVo?>()
    val servicePhones: LiveData<ContactCustomerServiceVo?> get() = _servicePhones

    val tempOrderData = TempPreOrderData()


    // Copies the order's total cost onto every cart item
    val preOrderPreloadVO = Transformations.map(_preOrderPreloadVO) {
        // A null wrapper maps to null, and null data stays null. For example, with an order
        // totalCost of 120.0 and three items, each item gets 120.0, not its own line total. A
        // missing totalCostText becomes an empty string.
        it?.copy(
            data = it.data?.let { vo ->
                val totalCost = vo.totalCost
                val totalCostText = vo.totalCostText ?: ""
                val cartItems = vo.cartItemList.toMutableList().map {
                    it.copy(
                        totalCost = totalCost,
                        totalCostText = totalCostText
                    )
                }

                vo.copy(cartItemList = cartItems)

            }
        )

    }


    /**
     * Reads tempOrderData at call time, so the screen must fill it before calling.
     */
    fun makeOrder() {
        addNewDisposable(
            makeOrderUseCase.makeOrder(tempOrderData)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe { _orderDetail.value = it }
        )
    }


    fun updateQuantity(preOrderCartItemId: Long, newQty: Int) {
        addNewDisposable(
            updatePreOrderUserCase.updatePreOrder(
                newQty,
                preOrderCartItemId
            ).compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe {
                    val preOrderVO = it?.data?.data
                    if (preOrderVO != null) {
                        // A null VO leaves the current preload untouched. Otherwise an existing
                        // wrapper keeps its other fields and only its data is swapped; with no
                        // prior wrapper, one is derived from the response via map.
                        _preOrderPreloadVO.value = _preOrderPreloadVO.value?.copy(data = preOrderVO) ?: it.map(preOrderVO)
                    }

                    // Written on every response. It becomes null when no phone list came back,
                    // which clears earlier contact info; otherwise the list is paired with the
                    // message, which defaults to "Error".
                    _servicePhones.value =
                        it?.data?.phoneNumbers?.let { list ->

                            ContactCustomerServiceVo(it.data.message ?: "Error", list)

                        }
                }
        )
    }

}
