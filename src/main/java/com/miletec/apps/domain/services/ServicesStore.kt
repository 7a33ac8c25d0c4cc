/*
 * Keeps per-product state for service lists, PUK services and Netflix activation and recovery
 * requests, and hands the matching work to a ServicesView controller. Request methods check or set
 * a loading task in state and call the controller. Completion methods (the Loaded, Completed and
 * Ongoing ones) write the returned task and data back into maps keyed by productId. State is never
 * edited in place; each change assigns a copy. Both wipe handlers reset the state to
 * initialState() and cancel the controller's jobs.
 */
package com.miletec.apps.domain.services

import app.dispatch.BaseStore
import app.services.ServicesState
import app.services.ServicesView
import app.util.plus
import app.util.plusIfNotNull
import app.viewmodel.ActivationType
import mini.Resource
import session.Account
import session.WipeUserAction

class ServicesStore(
    private val servicesController: ServicesView,
) : BaseStore<ServicesState>() {
    /**
     * Skips the call while this product's PUK task is loading. A product with no task yet gives
     * null, which does not equal true, so the first request goes through. The loading entry is
     * written before the controller call, so a second call for the same product made during that
     * call returns early.
     */
    fun loadPukService(action: LoadPukAction) {
        // A request for this product is already in flight
        if (state.pukTasks[action.productId]?.isLoading == true) {
            return
        }

        state = state.copy(
            pukTasks = state.pukTasks.plus(action.productId, Resource.loading()),
        )
        servicesController.showError(
            subscriptionId = action.subscriptionId,
            productId = action.productId,
        )
    }

    /**
     * Uses the same in-flight guard, but also drops the product's cached service list. Until
     * servicesLoaded stores a new list, toggleServices, toggleServiceOngoing and
     * toggleServicesCompleted find nothing for this product and return.
     */
    fun loadServices(action: LoadServicesAction) {
        // A request for this product is already in flight
        if (state.servicesTasks[action.productId]?.isLoading == true) {
            return
        }

        // Services are cleared here only for action.productId.
        state = state.copy(
            servicesTasks = state.servicesTasks.plus(action.productId, Resource.loading()),
            services = state.services - action.productId,
        )
        servicesController.showInfo(
            subscriptionId = action.subscriptionId,
            productId = action.productId,
        )
    }

    /**
     * Stores the finished task under NETFLIX_ACTIVATION for the product, and passes the OTP
     * response through plusIfNotNull into the separate otpResponses map.
     */
    fun onNetflixActivationUrlCompleted(action: RequestNetflixActivationUrlCompletedAction) {
        state = state.copy(
            activationTasks = state.activationTasks.plus(action.productId, mapOf(
                ActivationType.NETFLIX_ACTIVATION to action.task,
            )),
            otpResponses = state.otpResponses.plusIfNotNull(action.productId, mapOf(
                ActivationType.NETFLIX_ACTIVATION to action.otpResponse,
            )),
        )
    }

    /**
     * Does the same as the activation handler, keyed by NETFLIX_RECOVERY.
     */
    fun onNetflixRecoveryUrlCompleted(action: RequestNetflixRecoveryUrlCompletedAction) {
        state = state.copy(
            activationTasks = state.activationTasks.plus(action.productId, mapOf(
                ActivationType.NETFLIX_RECOVERY to action.task,
            )),
            otpResponses = state.otpResponses.plusIfNotNull(action.productId, mapOf(
                ActivationType.NETFLIX_RECOVERY to action.otpResponse,
            )),
        )
    }

    /**
     * Resets the whole state before cancelling the controller's jobs; onWipeCurrentUser below does
     * the same for a user wipe.
     */
    fun onWipeCurrentAccount(action: Account) {
        state = initialState()
        servicesController.cancelJobs()
    }

    fun onWipeCurrentUser(action: WipeUserAction) {
        state = initialState()
        servicesController.cancelJobs()
    }

    fun pukServiceLoaded(action: PukLoadedAction) {
        state = state.copy(
            pukTasks = state.pukTasks.plus(action.productId, action.task),
            pukServices = state.pukServices.plusIfNotNull(action.productId, action.services),
        )
    }

    /**
     * Unlike the load methods, this has no in-flight guard. Each call invokes the controller and
     * then sets the product's NETFLIX_ACTIVATION entry to loading, after the call rather than
     * before it.
     */
    fun requestNetflixActivationUrl(action: RequestNetflixActivationUrlAction) {
        servicesController.showDialog(
            subscriptionId = action.subscriptionId,
            productId = action.productId,
            userId = action.userId,
            userLogin = action.userLogin,
            otpCode = action.otpCode,
        )
        state = state.copy(
            activationTasks = state.activationTasks.plus(action.productId, mapOf(
                ActivationType.NETFLIX_ACTIVATION to Resource.loading<Unit>(),
            )),
        )
    }

    /**
     * Recovery counterpart of the activation request. Arguments are passed by name, so their
     * different order does not matter.
     */
    fun requestNetflixRecoveryUrl(action: RequestNetflixRecoveryUrlAction) {
        servicesController.showConfirmation(
            productId = action.productId,
            subscriptionId = action.subscriptionId,
            userId = action.userId,
            userLogin = action.userLogin,
            otpCode = action.otpCode,
        )
        state = state.copy(
            activationTasks = state.activationTasks.plus(action.productId, mapOf(
                ActivationType.NETFLIX_RECOVERY to Resource.loading<Unit>(),
            )),
        )
    }

    /**
     * Completes loadServices: the task is stored as given, while action.services goes through
     * plusIfNotNull.
     */
    fun servicesLoaded(action: ServicesLoadedAction) {
        state = state.copy(
            servicesTasks = state.servicesTasks.plus(action.productId, action.task),
            services = state.services.plusIfNotNull(action.productId, action.services),
        )
    }

    /**
     * Applies an interim status to one service while a toggle is under way. With no cached list
     * for the product, for example right after loadServices cleared it, the call is dropped.
     */
    fun toggleServiceOngoing(action: ToggleServicesOngoingAction) {
        val services = state.services[action.productId] ?: return

        state = state.copy(
            services = state.services.plus(action.productId, services.withStatus(action.serviceId, action.newServiceStatus)),
        )
    }

    /**
     * Only forwards the current ServiceStatus to the controller and leaves state untouched; status
     * changes are written by toggleServiceOngoing and toggleServicesCompleted. Returns silently if
     * the product has no list or the list has no entry for serviceId.
     */
    fun toggleServices(action: ToggleServicesAction) {
        val services = state.services[action.productId] ?: return
        val serviceStatus = services.getService(action.serviceId) ?: return

        servicesController.toggleService(
            subscriptionId = action.subscriptionId,
            productId = action.productId,
            service = serviceStatus,
        )
    }

    /**
     * Writes the final status like toggleServiceOngoing, but stores the updated list through
     * plusIfNotNull.
     */
    fun toggleServicesCompleted(action: ToggleServicesCompletedAction) {
        val services = state.services[action.productId] ?: return

        state = state.copy(
            services = state.services.plusIfNotNull(action.productId, services.withStatus(action.serviceId, action.newServiceStatus)),
        )
    }
}
