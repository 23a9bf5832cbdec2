package com.alletia.nautecapp

import android.os.Looper
import backend.BackendServer
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.Instant
import java.util.concurrent.locks.LockSupport

/**
 * Base of the tests: the backend replacement runs once for all of them, the app points at it, and
 * every test starts logged out.
 */
abstract class BackendTest {

    companion object {
        val backend: BackendServer by lazy {
            BackendServer().start().also { System.setProperty("nautecapp.backend.url", it.baseUrl) }
        }
    }

    @Before
    fun startLoggedOut() {
        backend
        NAPreferences.clearData()
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds, for ten seconds at most
     * of real time (the network calls run on real threads).
     */
    fun waitUntil(condition: () -> Boolean) {
        val end = Instant.now().plusSeconds(10)
        while (!condition() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            LockSupport.parkNanos(5_000_000)
        }
        assertTrue("timed out", condition())
    }

    /** Lets the main looper run what is queued, its clock going on a little. */
    fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }

    /** Logs in through DataManager; answers its success and message. */
    fun logIn(mail: String = "deck@nautec.example", password: String = "deck") =
        await<Pair<Boolean, String>> { done -> DataManager.requestLogin(mail, password) { ok, message -> done(ok to message) } }

    /** Calls the request with a callback that stores what it got, and waits for it. */
    fun <T> await(request: ((T) -> Unit) -> Unit): T {
        var result: Any? = Unset
        request { result = it }
        waitUntil { result !== Unset }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private object Unset
}
