/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message whose data map is not empty
 * is logged and passed to the shared messages manager, along with a notification manager built in
 * onCreate. New tokens are only logged here.
 */
package ru.galnovik.fractalapplication.app.services.messaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import ru.galnovik.fractalapplication.app.notifications.INotificationManager
import ru.galnovik.fractalapplication.app.utils.simpleLog

class FCMMessagingService : FirebaseMessagingService() {

    private lateinit var notifyService: INotificationManager

    private val messagesManager = IMessagesManager.getInstance()

    override fun onCreate() {
        super.onCreate()
        // Built in onCreate, once the service has its context, so it is ready before
        // onMessageReceived passes it on.
        notifyService = INotificationManager.getInstance(resources, applicationContext)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        simpleLog("New token received")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        simpleLog("Received FCM message from ${remoteMessage.from}")
        // A message whose data map is empty is only logged and goes no further.
        if (remoteMessage.data.isNotEmpty()) {
            val messagePayload: Map<String, String> = remoteMessage.data
            simpleLog("Message data payload: $messagePayload")
            messagesManager?.handleMessage(messagePayload, resources, notifyService)
        }
    }
}
