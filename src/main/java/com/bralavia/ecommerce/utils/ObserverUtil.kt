/*
 * Applies one threading convention to RxJava Observables: work subscribes on the io scheduler and
 * results arrive on the Android main thread.
 */
package com.bralavia.ecommerce.utils

import com.bralavia.ecommerce.model.DataWrapper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class ObserverUtil {
    companion object {
        fun <T> setupIoChannel(observable: Observable<T>): Observable<T> =
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        /**
         * Appends one DataWrapper(loading = false) after the source completes, so observers can
         * end a loading state; an error skips it.
         */
        fun <T> setupIoChannelForSingleEvent(observable: Observable<DataWrapper<T>>): Observable<DataWrapper<T>> =
            observable.concatWith(
                Observable.just(DataWrapper<T>(loading = false))
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
