/*
 * Hosts the Compose UI and routes incoming links into DeepLinkDispatcher. Launch and new intents
 * pass through handleIntent, which resolves a Firebase dynamic link or falls back to the intent's
 * own URI. In-app message clicks reach the same dispatcher through a click listener. The coroutine
 * scope is shared by deep-link handling and the remote-config fetch in onStart, and onDestroy
 * cancels it after removing the click listener.
 */
package com.miletec.apps.ui.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import app.di.RagnarokApp

import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.ktx.Firebase
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.domain.remoteconfig.FetchRemoteConfigAction

import inappmessaging.DeepLinkClickListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import app.dispatch.Dispatcher

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class MainActivity: AppCompatActivity(), DIAware {

    override val di: DI by closestDI()

    private val deepLinkDispatcher: DeepLinkDispatcher by instance()
    private val dispatcher: Dispatcher by instance()

    private fun removePreDrawListener(view: View) = view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)

    private fun handleIntent(intent: Intent?) {
        if (intent != null) {
            // Passing the activity ties the success callback to this activity's lifecycle.
            Firebase.dynamicLinks.getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData ->
                    // Intents relaunched from the recent apps list are ignored
                    if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                        // Prefers the dynamic link's URI and falls back to a plain URI in the
                        // intent's data, so ordinary deep links are handled too.
                        val deepLink = pendingDynamicLinkData?.link ?: intent.data
                        // A null result counts as 0, so only a dynamic link whose required version
                        // is above this threshold takes the update path.
                        if (pendingDynamicLinkData?.minimumAppVersion ?: 0 > 34233803) {
                            // If no update intent is produced, nothing happens and the deep link
                            // is not processed.
                            pendingDynamicLinkData?.getUpdateAppIntent(this)?.let { updateAppIntent ->
                                startActivity(updateAppIntent)
                                finish()
                            }
                        } else if (deepLink != null) {
                            scope.launch {
                                deepLinkDispatcher.processUri(deepLink)
                            }
                        }
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()

        setupInAppMessaging()

        val contentView = findViewById<View>(android.R.id.content)!!
        // Until RagnarokApp calls back and removes the listener, the pre-draw listener holds back
        // every frame.
        contentView.viewTreeObserver.addOnPreDrawListener(preDrawListener)

        // The launch intent is kept locally before the activity's own reference is cleared, so
        // handleIntent still receives it.
        val intent = intent
        @Suppress("DEPRECATION")
        setIntent(null)

        setContent {
            RagnarokApp(deepLinkDispatcher, di) {
                removePreDrawListener(contentView)
            }
        }

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the remote config fetch repeats each time the activity becomes
        // visible.
        scope.launch {
            dispatcher.dispatch(FetchRemoteConfigAction)
        }
    }

    override fun onDestroy() {
        clickListener?.let { FirebaseInAppMessaging.getInstance().removeClickListener(it) }
        clickListener = null
        // Cancelling the scope stops any pending deep-link processing or config fetch.
        scope.cancel()
        super.onDestroy()
    }

    private fun setupInAppMessaging() {
        // runBlocking blocks the click callback's thread until the URI has been processed.
        val listener = DeepLinkClickListener { url ->
            runBlocking { deepLinkDispatcher.processUri(Uri.parse(url)) }
        }
        clickListener = listener
        FirebaseInAppMessaging.getInstance().addClickListener(listener)
    }

    private var clickListener: DeepLinkClickListener? = null

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    // Holds back drawing until the content reports it is ready and removes this listener
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        // Returning false cancels each draw pass.
        false
    }
}
