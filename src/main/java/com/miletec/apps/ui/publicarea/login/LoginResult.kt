package com.miletec.apps.ui.publicarea.login

import mini.Resource
import mini.Task

/**
 * Where a successful login leads: HOME, or RESET when the server asks for a new password (the user
 * logged in with a temporary one).
 */
data class LoginResult(val destination: Destination) {

    enum class Destination { HOME, RESET }

    companion object {
        /** The login task of AuthNState as the screen's resource. */
        fun toLoginResource(loginTask: Task, requirePasswordChange: Boolean): Resource<LoginResult> = when {
            loginTask.isSuccess -> Resource.success(
                LoginResult(if (requirePasswordChange) Destination.RESET else Destination.HOME)
            )
            loginTask.isFailure -> Resource.failure(loginTask.exceptionOrNull())
            loginTask.isLoading -> Resource.loading()
            else -> Resource.idle()
        }
    }
}
