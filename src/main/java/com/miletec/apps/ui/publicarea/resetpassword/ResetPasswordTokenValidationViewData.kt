package com.miletec.apps.ui.publicarea.resetpassword

import mini.Resource

data class ResetPasswordTokenValidationViewData(
   val username: String
) {

   companion object {

      /**
       * Construye el [Resource] de la vista a partir del estado de la tarea
       * que obtiene el nombre de usuario; si la tarea termina sin nombre de
       * usuario se emite [ResetPasswordUsernameNullException].
       */
      fun resolveUsername(
         getUsernameWithTokenTask: Resource<*>,
         username: String?
      ): Resource<ResetPasswordTokenValidationViewData> {
         // Order matters: success is checked first, so a finished task without a username becomes
         // an error, not an empty view. States that are not success, failure or loading fall to
         // the last branch.
         return when {
            getUsernameWithTokenTask.isSuccess -> {
               username?.let { Resource.g(ResetPasswordTokenValidationViewData(it)) }
                  ?: Resource.b(ResetPasswordUsernameNullException)
            }
            getUsernameWithTokenTask.isFailure -> {
               Resource.b(getUsernameWithTokenTask.exceptionOrNull())
            }
            getUsernameWithTokenTask.isLoading -> Resource.f()
            else -> Resource.a<ResetPasswordTokenValidationViewData>()
         }
      }
   }
}
