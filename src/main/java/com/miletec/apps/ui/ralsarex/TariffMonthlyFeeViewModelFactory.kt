/*
 * Builds a TariffMonthlyFeeViewModel inside a DI binding from a user store, a products store and a
 * dispatcher fetched from the container. Every fetch turns a TypeReference subclass's superType
 * into a JvmTypeToken through TypeTokens and wraps it with the raw class in a GenericTypeToken.
 * Instance is called with that key and a null tag. A shared companion object exposes the factory.
 */
package com.miletec.apps.ui.ralsarex

import org.kodein.di.bindings.NoArgBindingDI
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeViewModel
import app.dispatch.Dispatcher
import types.GenericTypeToken
import types.JvmTypeToken
import types.TypeTokens

/**
 * Implements the binding function, so every invoke call creates a separate view model.
 */
class TariffMonthlyFeeViewModelFactory : (NoArgBindingDI<*>) -> TariffMonthlyFeeViewModel {
    // Each dependency is looked up in the container by its full generic type, without a tag.
    override fun invoke(p: NoArgBindingDI<*>) = p.run {
        // Constructor order: user store, products store, dispatcher.
        TariffMonthlyFeeViewModel(
                Instance(GenericTypeToken(TypeTokens.typeToken(TariffMonthlyFeeUserStoreTypeToken().superType) as JvmTypeToken<UserStore>, UserStore::class.java), null) as UserStore,
                Instance(GenericTypeToken(TypeTokens.typeToken(TariffMonthlyFeeProductsStoreTypeToken().superType) as JvmTypeToken<ProductsStore>, ProductsStore::class.java), null) as ProductsStore,
                Instance(GenericTypeToken(TypeTokens.typeToken(TariffMonthlyFeeDependencyTypeToken().superType) as JvmTypeToken<Dispatcher>, Dispatcher::class.java), null) as Dispatcher
        )
    }

    /**
     * No fields, so one instance serves all bindings.
     */
    companion object {
        val instance: TariffMonthlyFeeViewModelFactory = TariffMonthlyFeeViewModelFactory()
    }
}
