/*
 * Runs RequestOtpUseCase against a local JDK HttpServer through a real Retrofit client that uses
 * the Gson and RxJava 3 adapters. Each test sets the status and body the server replies with.
 * JUnit 4 builds a new instance for each test method, so every test gets its own server on a port
 * the OS picks, and tearDown stops that server. reply writes the shared httpStatus and body
 * fields, which the handler reads on each request. It then collects everything the use case emits
 * and returns the final item after checking the loading item before it.
 */
package com.bralavia.ecommerce.usecase

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.Status
import com.bralavia.ecommerce.usecase.authentication.RequestOtpUseCase
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress

/** A use case turns each kind of HTTP reply into a loading item and then one item with its Status. */
class FailureStatusTest {

    /**
     * The handler reads these two fields when each request arrives, not when it is created, so a
     * test can change the reply between calls on the same server.
     */
    private var httpStatus = 200
    private var body = "{}"
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val bytes = body.toByteArray()
            // Headers go out before the body is written, and the length is the exact byte count,
            // so a "{}" reply sends a Content-Length of 2.
            exchange.sendResponseHeaders(httpStatus, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    /**
     * A new client is built on each call, so noServerIsNoConnection can point it at the port of a
     * server that is already stopped.
     */
    private fun api(port: Int): APIService = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:$port/")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(APIService::class.java)

    private fun reply(status: Int, json: String): DataWrapper<Boolean> {
        httpStatus = status
        body = json
        // blockingGet on toList waits for the stream to complete, so the test only returns if the
        // use case's Observable terminates after its result.
        val items = RequestOtpUseCase(api(server.address.port)).requestOtp("0911111111").toList().blockingGet()
        // Exactly two items are expected: one loading item, then the single result, whatever the
        // HTTP outcome.
        assertEquals(2, items.size)
        assertTrue(items[0].isLoading)
        return items[1]
    }

    @Test
    fun successCarriesDataAndCode() {
        val item = reply(200, """{"code":"1","message":"sent","errors":[]}""")
        assertEquals(Status.SUCCESS, item.status)
        assertEquals(true, item.data)
        assertEquals("1", item.responseCode)
        assertEquals("sent", item.responseMessage)
    }

    @Test
    fun apiErrorCodesMapToVersionUpdateAndSessionExpired() {
        val update = reply(200, """{"code":"0","errors":[{"code":10,"message":"Please update"}]}""")
        assertEquals(Status.VERSION_UPDATE, update.status)
        assertEquals("Please update", update.apiErrors!!.first().message)
        // A second reply on the same server works because reply resets both fields before the
        // call.
        assertEquals(Status.SESSION_EXPIRED, reply(200, """{"code":"0","errors":[{"code":1001,"message":"Expired"}]}""").status)
    }

    @Test
    fun otherApiErrorKeepsItsErrors() {
        val item = reply(200, """{"code":"0","errors":[{"code":5,"message":"Wrong phone"}]}""")
        assertEquals(Status.API_ERROR, item.status)
        assertEquals("Wrong phone", item.apiErrors!!.first().message)
    }

    @Test
    fun httpFailuresMapToStatus() {
        assertEquals(Status.UNAUTHORIZED, reply(401, "{}").status)
        assertEquals(Status.SERVER_DOWN, reply(503, "{}").status)
        val unknown = reply(404, "{}")
        assertEquals(Status.ERROR_UNKNOWN, unknown.status)
        // An unmapped status such as 404 still carries its throwable in error.
        assertTrue(unknown.error != null)
    }

    @Test
    fun noServerIsNoConnection() {
        val port = server.address.port
        // With the server stopped, the connection is refused. Only the last item is checked, so
        // the number of items before it does not matter here.
        server.stop(0)
        val items = RequestOtpUseCase(api(port)).requestOtp("0911111111").toList().blockingGet()
        assertEquals(Status.NO_CONNECTION, items.last().status)
    }
}
