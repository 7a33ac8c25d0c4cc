/*
 * Builds a FinancedDeviceViewModel inside a DI binding by pulling a user store, a products store
 * and a dispatcher from the container. For each one, a TypeReference subclass supplies the generic
 * superType, TypeTokens wraps it as a JvmTypeToken, and GenericTypeToken adds the raw class.
 * Instance is then asked for that type with a null tag.
 */
package com.miletec.apps.ui.ralsarex

import org.kodein.di.bindings.NoArgBindingDI
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.tariffs.soltalia.FinancedDeviceViewModel
import app.dispatch.Dispatcher
import types.GenericTypeToken
import types.JvmTypeToken
import types.TypeTokens

/**
 * Acts as the binding function itself, so each call of invoke builds a new view model.
 */
class FinancedDeviceViewModelFactory : (NoArgBindingDI<*>) -> FinancedDeviceViewModel {
    // Each dependency is looked up in the container by its full generic type, without a tag.
    override fun invoke(p: NoArgBindingDI<*>) = p.run {
        // Order matters: user store, products store, then dispatcher, matching the constructor's
        // parameters.
        FinancedDeviceViewModel(
                Instance(GenericTypeToken(TypeTokens.typeToken(FinancedDeviceUserStoreTypeToken().superType) as JvmTypeToken<UserStore>, UserStore::class.java), null) as UserStore,
                Instance(GenericTypeToken(TypeTokens.typeToken(FinancedDeviceProductsStoreTypeToken().superType) as JvmTypeToken<ProductsStore>, ProductsStore::class.java), null) as ProductsStore,
                Instance(GenericTypeToken(TypeTokens.typeToken(FinancedDeviceDependencyTypeToken().superType) as JvmTypeToken<Dispatcher>, Dispatcher::class.java), null) as Dispatcher
        )
    }

    /**
     * Holds one stateless factory to pass to bindings.
     */
    companion object {
        val instance: FinancedDeviceViewModelFactory = FinancedDeviceViewModelFactory()
    }
}
