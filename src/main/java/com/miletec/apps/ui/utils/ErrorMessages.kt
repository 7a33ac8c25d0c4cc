/*
 * Maps exceptions to localized messages for the user, and tells whether an error is the server's
 * not-implemented response.
 */
package com.miletec.apps.ui.utils

import android.content.Context
import com.miletec.apps.network.error.RagnarokErrorCode
import com.miletec.apps.ui.exceptions.AppInternalException
import com.miletec.apps.ui.exceptions.HttpNotImplementedException
import com.miletec.apps.ui.exceptions.ServerInternalException
import com.miletec.apps.ui.ralsarex.changepassword.PasswordMustChangeException
import com.miletec.apps.ui.ralsarex.changepassword.PasswordsNotTheSameException
import es.joimobile.mijoimobile.R

/**
 * Branches are tested in order, and the first matching type decides. Null and any unlisted
 * throwable fall to the generic password-change server message.
 */
fun toErrorMessage(e: Throwable?, context: Context): String = when (e) {
    is ServerInternalException -> {
        // A recognized error code picks a specific password message. A missing error response or
        // any other code falls back to the general server error, which shows the HTTP status code.
        e.errorResponse?.let { err ->
            when {
                err.code.isPasswordSecurityError() -> context.getString(R.string.account_change_password_security_error)
                err.code == RagnarokErrorCode.RGKWRONGOLDSPASSWORD -> context.getString(R.string.change_password_error)
                else -> null
            }
        } ?: context.getString(R.string.general_error_server_internal, e.statusCode.toString())
    }
    is PasswordsNotTheSameException -> context.getString(R.string.general_form_error_password_not_match)
    is PasswordMustChangeException -> context.getString(R.string.change_password_same_error)
    is AppInternalException -> context.getString(R.string.general_error_unexpected)
    else -> context.getString(R.string.change_password_server_error)
}

fun isNotImplemented(e: Throwable?): Boolean {
    return if(e is HttpNotImplementedException) {
        e.errorResponse?.code == RagnarokErrorCode.RGKNOTIMPLEMENTED
    } else {
        false
    }
}
