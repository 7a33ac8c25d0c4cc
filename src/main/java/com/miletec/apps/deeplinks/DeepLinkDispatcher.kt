package com.miletec.apps.deeplinks

import android.net.Uri
import androidx.lifecycle.LiveData

/**
 * Receives the deep links that reach the app (launch intents, dynamic links, in-app messages,
 * clicks) and hands each one to the navigation through [liveData]. Links processed before
 * [initialize] wait as [pendingDeepLink].
 */
interface DeepLinkDispatcher {

    /** Rewrites a link before it is dispatched. */
    interface UriTransformer {
        suspend fun transform(uri: Uri): Uri
    }

    /** Sees a link before navigation; returning true consumes it. */
    interface Interceptor {
        suspend fun intercept(uri: Uri): Boolean
    }

    /** The link for the navigation to open, or null when there is none. */
    val liveData: LiveData<Uri?>

    /** The link processed before [initialize], not yet dispatched. */
    val pendingDeepLink: Uri?

    suspend fun processUri(uri: Uri)

    /** Starts dispatching, beginning with the pending link if there is one. */
    fun initialize()

    /** Drops the pending link and the one waiting for navigation. */
    fun clear()

    /** Called once the navigation has opened the link in [liveData]. */
    fun clearDeeplinkLiveData()

    fun addUriTransformer(transformer: UriTransformer)

    fun addInterceptor(interceptor: Interceptor)
}
