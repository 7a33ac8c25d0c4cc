/*
 * Turns a logout task's status into a Resource, testing success, then failure, then loading, with
 * a fallback.
 */
package app.settings

import mini.Resource

object LogoutResultMapper {

    fun mapLogoutResult(logoutTask: Resource<*>): Resource<LogoutResultMapper> = when {
        logoutTask.isSuccess -> Resource.g(this)
        logoutTask.isFailure -> Resource.c()
        logoutTask.isLoading -> Resource.f()
        else -> Resource.a()
    }
}
