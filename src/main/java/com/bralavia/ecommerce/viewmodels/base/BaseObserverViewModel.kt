package com.bralavia.ecommerce.viewmodels.base

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Keeps the subscriptions of a ViewModel and disposes them when it is cleared.
 */
abstract class BaseObserverViewModel : BaseViewModel() {

    private val compositeDisposable = CompositeDisposable()

    fun addNewDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    @JvmName("addNewDisposableOf")
    fun Disposable.addNewDisposable() {
        compositeDisposable.add(this)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
