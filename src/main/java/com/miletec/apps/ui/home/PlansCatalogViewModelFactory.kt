/*
 * Creates a PlansCatalogViewModel inside a Kodein binding from a ProductsStore, a UserStore and a
 * Dispatcher, each resolved through the direct DI. The nested tokens supply the generic types
 * whose superType becomes Kodein type tokens, and invoke passes the results by position in
 * constructor order.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.plans.catalog.PlansCatalogViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import bs.TypeReference
import org.kodein.type.typeToken

class PlansCatalogViewModelFactory : (NoArgBindingDI<*>) -> PlansCatalogViewModel {
  // Each dependency is resolved from the direct DI by its generic type token.
  override fun invoke(context: NoArgBindingDI<*>) = PlansCatalogViewModel(
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(FinancedDeviceProductsStoreTypeToken().superType) as JVMTypeToken<ProductsStore>,
        ProductsStore::class.java
      ),
      null
    ),
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(FinancedDeviceUserStoreTypeToken().superType) as JVMTypeToken<UserStore>,
        UserStore::class.java
      ),
      null
    ),
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(FinancedDeviceContextTypeToken().superType) as JVMTypeToken<Dispatcher>,
        Dispatcher::class.java
      ),
      null
    )
  )

  /**
   * Lookups go by the captured type argument, not by the token class, so these tokens reach the
   * same ProductsStore, UserStore and Dispatcher bindings that other factories' tokens for those
   * types reach.
   */
  class FinancedDeviceProductsStoreTypeToken : TypeReference<ProductsStore>()
  class FinancedDeviceUserStoreTypeToken : TypeReference<UserStore>()
  class FinancedDeviceContextTypeToken : TypeReference<Dispatcher>()

  companion object {
    @JvmField
    val instance = PlansCatalogViewModelFactory()
  }
}
