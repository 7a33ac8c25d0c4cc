/*
 * Converts the change-password task's state into a view Resource that holds a field-less
 * ChangePasswordOutcome on success.
 */
package com.miletec.apps.ui.ralsarex.changepassword

import mini.Resource

class ChangePasswordOutcome {
    companion object {
        /**
         * Success is checked before failure and loading, and every other state yields
         * Resource.a().
         */
        fun mapResult(changePasswordTask: Resource<Unit>): Resource<ChangePasswordOutcome> = when {
            changePasswordTask.isSuccess -> Resource.g(ChangePasswordOutcome())
            changePasswordTask.isFailure -> Resource.b(changePasswordTask.exceptionOrNull())
            changePasswordTask.isLoading -> Resource.f()
            else -> Resource.a()
        }
    }
}
