// Stands in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging-display), which no
// registry serves. No campaign server is reached, so no message is shown; it keeps the click listeners
// the app adds.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseInAppMessaging private constructor() {
    private val clickListeners = CopyOnWriteArrayList<FirebaseInAppMessagingClickListener>()

    fun addClickListener(listener: FirebaseInAppMessagingClickListener) {
        clickListeners.add(listener)
    }

    fun removeClickListener(listener: FirebaseInAppMessagingClickListener) {
        clickListeners.remove(listener)
    }

    companion object {
        private val sharedInstance by lazy { FirebaseInAppMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = sharedInstance
    }
}

interface FirebaseInAppMessagingClickListener {
    fun messageClicked(inAppMessage: InAppMessage, action: Action)
}
