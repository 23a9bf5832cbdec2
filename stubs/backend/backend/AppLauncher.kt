// The start command's launcher (the app's host, a device, can't be had): starts the backend
// replacement, points the app at it, opens the launcher activity under Robolectric, optionally logs
// in through its form, and writes a picture of the screen it shows to app/target/screen.png.
package backend

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.widget.EditText
import com.alletia.nautecapp.R
import com.alletia.nautecapp.view.activity.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    @Test
    fun launch() {
        // The pictured device has no biometric sensor, so no system prompt stands between log-in and Home.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java))
            .setCanAuthenticate(false)
        val server = BackendServer(Integer.getInteger("backend.port", 0)).start()
        System.setProperty("nautecapp.backend.url", server.baseUrl)
        println("Backend replacement at ${server.baseUrl}")

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage("com.alletia.nautecapp")
        val launcherClass = RuntimeEnvironment.getApplication().packageManager
            .resolveActivity(launcher, 0)?.activityInfo?.name ?: LoginActivity::class.java.name
        @Suppress("UNCHECKED_CAST")
        var activity: Activity = Robolectric.buildActivity(Class.forName(launcherClass) as Class<Activity>).setup().get()
        idle(2)

        val mail = System.getProperty("launcher.mail")
        if (mail != null) {
            activity.findViewById<EditText>(R.id.username_edit_text)!!.setText(mail)
            activity.findViewById<EditText>(R.id.password_edit_text)!!.setText(System.getProperty("launcher.password", ""))
            activity.findViewById<android.view.View>(R.id.login_button)!!.performClick()
            var next: Intent? = null
            val end = System.currentTimeMillis() + 10_000
            while (next == null && System.currentTimeMillis() < end) {
                idle(0)
                Thread.sleep(20)
                next = shadowOf(activity).nextStartedActivity
            }
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                repeat(50) { idle(0); Thread.sleep(20) }
            }
        }
        idle(2)

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${activity.javaClass.simpleName} pictured in ${file.absolutePath}")
        server.stop()
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
