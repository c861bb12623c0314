/*
 * Registers how APIService is created, choosing an authenticated or anonymous client from the
 * stored user.
 */
package com.bralavia.ecommerce.di

import android.content.Context
import android.util.Log

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.RestClient
import com.bralavia.ecommerce.utils.UserManager

import org.koin.dsl.module

val networkModule = module {
    // factory rather than single, so each injection rereads the user and reflects any login or
    // logout since the last one.
    factory<APIService> {
        val context: Context = get()
        val userManager: UserManager = get()
        val user = userManager.getUser()

        Log.d("http", user.id.toString())

        if (userManager.isLogged(user)) {
            RestClient.getApiServiceWithAuth(context, user.sessionId, user.id)
        } else {
            RestClient.getApiServiceWithoutAuth(context)
        }

    }
}
