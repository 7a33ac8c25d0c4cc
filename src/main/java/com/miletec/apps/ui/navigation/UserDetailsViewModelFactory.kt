/*
 * Builds UserDetailsViewModel instances for the lifecycle library by resolving them from the
 * Kodein container with the tag given at construction.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.JvmTypeToken
import bs.TypeTokenBinding
import bs.TypeTokens
import com.miletec.apps.ui.ralsarex.userdetails.UserDetailsViewModel
import org.kodein.di.DI
import org.kodein.di.direct

class UserDetailsViewModelFactory(
    private val di: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val kodein = di.direct

        // The type comes from the superType of the reference subclass, and it is paired with the
        // class to form the binding key.
        val typeToken = TypeTokens.typeToken(UserDetailsViewModelTypeReference().superType) as JvmTypeToken<UserDetailsViewModel>
        val key = TypeTokenBinding(
            typeToken,
            UserDetailsViewModel::class.java
        )

        // modelClass is not consulted; this returns the UserDetailsViewModel bound for the key and
        // tag.
        return kodein.Instance(key, tag) as T
    }
}
