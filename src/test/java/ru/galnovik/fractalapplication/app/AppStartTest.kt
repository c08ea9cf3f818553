/*
 * Each test first starts the local server through TestStand, so the app's server URLs point at it
 * before any activity exists, and binds the real tracking services; @After stops the server. The
 * test launches whatever the package's launch intent names, checks the bottom bar and the visible
 * home fragment, renders the window to a PNG, then answers two permission requests with denial and
 * checks the dialog each brings up.
 */
package ru.galnovik.fractalapplication.app

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.TestStand
import ru.galnovik.fractalapplication.app.ui.main.home.HomeFragment
import ru.galnovik.fractalapplication.stubs.StubServer
import java.io.File
import java.io.FileOutputStream

/**
 * J1, and the start command of the README: starts the stand-in server, launches the launcher activity
 * that the manifest names, saves a picture of the screen to target/screens/ and prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private lateinit var stub: StubServer

    @Before
    fun startStandIn() {
        stub = TestStand.startServer()
        TestStand.bindRealServices()
    }

    @After
    fun stopStandIn() = stub.stop()

    @Test
    fun launcherShowsBottomBarWithMainTab() {
        val context = RuntimeEnvironment.getApplication()
        // The !! fails the test if the manifest declares no launcher activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Class.forName gives Class<*>, while buildActivity needs a Class<Activity>.
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        // setup() drives the activity through create, start and resume to visible; the idle after
        // it runs what those steps posted to the main looper.
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        ShadowLooper.idleMainLooper()

        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        assertEquals(3, bar.menu.size())
        assertEquals(R.id.nav_graph_main, bar.selectedItemId)
        // The home fragment sits one level down, in the child manager of a top-level fragment;
        // deeper nesting would not be found.
        val shown = (activity as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filter { it.isVisible }
        assertTrue(shown.any { it is HomeFragment })

        val root = activity.window.decorView
        // createBitmap throws on a zero width or height, which an unmeasured window would give.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The path is relative to the test JVM's working directory.
        File("target/screens").mkdirs()
        FileOutputStream("target/screens/main.png").use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to target/screens/main.png; texts on it:")
        texts(root).forEach { println("  $it") }

        // the phone (1) or notifications (2) request denied: the dialog that leads to the settings
        for ((code, permission) in listOf(1 to Manifest.permission.READ_PHONE_STATE, 2 to Manifest.permission.POST_NOTIFICATIONS)) {
            // The result goes straight to the activity with request codes 1 and 2; no system
            // prompt is involved.
            activity.onRequestPermissionsResult(code, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_DENIED))
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(context.getString(R.string.title_cannot_request_permissions), dialog.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
            dialog.dismiss()
        }
    }

    /**
     * Walks the tree depth first: a view that is not VISIBLE drops its whole subtree, a TextView
     * (buttons included) yields its text unless blank, and a group yields its children's texts in
     * child order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
