/*
 * Passes the action URL of a clicked Firebase in-app message to the supplied handler. Clicks whose
 * action has no URL are ignored.
 */
package inappmessaging

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

class DeepLinkClickListener(private val handleDeepLink: (String) -> Unit) :
    FirebaseInAppMessagingClickListener {

    override fun messageClicked(inAppMessage: InAppMessage, action: Action) {
        action.actionUrl?.let { url -> handleDeepLink(url) }
    }
}
