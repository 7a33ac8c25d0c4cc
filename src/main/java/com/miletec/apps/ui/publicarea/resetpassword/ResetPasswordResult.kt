package com.miletec.apps.ui.publicarea.resetpassword

import app.dispatch.allSuccess
import app.dispatch.anyFailure
import app.dispatch.anyLoading
import app.dispatch.firstError
import mini.Resource

class ResetPasswordResult {

   companion object {

      /**
       * Combina el estado de las tareas de cambio de contraseña e inicio de sesión;
       * el éxito solo se emite una vez que se ha indicado que el proceso terminó.
       */
      fun combineTasks(
         resetPasswordTask: Resource<*>,
         loginTask: Resource<*>,
         isResetPasswordCompletedInvoked: Boolean,
      ): Resource<ResetPasswordResult> {
         val tasks = listOf(resetPasswordTask, loginTask)
         // Failure is checked only after the all-success case, so either failing task outranks the
         // other still loading. The error comes from the list above, where reset precedes login.
         return when {
            tasks.allSuccess() -> when {
               // With both tasks succeeded but completion not yet flagged, the same result as the
               // loading branch is returned.
               isResetPasswordCompletedInvoked -> Resource.g(ResetPasswordResult())
               else -> Resource.f()
            }
            tasks.anyFailure() -> Resource.b(tasks.firstError())
            tasks.anyLoading() -> Resource.f()
            else -> Resource.a()
         }
      }

   }

}
