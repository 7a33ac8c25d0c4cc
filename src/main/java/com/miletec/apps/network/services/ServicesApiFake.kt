/*
 * Implements ServicesApi with fixed answers built from local values inside core.call. Every method
 * ignores its arguments and gives the same result on each call: a 204 success for a toggle, one
 * activation response, one PUK and one service list. Nothing is stored between calls, so a toggle
 * never changes what getServices returns afterwards.
 */
package com.miletec.apps.network.services

import core.call

class ServicesApiFake : ServicesApi {
    /**
     * The !! throws NullPointerException if call yields null; otherwise the 204 response built
     * below comes back whatever service or body is passed.
     */
    override suspend fun toggleService(
        subscriptionId: String,
        productId: String,
        serviceId: NetworkServiceId,
        body: NetworkServicesActivation,
    ) = call { toggleServiceFake() }!!

    /**
     * Any user, login, subscription or body gets the same response, so every activation points to
     * one page.
     */
    override suspend fun getOtpActivationResult(
        userId: String,
        userLogin: String,
        subscriptionId: String,
        body: NetworkOtpActivationBody) = call { otpActivationResultFake() }

    /**
     * Every subscription and product gets the same PUK.
     */
    override suspend fun getPukCode(subscriptionId: String, productId: String) =
            call { pukCodeFake() }

    /**
     * Builds a new list on each call, and the order written here is the order callers receive.
     */
    override suspend fun getServices(subscriptionId: String, productId: String) = call {
        // Sixteen services covering the statuses ENABLED, DISABLED, CHANGING_TO_DISABLED and
        // LOCKED and the edit rules ENABLE_DISABLE, DISABLE_ONLY and NONE; only
        // PREMIUM_VOICE_INFORMATION is DISABLE_ONLY and only NETFLIX is NONE.
        NetworkServices(
            listOf(
                NetworkService(
                    NetworkServiceId.CALL_FORWARDING,
                    NetworkServiceStatus.ENABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.AWAITING_CALLS,
                    NetworkServiceStatus.DISABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.ROAMING,
                    NetworkServiceStatus.CHANGING_TO_DISABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.INTERNATIONAL_CALLS,
                    NetworkServiceStatus.LOCKED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.OUTGOING_CALLS_BLOCK,
                    NetworkServiceStatus.ENABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.INCOMING_CALLS_BLOCK,
                    NetworkServiceStatus.ENABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.INCOMING_SMS,
                    NetworkServiceStatus.ENABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.OUTGOING_SMS,
                    NetworkServiceStatus.ENABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.PREMIUM_VOICE_ENTERTAINMENT,
                    NetworkServiceStatus.ENABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.PREMIUM_SERVICES,
                    NetworkServiceStatus.ENABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.PREMIUM_SMS,
                    NetworkServiceStatus.ENABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.PREMIUM_SUBSCRIPTION,
                    NetworkServiceStatus.ENABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.PREMIUM_VOICE_INFORMATION,
                    NetworkServiceStatus.ENABLED,
                    NetworkServiceEditRule.DISABLE_ONLY,
                ),
                NetworkService(
                    NetworkServiceId.SIM,
                    NetworkServiceStatus.ENABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.INTERNET,
                    NetworkServiceStatus.ENABLED,
                    NetworkServiceEditRule.ENABLE_DISABLE,
                ),
                NetworkService(
                    NetworkServiceId.NETFLIX,
                    NetworkServiceStatus.DISABLED,
                    NetworkServiceEditRule.NONE,
                ),
            )
        )
    }
}

/** A toggle the fake accepts: 204, no body. */
private fun toggleServiceFake(): retrofit2.Response<Unit> = retrofit2.Response.success<Unit>(204, null)

/** The page the fake sends a Netflix activation to. */
private fun otpActivationResultFake(): NetworkOtpResponse = NetworkOtpResponse(url = "https://www.netflix.com/")

/** The PUK the fake answers for every SIM. */
private fun pukCodeFake(): PukCode = PukCode(puk = "12345678")
