package me

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Play services Tasks: `a` is await. */
object k_2 {
    fun <T> a(task: Task<T>): T = Tasks.await(task)
}
