/*
 * Backs a redeemable-product screen: it loads the product list, places redemptions and changes
 * item counts through three use cases, and publishes each result as a DataWrapper on its own
 * LiveData. Each subscription is handed to the base class through addNewDisposable. The list is
 * the shared state: updateRedeemCount reads the last list from _redeemProductList and writes a
 * patched copy back, so it only changes the list after loadRedeemProductList has emitted data.
 * Results are set with value, which LiveData only accepts on the main thread.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.RedeemPoint
import com.bralavia.ecommerce.model.RedeemProductListVo
import com.bralavia.ecommerce.usecase.redemption.LoadRedeemProductListUseCase
import com.bralavia.ecommerce.usecase.redemption.RedeemProductUseCase
import com.bralavia.ecommerce.usecase.redemption.UpdateRedeemItemCountUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class RedeemProductListViewModel constructor(
    private val loadRedeemProductListUseCase: LoadRedeemProductListUseCase,
    private val redeemProductUseCase: RedeemProductUseCase,
    private val updateRedeemCountUseCase: UpdateRedeemItemCountUseCase
) : BaseObserverViewModel() {

    private val _redeemProductList = MutableLiveData<DataWrapper<*>>()
    val redeemProductList: LiveData<DataWrapper<*>> = _redeemProductList

    private val _confirmedRedemption = MutableLiveData<DataWrapper<*>>()
    val confirmedRedemption: LiveData<DataWrapper<*>> = _confirmedRedemption

    private val _updateRedeemCount = MutableLiveData<DataWrapper<*>>()
    val updateRedeemCount: LiveData<DataWrapper<*>> = _updateRedeemCount

    /**
     * Without a seed, scan passes the first emission through unchanged. For example, if the first
     * emission holds list A and the next has null data, the next is emitted as a copy that still
     * carries A.
     */
    fun loadRedeemProductList() {
        addNewDisposable(
            loadRedeemProductListUseCase.loadRedeemProductList()
                .compose { ObserverUtil.setupIoChannel(it) }
                // Keep the previously loaded list while a new emission carries no data
                .scan { previousDataWrapper, dataWrapper ->
                    dataWrapper?.copy(
                        data = (dataWrapper.data as RedeemProductListVo?) ?: (previousDataWrapper?.data as RedeemProductListVo?)
                    )
                }
                .subscribe { _redeemProductList.value = it }
        )
    }

    fun redeemProduct(quantity: Int, rewardId: Long) {
        addNewDisposable(
            redeemProductUseCase.redeemProduct(quantity, rewardId)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe { _confirmedRedemption.value = it }
        )
    }

    /**
     * The use case takes id before count, the reverse of this method's parameter order.
     */
    fun updateRedeemCount(count: Int, id: Long) {
        addNewDisposable(
            updateRedeemCountUseCase.updateRedeemCount(id, count)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe {
                    // The raw result is always published first. The list is patched only when data
                    // is non-null, and a non-null value that is not a RedeemPoint fails the cast.
                    _updateRedeemCount.value = it
                    (it.data as RedeemPoint?)?.let { point ->

                        val currentList = _redeemProductList.value?.data?.let {
                            // The items are copied into a new mutable list, so the replacement
                            // below does not alter the list held by the published value.
                            val currentList = it as RedeemProductListVo
                            currentList.itemList?.toMutableList()
                        }
                        // Only the first item with a matching id is replaced. For example, id 7 at
                        // index 2 with count 3 gets currentQuantity 3, count 3 and the point's
                        // totalPointText. An id that is not found leaves the list unchanged.
                        currentList?.let { list ->
                            list.indexOfFirst { product -> product.id == id }.takeIf { index -> index > -1 }
                                ?.let { index ->
                                    list[index] = list[index].copy(
                                        totalPointText = point.totalPointText,
                                        currentQuantity = count,
                                        count = count
                                    )
                                }

                        }

                        // If nothing has been published yet, data is null here and the value
                        // written below stays null.
                        val data =
                            _redeemProductList.value?.data?.let { it as RedeemProductListVo }
                                ?.copy(itemList = currentList)

                        _redeemProductList.value = _redeemProductList.value?.map(data)
                    }
                }

        )
    }
}
