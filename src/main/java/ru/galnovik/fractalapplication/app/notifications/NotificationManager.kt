/*
 * Posts a SimpleNotification through the system notification service and uses the default channel
 * from INotificationManager when none is given. Service notifications are dropped, User and
 * Unknown ones are shown, and any other type string is ignored without error.
 */
package ru.galnovik.fractalapplication.app.notifications

import android.app.Notification
import android.content.Context
import android.content.res.Resources
import android.os.Build
import ru.galnovik.fractalapplication.domain.entities.notifications.NotificationChannel
import ru.galnovik.fractalapplication.domain.entities.notifications.SimpleNotification

class NotificationManager(
    private val resources: Resources,
    private val context: Context,
) : INotificationManager {

    override fun notify(notification: SimpleNotification, channel: NotificationChannel?) {
        val notificationChannel = channel ?: INotificationManager.getDefaultNotificationChannel(resources)
        val ns = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // The type string is compared with the toString of each Types value, so it must match
        // exactly.
        if (notification.type == SimpleNotification.Types.Service.toString())
            return
        if (notification.type == SimpleNotification.Types.User.toString() || notification.type == SimpleNotification.Types.Unknown.toString()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Recreating a channel with an existing id updates its name and description but
                // keeps the importance already set. IMPORTANCE_HIGH is always passed, whatever the
                // channel's own Importance is.
                ns.createNotificationChannel(android.app.NotificationChannel(notificationChannel.id, notificationChannel.name,
                    android.app.NotificationManager.IMPORTANCE_HIGH).apply { description = notificationChannel.description })
                ns.notify(
                    notification.id,
                    Notification.Builder(context, notificationChannel.id)
                        .setContentTitle(notification.title)
                        .setContentText(notification.subtitle)
                        .setSmallIcon(notification.icon)
                        .build()
                )
            } else {
                // Channels do not exist before API 26, so the builder here takes only a context
                // and no channel is used.
                ns.notify(
                    notification.id,
                    Notification.Builder(context)
                        .setContentTitle(notification.title)
                        .setContentText(notification.subtitle)
                        .setSmallIcon(notification.icon)
                        .build()
                )
            }
        }
    }

}
