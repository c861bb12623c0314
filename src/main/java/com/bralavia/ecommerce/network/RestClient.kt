/*
 * Builds and caches Retrofit APIService instances: one plain service and one authenticated service
 * whose OkHttp interceptor writes session-id and customer-id headers on each request. The
 * authenticated service is reused only while its session and customer pair matches the cached key,
 * and clearUserSession drops it so the next request builds a new one. All public methods are
 * synchronized on this object, so the cache fields are only read and written under one lock.
 */
package com.bralavia.ecommerce.network

import android.content.Context
import com.bralavia.ecommerce.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the Retrofit APIService on the base URL setting (string resource base_url). */
object RestClient {

    /**
     * Header names that the interceptor below sets on each authenticated request.
     */
    const val HEADER_SESSION_ID = "session-id"
    const val HEADER_CUSTOMER_ID = "customer-id"

    /**
     * The authenticated service and the key it was built for are always set together and cleared
     * together.
     */
    private var authService: APIService? = null
    private var authKey: String? = null
    private var plainService: APIService? = null

    @Synchronized
    fun getApiServiceWithAuth(context: Context, sessionId: String, customerId: Long): APIService {
        // For example, session "abc" and customer 42 give the key "abc:42", and a change in either
        // value builds a new client.
        val key = "$sessionId:$customerId"
        val cached = authService
        if (cached != null && authKey == key) return cached
        // The interceptor keeps the sessionId and customerId of this call, so a cached service
        // always sends those values; that is why the key must match before the service is reused.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header(HEADER_SESSION_ID, sessionId)
                        .header(HEADER_CUSTOMER_ID, customerId.toString())
                        .build()
                )
            }
            .build()
        return create(context, client).also {
            authService = it
            authKey = key
        }
    }

    /**
     * Built with a default OkHttpClient on the first call and reused after that; clearUserSession
     * leaves it in place.
     */
    @Synchronized
    fun getApiServiceWithoutAuth(context: Context): APIService =
        plainService ?: create(context, OkHttpClient()).also { plainService = it }

    /** Forgets the authenticated client after logout, so no later call sends the old session. */
    @Synchronized
    fun clearUserSession() {
        authService = null
        authKey = null
    }

    /**
     * Both services share this setup: the base URL comes from the base_url resource each time a
     * service is built, Gson converts bodies and RxJava 3 adapts calls; Retrofit rejects a base
     * URL that does not end in a slash.
     */
    private fun create(context: Context, client: OkHttpClient): APIService =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(APIService::class.java)
}
