/*
 * Action with the username lookup result; the username is nullable, the Task is not.
 */
package com.miletec.apps.domain.user

import mini.Action
import mini.Task

@Action
data class GetUsernameWithTokenCompleteAction(
    val username: String?,
    val task: Task,
)
