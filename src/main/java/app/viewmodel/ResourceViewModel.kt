package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.fixtures.AppContainer
import app.dispatch.Dispatcher
import mini.Resource
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

/**
 * Common references for operations that retrieve a [Resource] and expose
 * its value in a live data structure.
 */
open class ResourceViewModel<T : Any> : DIAware {

    /**
     * Resolved on every access, so dependencies always come from the app-wide container rather
     * than a per-instance graph.
     */
    override val di: DI
        get() = AppContainer.getApp().di

    /**
     * Looked up lazily through Kodein on first use.
     */
    val dispatcher: Dispatcher by instance()

    val results = MutableLiveData<Resource<T>>()

    open var lastErrorCode: Int? = null

    /** No-op by default. */
    open fun load() {
    }

    /** Acts on the latest result (navigates on success, logs a failure); no-op by default. */
    open fun handleResult() {
    }

    /** The string resource that titles this flow's error screen; by default the last error code. */
    open fun getErrorCode(): Int? = lastErrorCode

    /** Acts on the last result, then forgets it, so the flow starts over from idle. */
    fun reset() {
        handleResult()
        results.postValue(Resource.idle())
    }

    /** No-op by default. */
    open fun requestOtp(
        userId: String,
        userLogin: String,
        otpCode: String,
    ) {
    }
}
