/*
 * Folds the accounts task, the OTP request task and the user's id and login into one Resource of
 * OtpActivationViewData for the OTP activation screen.
 */
package com.miletec.apps.ui.ralsarex.home.otp

import app.dispatch.ResourceListChecks
import mini.Resource

data class OtpActivationViewData(
    val userId: String,
    val userLogin: String,
    val userLoginType: OtpType,
    val otpTaskError: Boolean
) {
    companion object {
        fun combine(
            userId: String?,
            userLogin: String?,
            accountsTask: Resource<*>,
            requestOtpTask: Resource<*>,
        ): Resource<OtpActivationViewData> {
            return when {
                // This is checked first, so while either task is loading the success and failure
                // branches are never reached.
                ResourceListChecks.anyLoading(listOf(accountsTask, requestOtpTask)) -> Resource.f()
                // Only the accounts task picks the branch; a failed OTP request just sets
                // otpTaskError on an otherwise successful result.
                accountsTask.isSuccess() -> Resource.g(
                    OtpActivationViewData(
                        userId = userId!!,
                        userLogin = userLogin!!,
                        userLoginType = OtpType.fromUserLogin(userLogin),
                        otpTaskError = requestOtpTask.isFailure(),
                    )
                )

                accountsTask.isFailure() -> Resource.b(accountsTask.exceptionOrNull())
                else -> Resource.a()
            }
        }
    }
}
