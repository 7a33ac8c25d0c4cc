/*
 * Builds a RatingViewModel for the DI container. It resolves the rating store, the auth store and
 * the dispatcher one after another, then passes them to the constructor in that order.
 */
package com.miletec.apps.ui.ralsarex

import app.dispatch.Dispatcher
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.ui.ralsarex.ratings.RatingStore
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import bs.TypeReference
import org.kodein.type.typeToken
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Implements the function type so this object can be passed wherever a (NoArgBindingDI<*>) -> RatingViewModel
 * factory is expected.
 */
internal object RatingViewModelBinding : (NoArgBindingDI<*>) -> RatingViewModel {

    // Each dependency is resolved from the DI container by its generic type token
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bindViewModel: NoArgBindingDI<*>): RatingViewModel {
        // The cast to JVMTypeToken is unchecked, so it relies on RatingStoreTypeToken's superType
        // being RatingStore. A mismatch would only show up at the final cast to RatingStore.
        val ratingStore = bindViewModel.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(RatingStoreTypeToken().superType) as JVMTypeToken<RatingStore>,
                RatingStore::class.java
            ),
            null
        ) as RatingStore
        val authNStore = bindViewModel.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(AuthNStoreTypeToken().superType) as JVMTypeToken<AuthNStore>,
                AuthNStore::class.java
            ),
            null
        ) as AuthNStore
        // RatingDependencyTypeToken captures Dispatcher, so this call resolves the Dispatcher
        // binding whatever the token's name says.
        val dispatcher = bindViewModel.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(RatingDependencyTypeToken().superType) as JVMTypeToken<Dispatcher>,
                Dispatcher::class.java
            ),
            null
        ) as Dispatcher

        return RatingViewModel(
            ratingStore,
            authNStore,
            dispatcher
        )
    }

    /**
     * These private subclasses exist so each generic argument survives erasure and can be read
     * back through superType.
     */
    private class RatingStoreTypeToken : TypeReference<RatingStore>()
    private class AuthNStoreTypeToken : TypeReference<AuthNStore>()
    private class RatingDependencyTypeToken : TypeReference<Dispatcher>()
}
