/*
 * Builds a RenmeLorViewModel by resolving one untagged UserNotificationsStore from the Kodein
 * scope through RenmeLorStoreToken. ConsumptionNotificationViewModelFactory asks for that same
 * type with a null tag too, via DormeVikStoreToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.ui.ralsarex.usernotifications.RenmeLorViewModel
import org.kodein.di.bindings.NoArgBindingDI

object RenmeLorViewModelFactory : (NoArgBindingDI<*>) -> RenmeLorViewModel {

    // The dependency is resolved from the DI container through its generic type token.
    override fun invoke(scope: NoArgBindingDI<*>): RenmeLorViewModel {
        val userNotificationsStore: UserNotificationsStore = scope.Instance(
            d_2(q_2.e(RenmeLorStoreToken().superType) as i_2<UserNotificationsStore>, UserNotificationsStore::class.java),
            null
        )
        return RenmeLorViewModel(userNotificationsStore)
    }
}
