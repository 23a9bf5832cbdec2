package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.BackendTest
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.nautecapp.view.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataManagerTest : BackendTest() {

    @Test
    fun aNotOkResultReachesTheCallerWithTheServerMessage() {
        assertEquals(false to "Wrong mail or password", logIn(password = "wrong"))
        assertNull(NAPreferences.token)
    }

    @Test
    fun theTokenOfAnOkResponseIsSavedAndKeptWhenAResponseHasNone() {
        assertTrue(logIn().first)
        val token = NAPreferences.token
        assertNotNull(token)
        assertEquals("deck@nautec.example", NAPreferences.mail)
        assertEquals("Joan", NAPreferences.user?.strName)

        val listed = await<Boolean> { done -> DataManager.requestIncidenceList { ok, _, _ -> done(ok) } }

        assertTrue(listed)
        assertEquals(token, NAPreferences.token)
    }

    @Test
    fun anHttp401ClearsTheSessionAndOpensLogin() {
        assertTrue(logIn().first)
        NAPreferences.token = "expired"

        val result = await<Pair<Boolean, String>> { done -> DataManager.requestProfile { ok, message, _ -> done(ok to message) } }

        assertFalse(result.first)
        assertNull(NAPreferences.token)
        assertNull(NAPreferences.user)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra(LoginActivity.IS_SESSION_EXPIRED_EXTRA, false))
    }
}
