/*
 * Builds a HomeDebtViewModel for Kodein from a UserStore and a Dispatcher, looked up in that order
 * and passed to the constructor in the same positions. Each lookup turns a token's superType into
 * the type key given to DirectDI.Instance.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.debt.HomeDebtViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Resolves each constructor dependency from the DI container by its generic type token.
object HomeDebtViewModelBinding : Function1<NoArgBindingDI<*>, HomeDebtViewModel> {
  override fun invoke(bindViewModel: NoArgBindingDI<*>): HomeDebtViewModel {
    val userStoreDi = bindViewModel.directDI
    val userStoreType = q_2.e(HomeDebtUserStoreToken().superType)
    // A null tag selects the untagged binding, and if no binding matches, Kodein throws.
    val dependency0 = userStoreDi.Instance(d_2(userStoreType as i_2<UserStore>, UserStore::class.java), null) as UserStore
    val dispatcherDi = bindViewModel.directDI
    val dispatcherType = q_2.e(HomeDebtDependencyToken().superType)
    val dependency1 = dispatcherDi.Instance(d_2(dispatcherType as i_2<Dispatcher>, Dispatcher::class.java), null) as Dispatcher
    return HomeDebtViewModel(dependency0, dependency1)
  }
}
