package com.miletec.apps.ui.ralsarex.helpandsupport

import mini.Resource
import mini.Task

/**
 * The outcome of a support messaging request: the request was taken, and the operator will write
 * to the chosen line.
 */
object SupportMessagingData {
    fun fromTask(task: Task): Resource<SupportMessagingData> = task.map { this }
}
