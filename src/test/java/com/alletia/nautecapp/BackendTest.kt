package com.alletia.nautecapp

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import backend.BackendServer
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.datamanager.model.Incidence
import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.datamanager.model.PdfPreview
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.time.Duration
import java.time.Instant
import java.util.TimeZone
import java.util.concurrent.locks.LockSupport

/**
 * Base of the tests: the backend replacement runs once for all of them, the app points at it, and
 * every test starts logged out.
 */
abstract class BackendTest {

    companion object {
        private var server: BackendServer? = null
        val backend: BackendServer
            get() = server ?: BackendServer().start().also { server = it; System.setProperty("nautecapp.backend.url", it.baseUrl) }
    }

    /** Runs the block with the backend stopped, then starts a fresh one where the app looks for it. */
    fun whileBackendIsDown(block: () -> Unit) {
        val port = URL(backend.baseUrl).port
        backend.stop()
        try { block() } finally { server = BackendServer(port).start() }
    }

    private val zone = TimeZone.getDefault()

    @Before
    fun startLoggedOut() {
        backend
        NAPreferences.clearData()
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Moves the test to New York's zone, west of UTC, until it ends. */
    fun westOfUtc() = TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))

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

    /** Creates an incidence through DataManager and answers its detail from the server. */
    fun createIncidence(title: String, images: List<ImagePreview> = emptyList(), documents: List<PdfPreview> = emptyList()): IncidenceDetail {
        assertTrue(await { done ->
            DataManager.requestIncidenceCreate(RuntimeEnvironment.getApplication().contentResolver, 1, title, "Found on the morning round",
                "Unknown", "", images, documents, "20261210100000") { ok, _ -> done(ok) }
        })
        return detailOf(title)
    }

    fun listed(title: String): Incidence =
        await<List<Incidence>> { done -> DataManager.requestIncidenceList { _, _, list -> done(list) } }.first { it.strTitle == title }

    fun detailOf(title: String): IncidenceDetail =
        await { done -> DataManager.requestIncidenceDetail(listed(title).id!!) { _, _, detail -> done(detail!!) } }

    /** A small picture or PDF in the cache, as a picker would hand it over. */
    fun jpeg(name: String): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    fun pdf(name: String): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        file.writeText("%PDF-1.4\n% $name\n%%EOF\n")
        return Uri.fromFile(file)
    }

    fun fetch(url: String) = URL(url).readBytes()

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
