/*
 * Builds a UserNotificationsDebugViewModel from a Kodein no-arg binding context. It resolves the
 * UserNotificationsStore first and the Dispatcher second, the reverse of the other providers. Each
 * lookup turns a fresh token's superType into a key through q_2.e and d_2 and fetches the instance
 * with a null tag. It then casts the instance to the expected class.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.ui.ralsarex.usernotifications.debug.UserNotificationsDebugViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object UserNotificationsDebugViewModelProvider : (NoArgBindingDI<*>) -> UserNotificationsDebugViewModel {
    override fun invoke(bindViewModel: NoArgBindingDI<*>): UserNotificationsDebugViewModel {
        // Type tokens are built from the captured generic supertype of each reference class
        val storeType = q_2.e(UserNotificationsDebugStoreToken().superType) as i_2<UserNotificationsStore>
        val store = bindViewModel.Instance(
            d_2(storeType, UserNotificationsStore::class.java),
            null
        ) as UserNotificationsStore
        val serviceType = q_2.e(UserNotificationsDebugServiceToken().superType) as i_2<Dispatcher>
        val service = bindViewModel.Instance(
            d_2(serviceType, Dispatcher::class.java),
            null
        ) as Dispatcher
        // Unlike the other view models here, this constructor takes the store before the
        // dispatcher, so the two arguments must not be swapped.
        return UserNotificationsDebugViewModel(store, service)
    }
}
