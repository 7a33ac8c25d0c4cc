/*
 * Maps the rename task to a Resource carrying an empty RenamePaymentMethodResult. Success is
 * checked first, then failure, then loading, so only the task's state and any exception are
 * carried.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid

import mini.Resource

class RenamePaymentMethodResult {

    companion object {
        fun toRenameResult(renamePaymentMethodTask: Resource<*>): Resource<RenamePaymentMethodResult> =
            when {
                renamePaymentMethodTask.isSuccess() -> Resource.g(RenamePaymentMethodResult())
                renamePaymentMethodTask.isFailure() -> Resource.b(renamePaymentMethodTask.exceptionOrNull())
                renamePaymentMethodTask.isLoading() -> Resource.f()
                else -> Resource.a()
            }
    }
}
