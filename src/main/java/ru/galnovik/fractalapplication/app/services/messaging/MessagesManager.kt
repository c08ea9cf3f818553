/*
 * Turns a push data map into a notification and fetches the current Firebase registration token.
 * handleMessage converts the map to a Bundle, parses it into a SimpleNotification with a fixed
 * icon and, if parsing succeeds, posts it on the default channel. getCurrentToken delivers the
 * token to a callback once the Firebase task completes.
 */
package ru.galnovik.fractalapplication.app.services.messaging

import android.annotation.SuppressLint
import android.content.res.Resources

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging

import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.notifications.INotificationManager
import ru.galnovik.fractalapplication.app.utils.convertMapToBundle
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.domain.entities.notifications.SimpleNotification

class MessagesManager : IMessagesManager {

    override fun handleMessage(
        map: Map<String, String>,
        resources: Resources,
        notificationManager: INotificationManager?,
    ) {
        val dataFromPush = SimpleNotification.parse(
            bundle = map.convertMapToBundle(),
            icon = R.drawable.ic_alpha_f_circle_outline,
        )
        // A null parse result ends handling with a log line, so nothing is shown.
        if (dataFromPush == null) {
            simpleLog("Processed notification data is null")
            return
        }
        // When no notification manager is passed, which is the interface default, the parsed
        // notification is dropped silently.
        notificationManager?.notify(
            notification = dataFromPush,
            channel = INotificationManager.getDefaultNotificationChannel(resources),
        )
    }

    @SuppressLint("CheckResult")
    override fun getCurrentToken(listener: (token: String) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    simpleLog("Fetching FCM registration token failed ${task.exception}")
                    return@OnCompleteListener
                }
                val token = task.result
                listener(token)
            },
        )
    }
}
