/*
 * Tests DataManager against the test backend: a login stores its token, mail and user, a later
 * call leaves that token as it was, and a preview of a file that does not exist comes back null.
 */
package com.alletia.nautecapp.datamanager

import android.graphics.Bitmap
import android.net.Uri
import com.alletia.nautecapp.BackendTest
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DataManagerTest : BackendTest() {

    @Test
    fun theTokenOfAnOkResponseIsSavedAndKeptWhenAResponseHasNone() {
        assertTrue(logIn().first)
        // Read right after login so the later list call can be compared against it.
        val token = NAPreferences.token
        assertNotNull(token)
        assertEquals("deck@nautec.example", NAPreferences.mail)
        assertEquals("Joan", NAPreferences.user?.strName)

        val listed = await<Boolean> { done -> DataManager.requestIncidenceList { ok, _, _ -> done(ok) } }

        assertTrue(listed)
        assertEquals(token, NAPreferences.token)
    }

    @Test
    fun thePreviewOfAPictureThatIsGoneAnswersNull() {
        // The file is never written, so the Uri points at nothing in the cache.
        val gone = Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "gone.jpg"))
        assertNull(await<Bitmap?> { done -> DataManager.getPreviewBitmap(RuntimeEnvironment.getApplication().contentResolver, gone) { done(it) } })
    }
}
