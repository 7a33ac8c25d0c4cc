/*
 * Builds a HomeBalanceHeaderViewModel by resolving a UserStore, a PrepaidBalanceStore and a
 * Dispatcher from the Kodein direct context, then passing them positionally in that order. Each
 * lookup key comes from a named token class in this package: HomeBalanceUserStoreToken,
 * HomeBalancePrepaidBalanceStoreToken and HomeBalanceSourceToken. The generic type comes from that
 * class's superType.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.home.header.balance.HomeBalanceHeaderViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

// Each dependency is looked up in the direct DI by its generic type token, without a tag.
internal object HomeBalanceHeaderViewModelFactory :
    (NoArgBindingDI<*>) -> HomeBalanceHeaderViewModel {
    /**
     * Argument order must match the ViewModel constructor. The lookups run left to right, so if
     * the UserStore binding is missing, the two later dependencies are never resolved and no
     * ViewModel is built.
     */
    override fun invoke(bind: NoArgBindingDI<*>) = HomeBalanceHeaderViewModel(
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(HomeBalanceUserStoreToken().superType) as JVMTypeToken<UserStore>,
                UserStore::class.java
            ),
            null
        ) as UserStore,
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(HomeBalancePrepaidBalanceStoreToken().superType) as JVMTypeToken<PrepaidBalanceStore>,
                PrepaidBalanceStore::class.java
            ),
            null
        ) as PrepaidBalanceStore,
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(HomeBalanceSourceToken().superType) as JVMTypeToken<Dispatcher>,
                Dispatcher::class.java
            ),
            null
        ) as Dispatcher
    )
}
