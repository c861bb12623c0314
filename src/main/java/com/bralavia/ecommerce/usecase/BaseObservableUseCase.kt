package com.bralavia.ecommerce.usecase

import com.bralavia.ecommerce.network.responses.base.BaseResponse
import io.reactivex.rxjava3.core.Observable

abstract class BaseObservableUseCase:BaseDataAccessUseCase() {
    
    /**
     * Emits onLoading() first, then onSuccess per response; an error becomes one onFailure item
     * rather than an error.
     */
    fun <T: BaseResponse> defaultSetup(observable: Observable<T>) =
        observable
            .map {
                onSuccess(it)
            }
            .startWith(Observable.just(onLoading()))
            .onErrorReturn {
                onFailure(it)
            }
}
