package ru.galnovik.fractalapplication

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.galnovik.fractalapplication.app.services.beacon.BeaconTrackingService
import ru.galnovik.fractalapplication.app.services.gps.GpsTrackingService
import ru.galnovik.fractalapplication.app.ui.snackbar.DefaultSnackbarQueue
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.stubs.StubServer

/** What the phone and the network give the app in a test: the stand-in servers and the services' binders. */
object TestStand {
    /** Starts the stand-in server on a free port and points both of the app's server URLs at it. */
    fun startServer(): StubServer = StubServer.start(0).also {
        // Port 0 takes a free port, so each test's server has its own URL.
        System.setProperty("fractal.serverUrl", it.fractalUrl())
        System.setProperty("ogps.serverUrl", it.ogpsUrl())
    }

    /** Robolectric hands a bound connection a null binder unless told one: give it the real service's, as Android does. */
    fun bindRealServices(vararg services: Class<out Service> = arrayOf(BeaconTrackingService::class.java, GpsTrackingService::class.java)) {
        val app = RuntimeEnvironment.getApplication()
        for (service in services) {
            // The service is built and created here only to obtain its binder for bindings the app
            // makes later.
            val binder = Robolectric.buildService(service).create().get().onBind(Intent(app, service))
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, service), ComponentName(app, service), binder)
        }
    }

    /** The message queue is one per process: a message still showing when an earlier test ended must not hold a later one. */
    fun clearSnackbarQueue() =
        DefaultSnackbarQueue::class.java.getDeclaredField("isShowing").apply { isAccessible = true }.setBoolean(null, false)

    /** Runs the main looper until the condition holds, as the replies of the stand-in, Room and the services come back. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is 30 s of wall time, not looper time. idle only runs queued main-thread
        // work, while the server and Room answer on other threads.
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Gives the other threads time to post their results before the next idle.
            Thread.sleep(20)
        }
    }
}

/** What a repository call's LiveData holds once it stops loading. */
fun <T> LiveData<Resource<T>>.result(): Resource<T> {
    var last: Resource<T>? = null
    observeForever { last = it }
    // LOADING values are passed over, and the first SUCCESS or ERROR ends the wait.
    TestStand.waitFor("a reply") { last != null && last!!.status != Resource.Status.LOADING }
    return last!!
}
