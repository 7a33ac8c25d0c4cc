/*
 * Creates a PlansPurchaseConfirmationViewModel inside a Kodein binding from four dependencies
 * resolved through the direct DI: ProductsStore, UserStore, PrepaidBalanceStore and Dispatcher.
 * Each nested token captures one type via superType, which becomes a Kodein type token paired with
 * the raw class. invoke runs the lookups in constructor order, and a missing binding stops
 * construction at that argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.plans.confirmation.PlansPurchaseConfirmationViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import bs.TypeReference
import org.kodein.type.typeToken

class PlansPurchaseConfirmationViewModelFactory : (NoArgBindingDI<*>) -> PlansPurchaseConfirmationViewModel {
  // Each dependency is resolved from the direct DI by its generic type token.
  override fun invoke(context: NoArgBindingDI<*>) = PlansPurchaseConfirmationViewModel(
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(PlansPurchaseProductsStoreToken().superType) as JVMTypeToken<ProductsStore>,
        ProductsStore::class.java
      ),
      null
    ),
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(PlansPurchaseUserStoreToken().superType) as JVMTypeToken<UserStore>,
        UserStore::class.java
      ),
      null
    ),
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(PrepaidBalanceStoreToken().superType) as JVMTypeToken<PrepaidBalanceStore>,
        PrepaidBalanceStore::class.java
      ),
      null
    ),
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(PlansPurchaseDependencyToken().superType) as JVMTypeToken<Dispatcher>,
        Dispatcher::class.java
      ),
      null
    )
  )

  /**
   * Each token's type argument must match the JVMTypeToken cast in invoke, since that cast checks
   * only the class at runtime, not the generic parameter.
   */
  class PlansPurchaseProductsStoreToken : TypeReference<ProductsStore>()
  class PlansPurchaseUserStoreToken : TypeReference<UserStore>()
  class PrepaidBalanceStoreToken : TypeReference<PrepaidBalanceStore>()
  class PlansPurchaseDependencyToken : TypeReference<Dispatcher>()

  companion object {
    // @JvmField exposes this stateless shared factory as a static field for Java callers.
    @JvmField
    val instance = PlansPurchaseConfirmationViewModelFactory()
  }
}
