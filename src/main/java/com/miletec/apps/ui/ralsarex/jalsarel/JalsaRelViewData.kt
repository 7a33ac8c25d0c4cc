/*
 * Combines an accounts task and a token-refresh task into one Resource with the user id, access
 * type, authorization token and crm, taking the access type from the form of the username. The
 * checks run in order: any loading, then all success, then any failure. So a pair with one task
 * loading and one failed counts as loading.
 */
package com.miletec.apps.ui.ralsarex.jalsarel

import com.miletec.apps.network.user.Crm
import app.dispatch.ResourceListChecks
import com.miletec.apps.ui.utils.isEmail
import com.miletec.apps.ui.utils.isPhoneNumber
import mini.Resource

data class JalsaRelViewData(
    val userId: String,
    val accessType: String,
    val authorizationToken: String,
    val crm: Crm
) {
    companion object {
        fun createViewData(
            accountsTask: Resource<*>,
            refreshTask: Resource<*>,
            authorizationToken: String?,
            userId: String?,
            username: String?,
            crm: Crm?
        ): Resource<JalsaRelViewData> {
            val taskList = listOf(accountsTask, refreshTask)
            return when {
                // Loading wins over success and failure, so the username is not checked and no
                // error is reported while either task is still loading.
                ResourceListChecks.isAnyLoading(taskList) -> Resource.f()
                ResourceListChecks.isAllSuccess(taskList) -> {

                    if (username == null)
                        return Resource.b(IllegalArgumentException("No username"))

                    // The phone check runs first, so a username that passes both checks is tagged
                    // MSISDN. A username that passes neither becomes an IllegalArgumentException
                    // that names it.
                    val accessType = when {
                        isPhoneNumber(username) -> "MSISDN"
                        isEmail(username) -> "Email"
                        else -> return Resource.b(IllegalArgumentException("$username not supported"))
                    }

                    return Resource.g(
                        JalsaRelViewData(
                            userId = userId!!,
                            accessType = accessType,
                            authorizationToken = authorizationToken!!,
                            crm = crm!!
                        )
                    )
                }

                ResourceListChecks.isAnyFailure(taskList) -> {
                    // refreshTask's exception is passed on first, then accountsTask's if refresh
                    // has none.
                    Resource.b(refreshTask.exceptionOrNull() ?: accountsTask.exceptionOrNull())
                }

                else -> Resource.a()
            }
        }
    }
}
