package com.bralavia.ecommerce.utils

import com.bralavia.ecommerce.model.DataWrapper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class ObserverUtil {
    companion object {
        fun setupIoChannel(observable: Observable<Any>) =
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        /**
         * After the source completes without error, emits DataWrapper(loading = false) to end the
         * loading state; an error skips it.
         */
        fun setupIoChannelForSingleEvent(observable: Observable<Any>) =
            observable.concatWith(
                Observable.just(DataWrapper(loading = false))
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
