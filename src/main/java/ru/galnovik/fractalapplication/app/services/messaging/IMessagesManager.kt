/*
 * Declares message handling and token lookup, and hands every caller of getInstance one lazily
 * created MessagesManager.
 */
package ru.galnovik.fractalapplication.app.services.messaging

import android.content.res.Resources

import ru.galnovik.fractalapplication.app.notifications.INotificationManager

interface IMessagesManager {

    fun handleMessage(
        map: Map<String, String>,
        resources: Resources,
        notificationManager: INotificationManager? = null,
    )

    fun getCurrentToken(listener: (token: String) -> Unit)

    companion object {
        private var instance: IMessagesManager? = null
        fun getInstance(): IMessagesManager {
            // The first call creates the instance, and every later call returns that same object.
            if (instance == null) {
                instance = MessagesManager()
            }
            return instance!!
        }
    }
}
