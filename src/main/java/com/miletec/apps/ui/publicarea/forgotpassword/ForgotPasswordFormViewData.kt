/*
 * Turns the reset-password task in a UserState into a Resource for the forgot-password screen. On
 * success it carries the submitted login. On failure it carries an exception chosen from the
 * server status code. Loading and every other state each map to their own Resource factory.
 */
package com.miletec.apps.ui.publicarea.forgotpassword

import com.miletec.apps.ui.exceptions.AppInternalException
import com.miletec.apps.ui.exceptions.ServerInternalException
import app.contract.UserState
import app.exceptions.toAppException
import mini.Resource

data class ForgotPasswordFormViewData(val userLogin: String) {
    
    companion object {
        fun toResetPasswordResource(
            userState: UserState,
            userLogin: String
        ): Resource<ForgotPasswordFormViewData> {
            val resetPasswordResource = userState.resetPasswordTask
            
            return when {
                resetPasswordResource.isSuccess -> Resource.g(
                    ForgotPasswordFormViewData(userLogin)
                )
                resetPasswordResource.isFailure -> {
                    val exception = when (
                        val throwable = resetPasswordResource.exceptionOrNull()
                    ) {
                        // 404 means the login is unknown, 5xx errors are passed on unchanged
                        is ServerInternalException -> when {
                            // For example, a 404 becomes ForgotPasswordUserLoginException, a 503
                            // passes through unchanged, and a 401 falls to the else branch, where
                            // it is wrapped in AppInternalException.
                            throwable.statusCode == 404 -> ForgotPasswordUserLoginException()
                            throwable.statusCode in 500..999 -> throwable
                            else -> AppInternalException(throwable)
                        }
                        else -> resetPasswordResource.toAppException()
                    }
                    Resource.b(exception)
                }
                resetPasswordResource.isLoading -> Resource.f()
                else -> Resource.a()
            }
        }
    }
}
