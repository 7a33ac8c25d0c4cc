/*
 * Turns a Kodein no-argument binding context into a RechargeBalanceViewModel. Invoke builds each
 * of the four token classes and runs its superType through q_2.e and d_2 with the matching Class
 * object. It then requests an untagged instance for each constructor argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.home.prepaid.RechargeBalanceViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.n_2
import lq.q_2

// Builds the view model by resolving each constructor dependency from the DI container by its type token.
object RechargeBalanceViewModelProvider : (NoArgBindingDI<*>) -> RechargeBalanceViewModel {
    /**
     * Tokens are declared in the same order invoke uses them: Dispatcher, UserStore,
     * RemoteConfigStore, PrepaidBalanceStore.
     */
    class RechargeBalanceContextTypeToken : n_2<Dispatcher>()
    class RechargeBalanceUserStoreTypeToken : n_2<UserStore>()
    class RechargeBalanceRemoteConfigTypeToken : n_2<RemoteConfigStore>()
    class RechargeBalancePrepaidStoreTypeToken : n_2<PrepaidBalanceStore>()

    override fun invoke(bindViewModel: NoArgBindingDI<*>): RechargeBalanceViewModel {
        /**
         * Arguments are positional, so reordering these lines changes which resolved dependency
         * each parameter gets, and each call builds a new view model.
         */
        return RechargeBalanceViewModel(
            bindViewModel.Instance(d_2(q_2.e(RechargeBalanceContextTypeToken().superType), Dispatcher::class.java), null),
            bindViewModel.Instance(d_2(q_2.e(RechargeBalanceUserStoreTypeToken().superType), UserStore::class.java), null),
            bindViewModel.Instance(d_2(q_2.e(RechargeBalanceRemoteConfigTypeToken().superType), RemoteConfigStore::class.java), null),
            bindViewModel.Instance(d_2(q_2.e(RechargeBalancePrepaidStoreTypeToken().superType), PrepaidBalanceStore::class.java), null)
        )
    }
}
