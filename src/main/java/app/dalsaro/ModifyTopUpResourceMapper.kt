/*
 * Converts any Resource into one carrying this object, checking loading first, then failure, then
 * success. It keeps only the failure's exception, and any other state falls to Resource.a().
 */
package app.dalsaro

import mini.Resource

object ModifyTopUpResourceMapper {
    /**
     * The input's payload is never read, so the result's value is this object regardless of the
     * input's type.
     */
    fun typeConversions(modifyAutomaticTopUpTask: Resource<*>): Resource<ModifyTopUpResourceMapper> =
        when {
            modifyAutomaticTopUpTask.isLoading ->
                Resource.f()
            modifyAutomaticTopUpTask.isFailure ->
                Resource.b(modifyAutomaticTopUpTask.exceptionOrNull())
            modifyAutomaticTopUpTask.isSuccess ->
                Resource.g(ModifyTopUpResourceMapper)
            else ->
                Resource.a()
        }
}
