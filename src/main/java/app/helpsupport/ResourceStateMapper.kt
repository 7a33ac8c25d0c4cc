package app.helpsupport

import mini.Resource

object ResourceStateMapper {

    // Carries the task's state over to a resource holding this object
    fun invoke(task: Resource<*>): Resource<ResourceStateMapper> {
        // Success keeps only the state, not the task's value; a failure passes its exception on.
        return when {
            task.isSuccess -> Resource.success(ResourceStateMapper)
            task.isFailure -> Resource.failure(task.exceptionOrNull())
            task.isLoading -> Resource.loading()
            else -> Resource.a()
        }
    }

}
