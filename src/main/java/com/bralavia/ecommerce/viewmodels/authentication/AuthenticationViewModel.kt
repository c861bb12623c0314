/*
 * Runs sign-up and sign-in by passing one shared TempUserData to the use case streams and
 * publishing each result as LiveData for the screen to observe. Callers fill tempUserData,
 * including the OTP through setOTP, before starting a call, because every request method hands
 * that same object to its use case. Login and register both feed user, while Facebook login,
 * Google login and the phone check each have a stream of their own.
 */
package com.bralavia.ecommerce.viewmodels.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.model.ResponseData
import com.bralavia.ecommerce.model.TempUserData
import com.bralavia.ecommerce.network.request.CheckValidPhoneNoRequest
import com.bralavia.ecommerce.network.response.AuthenticationResponse
import com.bralavia.ecommerce.network.response.ErrorResponse
import com.bralavia.ecommerce.usecase.authentication.CheckValidPhoneNoUseCase
import com.bralavia.ecommerce.usecase.authentication.LoginUseCase
import com.bralavia.ecommerce.usecase.authentication.RegisterUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class AuthenticationViewModel(
    private val registerUseCase: RegisterUseCase,
    private val loginUseCase: LoginUseCase,
    private val checkValidPhoneNoUseCase: CheckValidPhoneNoUseCase
) : BaseObserverViewModel() {

    /**
     * Both login and register write here, so an observer cannot tell from the value alone which
     * call produced it.
     */
    private val _user = MutableLiveData<ResponseData<AuthenticationResponse>>()
    val user: LiveData<ResponseData<AuthenticationResponse>> = _user

    private val _checkValidPhoneNo = MutableLiveData<ResponseData<ErrorResponse>>()
    var checkValidPhoneNo: LiveData<ResponseData<ErrorResponse>> = _checkValidPhoneNo
        private set

    private val _facebookUser = MutableLiveData<ResponseData<AuthenticationResponse>>()
    val facebookUser: LiveData<ResponseData<AuthenticationResponse>> = _facebookUser

    private val _googleUser = MutableLiveData<ResponseData<AuthenticationResponse>>()
    val googleUser: LiveData<ResponseData<AuthenticationResponse>> = _googleUser

    /**
     * This object is mutable and shared by every request method, and nothing here guards changes
     * made while a call is running.
     */
    val tempUserData = TempUserData()

    /**
     * tempUserData.isLogin picks the path: true runs login, false runs register.
     */
    fun authenticate() {
        if (tempUserData.isLogin) {
            login()
        } else {
            register()
        }
    }

    fun login() {
        addNewDisposable(loginUseCase.login(tempUserData)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                // postValue can be called from any thread and hands the value to the main thread;
                // if several posts land before that happens, observers see only the last one.
                _user.postValue(it)
            })
    }

    fun register() {
        addNewDisposable(registerUseCase.register(tempUserData)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                _user.postValue(it)
            })
    }

    /**
     * Unlike the other calls, this result is assigned through value, which must run on the main
     * thread and reaches observers at once, and the stream uses the single-event channel setup.
     */
    fun checkValidPhoneNo(request: CheckValidPhoneNoRequest) {
        addNewDisposable(
            checkValidPhoneNoUseCase.checkValidPhoneNo(request)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe { _checkValidPhoneNo.value = it })
    }

    /**
     * The code is only stored here; it is read by whichever use case next receives tempUserData.
     */
    fun setOTP(otp: String) {
        tempUserData.otp = otp
    }

    fun facebookLogin() {
        addNewDisposable(registerUseCase.facebookLogin(tempUserData)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                _facebookUser.postValue(it)
            })
    }
    fun googleLogin() {
        addNewDisposable(registerUseCase.googleLogin(tempUserData)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                _googleUser.postValue(it)
            })
    }
}
