/*
 * Resolves three dependencies from the Kodein binding context and hands them to a new
 * HomeBalanceHeaderViewModel. For each one it pairs a token's superType, cast to i_2 of the wanted
 * type, with the matching Java class in d_2. It then asks di.Instance with no tag and casts the
 * result to the wanted type.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Function object that builds HomeBalanceHeaderViewModel from NoArgBindingDI<*>.
 */
object HomeBalanceHeaderViewModelBinding : (NoArgBindingDI<*>) -> HomeBalanceHeaderViewModel {
    /**
     * Arguments are positional: user store, then prepaid balance store, then dispatcher. Each call
     * creates fresh token objects and a new view model. A cast throws if the container returns
     * another type.
     */
    override fun invoke(di: NoArgBindingDI<*>): HomeBalanceHeaderViewModel =
        HomeBalanceHeaderViewModel(
            di.Instance(
                d_2(
                    q_2.e(
                        HomeBalanceHeaderUserStoreToken().superType
                    ) as i_2<UserStore>, UserStore::class.java
                ), null
            ) as UserStore,
            di.Instance(
                d_2(
                    q_2.e(
                        HomeBalanceHeaderPrepaidBalanceStoreToken().superType
                    ) as i_2<PrepaidBalanceStore>, PrepaidBalanceStore::class.java
                ), null
            ) as PrepaidBalanceStore,
            di.Instance(
                d_2(q_2.e(HomeBalanceHeaderDispatcherToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
                null
            ) as Dispatcher
        )
}
