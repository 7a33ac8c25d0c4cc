package com.miletec.apps.ui.publicarea.resetpassword

import com.miletec.apps.domain.user.GetUsernameWithTokenAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import mini.Resource

/**
 * Orquestador de la vista para el control de los datos de validación de token
 * para redefinir contraseña.
 *
 */
class ResetPasswordTokenValidationViewModel(
   private val dispatcher: Dispatcher,
   private val userStore: UserStore
) : BaseViewModel<Resource<ResetPasswordTokenValidationViewData>>() {

   /**
    * Inicia la comprobación del token y
    * actualiza el estado mediante [ResetPasswordTokenValidationViewData.resolveUsername].
    *
    * @param userIdentificationToken es el token de identificación del usuario.
    */
   fun setup(userIdentificationToken: String) {
      // Starts the lookup; its result reaches the view only through the user store flow collected
      // below.
      dispatchOnUi(dispatcher, GetUsernameWithTokenAction(userIdentificationToken))

      // Every store emission is remapped, so the view follows the task through each state, and the
      // username is read from the same state snapshot as the task.
      launchOnUi(userStore.flow()
         .map {
            ResetPasswordTokenValidationViewData.resolveUsername(
               getUsernameWithTokenTask = it.usernameTask,
               username = it.username
            )
         }
         .onEach { viewLiveData.postValue(it) }
      )
   }

}
