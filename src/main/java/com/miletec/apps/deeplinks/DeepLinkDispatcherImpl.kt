/*
 * Holds deep links back until the navigation is ready, then runs each one through the transformers
 * and interceptors before publishing it on LiveData for the navigation to open. Before initialize,
 * processUri only stores the link as pending, so a second early link overwrites the first and only
 * the latest survives. initialize sets the flag and then launches a dispatch of that single
 * pending link on the main scope.
 */
package com.miletec.apps.deeplinks

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps links as pending until [initialize]; afterwards each link goes through the transformers,
 * then the interceptors in the order they were added, and, unless one consumes it, to [liveData].
 */
class DeepLinkDispatcherImpl : DeepLinkDispatcher {

    private val transformers = mutableListOf<DeepLinkDispatcher.UriTransformer>()
    private val interceptors = mutableListOf<DeepLinkDispatcher.Interceptor>()
    private val mutableLiveData = MutableLiveData<Uri?>()
    private val scope = MainScope()
    private var initialized = false

    override val liveData: LiveData<Uri?> get() = mutableLiveData

    override var pendingDeepLink: Uri? = null
        private set

    override suspend fun processUri(uri: Uri) {
        if (!initialized) {
            pendingDeepLink = uri
            return
        }
        dispatch(uri)
    }

    private suspend fun dispatch(uri: Uri) {
        var transformed = uri
        // Both loops walk copies of the lists, so a transformer or interceptor added while a
        // dispatch is suspended does not disturb them. Each transformer receives the previous
        // one's output.
        for (transformer in transformers.toList()) transformed = transformer.transform(transformed)
        for (interceptor in interceptors.toList()) {
            if (interceptor.intercept(transformed)) return
        }
        // LiveData.value has to be set on the main thread, and immediate skips a re-dispatch when
        // the coroutine is already there.
        withContext(Dispatchers.Main.immediate) { mutableLiveData.value = transformed }
    }

    override fun initialize() {
        initialized = true
        val pending = pendingDeepLink ?: return
        pendingDeepLink = null
        scope.launch { dispatch(pending) }
    }

    override fun clear() {
        pendingDeepLink = null
        mutableLiveData.value = null
    }

    override fun clearDeeplinkLiveData() {
        mutableLiveData.value = null
    }

    override fun addUriTransformer(transformer: DeepLinkDispatcher.UriTransformer) {
        transformers += transformer
    }

    override fun addInterceptor(interceptor: DeepLinkDispatcher.Interceptor) {
        interceptors += interceptor
    }
}
