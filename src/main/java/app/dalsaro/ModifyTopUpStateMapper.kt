/*
 * Converts any Resource into one carrying this object, testing loading, failure and success in
 * that order. Only a failure's exception is passed on, to Resource.b.
 */
package app.dalsaro

import mini.Resource

object ModifyTopUpStateMapper {

    /**
     * Any state matching none of the three flags ends in the else branch with Resource.a().
     */
    fun mapResource(modifyAutomaticTopUpTask: Resource<*>): Resource<ModifyTopUpStateMapper> =
        when {
            modifyAutomaticTopUpTask.isLoading ->
                Resource.f()
            modifyAutomaticTopUpTask.isFailure ->
                Resource.b(modifyAutomaticTopUpTask.exceptionOrNull())
            modifyAutomaticTopUpTask.isSuccess ->
                Resource.g(ModifyTopUpStateMapper)
            else ->
                Resource.a()
        }
}
