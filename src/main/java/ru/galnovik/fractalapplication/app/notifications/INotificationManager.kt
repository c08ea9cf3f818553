/*
 * Declares how a notification is posted and gives a companion that lazily creates one shared
 * NotificationManager and builds the fallback channel. getInstance keeps the first instance it
 * creates, so later calls ignore their resources and context arguments.
 */
package ru.galnovik.fractalapplication.app.notifications

import android.content.Context
import android.content.res.Resources
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.domain.entities.notifications.NotificationChannel
import ru.galnovik.fractalapplication.domain.entities.notifications.SimpleNotification

interface INotificationManager {

    fun notify(notification: SimpleNotification, channel: NotificationChannel? = null)

    companion object {

        private var instance: INotificationManager? = null

        fun getDefaultNotificationChannel(resources: Resources) : NotificationChannel {
            // The channel id is fixed, so every default channel built here refers to the same
            // system channel; its name and description are read from resources on each call.
            return NotificationChannel("203",
                                        resources.getString(R.string.title_notification_channel_main),
                                        resources.getString(R.string.msg_notification_channel_main_description),
                                        NotificationChannel.Importance.MAX)
        }

        fun getInstance(resources: Resources, context: Context): INotificationManager {
            if (instance == null)
                instance =
                    NotificationManager(
                        resources,
                        context
                    )
            return instance!!
        }

    }

}
