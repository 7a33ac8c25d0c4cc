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

    /** No-op by default. */
    open fun requestOtp(
        userId: String,
        userLogin: String,
        otpCode: String,
    ) {
    }
}
