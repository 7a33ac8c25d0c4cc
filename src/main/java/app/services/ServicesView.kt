package app.services

import app.jobs.JobCanceller

/**
 * The services controller the ServicesStore calls: each call starts a request and reports its
 * outcome only through a dispatched action. Every implementer is also a JobCanceller.
 */
interface ServicesView : JobCanceller {

    /**
     * Loads the services of a subscription's product (ServicesLoadedAction).
     */
    fun showInfo(subscriptionId: String, productId: String)

    /**
     * Loads the PUK of a subscription's product (PukLoadedAction).
     */
    fun showError(subscriptionId: String, productId: String)

    /**
     * Requests the Netflix account recovery URL for the OTP code
     * (RequestNetflixRecoveryUrlCompletedAction).
     */
    fun showConfirmation(
            productId: String,
            subscriptionId: String,
            userId: String,
            userLogin: String,
            otpCode: String)

    /**
     * Requests the Netflix activation URL for the OTP code
     * (RequestNetflixActivationUrlCompletedAction).
     */
    fun showDialog(
            subscriptionId: String,
            productId: String,
            userId: String,
            userLogin: String,
            otpCode: String)

    /**
     * Switches a service to its next status (ToggleServicesOngoingAction, then
     * ToggleServicesCompletedAction).
     */
    fun toggleService(
            subscriptionId: String,
            productId: String,
            service: BaseService)
}
