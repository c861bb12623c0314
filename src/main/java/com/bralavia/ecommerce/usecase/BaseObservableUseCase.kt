/*
 * Turns a response Observable into a DataWrapper stream. It first emits onLoading(), then maps
 * each response through onSuccess, and replaces any upstream or mapping error with one onFailure
 * value, so subscribers see completion instead of an error.
 */
package com.bralavia.ecommerce.usecase

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import io.reactivex.rxjava3.core.Observable

abstract class BaseObservableUseCase<In : BaseResponse, Out> : BaseDataAccessUseCase<In, Out>() {
    
    fun <T : In> defaultSetup(observable: Observable<T>): Observable<DataWrapper<Out>> =
        observable
            .map {
                onSuccess(it)
            }
            .startWith(Observable.just(onLoading()))
            .onErrorReturn {
                onFailure(it)
            }
}
