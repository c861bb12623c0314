package com.bralavia.ecommerce.jobs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.ShopServer
import com.bralavia.ecommerce.model.TempUserData
import com.bralavia.ecommerce.model.User
import com.bralavia.ecommerce.usecase.authentication.LoginUseCase
import com.bralavia.ecommerce.usecase.authentication.RequestOtpUseCase
import com.bralavia.ecommerce.utils.UserManager
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** Jobs run from their start in Robolectric against the shop's server stand-in (fresh seed data each test). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class JobTest {
    lateinit var server: ShopServer

    @Before
    fun startServer() {
        server = ShopServer.start(System.getProperty("shop.port", "8765").toInt())
    }

    @After
    fun stopAll() {
        stopKoin()
        server.stop()
    }

    inline fun <reified T : Any> koinGet(): T = GlobalContext.get().koin.get()

    /** Runs the main looper (and its delayed posts up to [stepMs] ahead) until [done] holds. */
    fun waitFor(timeoutMs: Long = 15_000, stepMs: Long = 50, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(20)
        }
    }

    /** Logs the seeded customer in through the app's own OTP and login use cases and stores it as the app does. */
    fun login(phone: String = CUSTOMER_PHONE): User {
        koinGet<RequestOtpUseCase>().requestOtp(phone).blockingLast()
        val temp = TempUserData().apply { phoneNo = phone; otp = server.lastOtp(phone) }
        val user = koinGet<LoginUseCase>().login(temp).blockingLast().data!!
        koinGet<UserManager>().saveUser(user)
        return user
    }

    /** Every text the activity's window shows, in order. */
    fun Activity.shownTexts(): List<String> = window.decorView.texts()

    fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString()).filter { it.isNotBlank() }
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    companion object {
        const val CUSTOMER_PHONE = "09123456789"
    }
}
