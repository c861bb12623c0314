/*
 * Supplies the lookup data a registration form needs: NRC states, types and townships, address
 * states and townships, cities, plus terms and privacy-policy URLs. Construction immediately
 * triggers one preload that splits a single PreLoadedData response across the separate LiveData
 * streams. Later, loadTownships and loadAddressTownships refetch townships for a chosen id and
 * overwrite the same streams the preload filled, so whichever result arrives last is what
 * observers hold.
 */
package com.bralavia.ecommerce.viewmodels.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PreLoadedData
import com.bralavia.ecommerce.usecase.authentication.LoadNrcTownShipUseCase
import com.bralavia.ecommerce.usecase.authentication.LoadTownshipUseCase
import com.bralavia.ecommerce.usecase.authentication.PreLoadDataForRegisterUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class AuthDataLoaderViewModel(
        private val preLoadDataForRegisterUseCase: PreLoadDataForRegisterUseCase,
        private val loadNrcTownShipUseCase: LoadNrcTownShipUseCase,
        private val loadTownshipUseCase: LoadTownshipUseCase
) : BaseObserverViewModel() {

    private val _nrcStates = MutableLiveData<DataWrapper<*>>()
    val nrcStates: LiveData<DataWrapper<*>> = _nrcStates

    private val _nrcTypes = MutableLiveData<DataWrapper<*>>()
    val nrcTypes: LiveData<DataWrapper<*>> = _nrcTypes

    private val _nrcTownships = MutableLiveData<DataWrapper<*>>()
    val nrcTownships: LiveData<DataWrapper<*>> = _nrcTownships

    private val _cities = MutableLiveData<DataWrapper<*>>()
    private val cities: LiveData<DataWrapper<*>> = _cities

    private val _states = MutableLiveData<DataWrapper<*>>()
    val states: LiveData<DataWrapper<*>> = _states

    private val _townships = MutableLiveData<DataWrapper<*>>()
    val townships: LiveData<DataWrapper<*>> = _townships

    var tcurl: String? = null
        private set
    var ppurl: String? = null
        private set

    init {
        preLoadRequiredData()
    }

    fun preLoadRequiredData() {
        val disposable = preLoadDataForRegisterUseCase.preLoadData()
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // This cast is unchecked. When the wrapper carries no data, nothing is posted
                    // and tcurl and ppurl stay null, so observers get no value at all from this
                    // load.
                    val preLoadedData = (it as DataWrapper<PreLoadedData?>).data
                    if (preLoadedData != null) {
                        _nrcStates.postValue(getSuccessWrapper(preLoadedData.nrcStates))
                        _nrcTownships.postValue(getSuccessWrapper(preLoadedData.nrcTownships))
                        _nrcTypes.postValue(getSuccessWrapper(preLoadedData.nrcTypes))
                        _cities.postValue(getSuccessWrapper(preLoadedData.cities))
                        _townships.postValue(getSuccessWrapper(preLoadedData.townships))
                        _states.postValue(getSuccessWrapper(preLoadedData.states))

                        // These are plain fields, not LiveData, so callers that read them before
                        // the preload has emitted get null.
                        tcurl = preLoadedData.termsAndConditionsUrl
                        ppurl = preLoadedData.privacyPolicyUrl
                    }
                }

        addNewDisposable(disposable)
    }

    fun loadTownships(id: Long) {
        val disposable = loadNrcTownShipUseCase.loadTownships(id)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _nrcTownships.postValue(it)
                }
        addNewDisposable(disposable)
    }

    fun loadAddressTownships(id: Long) {
        val disposable = loadTownshipUseCase.loadTownships(id)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // Posts the raw wrapper as received, unlike the preload, which rebuilds each
                    // value through getSuccessWrapper.
                    _townships.postValue(it)
                }
        addNewDisposable(disposable)
    }

    /**
     * Wraps any value with false as the first argument and null for the remaining five, so
     * getSuccessWrapper(list) yields DataWrapper(false, list, null, null, null, null, null).
     */
    fun getSuccessWrapper(t: Any?): DataWrapper<Any?> = DataWrapper(false, t, null, null, null, null, null)
}
