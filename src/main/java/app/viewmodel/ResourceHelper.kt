/*
 * Converts another resource's state into a resource of a new type, carrying only the data the
 * caller supplies.
 */
package app.viewmodel

import mini.Resource

open class ResourceHelper {
    companion object ResourceMapper {
        /**
         * Maps the state of [validationTask] onto a resource holding [data].
         */
        fun <T> toResource(
            data: T,

            validationTask: Resource<*>,
        ): Resource<T> =
            when {
                // The checks run in the order loading, success, failure; any other state, such as
                // idle, becomes empty.
                validationTask.isLoading -> {
                    Resource.loading()
                }
                validationTask.isSuccess -> {
                    Resource.success(data)
                }
                // A failed task passes its exception on, and the data is dropped.
                validationTask.isFailure ->
                    Resource.failure(validationTask.exceptionOrNull())
                else -> Resource.empty()
            }
    }
}
