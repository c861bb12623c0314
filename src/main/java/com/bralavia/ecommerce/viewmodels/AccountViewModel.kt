/*
 * Exposes the user's profile and the result of a profile edit as LiveData. Each call starts a
 * use-case stream, composes it through ObserverUtil.setupIoChannel, hands the subscription to
 * addNewDisposable, and posts each emitted response to its holder. Observers of account and
 * baseResponse see only the latest value.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.network.request.EditProfileRequest
import com.bralavia.ecommerce.network.response.BaseResponse
import com.bralavia.ecommerce.network.response.MyAccountResponse
import com.bralavia.ecommerce.usecase.profile.EditProfileUseCase
import com.bralavia.ecommerce.usecase.profile.LoadProfileUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class AccountViewModel(
    private val loadProfileUseCase: LoadProfileUseCase,
    private val editProfileUseCase: EditProfileUseCase
) : BaseObserverViewModel() {

    private val _account = MutableLiveData<MyAccountResponse>()
    val account: LiveData<MyAccountResponse> = _account

    private val _baseResponse = MutableLiveData<BaseResponse>()
    val baseResponse: LiveData<BaseResponse> = _baseResponse

    /**
     * postValue may be called from any thread and still delivers to observers on the main thread,
     * so this does not depend on which thread the stream emits on.
     */
    fun loadProfile() {
        addNewDisposable(loadProfileUseCase.loadProfile().compose { observables ->
            ObserverUtil.setupIoChannel(
                observables
            )
        }.subscribe { response -> _account.postValue(response) })
    }

    fun updateProfile(request: EditProfileRequest) {
        addNewDisposable(editProfileUseCase.editProfile(request)
            .compose { observables -> ObserverUtil.setupIoChannel(observables) }
            .subscribe { response -> _baseResponse.postValue(response) })
    }

}
