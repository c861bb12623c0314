/*
 * Drives UserManager over a real PreferenceManager on the Robolectric application through one save
 * and one clear, checking isLogged after each step.
 */
package com.bralavia.ecommerce.utils

import com.bralavia.ecommerce.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A saved user counts as logged in until the user is cleared (log out, expired session). */
@RunWith(RobolectricTestRunner::class)
class UserManagerTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun savedUserIsLoggedUntilCleared() {
        val userManager = UserManager(PreferenceManager(RuntimeEnvironment.getApplication()))
        assertFalse(userManager.isLogged())

        // After saving, user must give back the same sessionId, which shows the stored user is
        // read back.
        userManager.saveUser(User("0912345678", "Aye", "session-1", 7))
        assertTrue(userManager.isLogged())
        assertEquals("session-1", userManager.user.sessionId)

        userManager.clearUser()
        assertFalse(userManager.isLogged())
    }
}
