/*
 * Builds a ConsumptionNotificationViewModel for a Kodein binding. invoke pulls five untagged
 * instances from the container, one after another. Each lookup is keyed by the type argument
 * carried on a token subclass, and the results go to the constructor. Because the factory is a
 * stateless object, one instance can back the binding while every call builds a new ViewModel.
 */
package com.miletec.apps.ui.ralsarex

import app.dispatch.Dispatcher
import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.ui.ralsarex.usernotifications.consumption.ConsumptionNotificationViewModel
import com.miletec.apps.ui.utils.PermissionChecker
import org.kodein.di.bindings.NoArgBindingDI

object ConsumptionNotificationViewModelFactory : (NoArgBindingDI<*>) -> ConsumptionNotificationViewModel {

    // Each dependency is resolved from the DI container through its generic type token.
    override fun invoke(scope: NoArgBindingDI<*>): ConsumptionNotificationViewModel {
        // DormeVikStoreToken is used here, while RenmeLorViewModelFactory asks for the same
        // UserNotificationsStore type, also with a null tag, through RenmeLorStoreToken.
        val notificationsStore: UserNotificationsStore = scope.Instance(
            d_2(q_2.e(DormeVikStoreToken().superType) as i_2<UserNotificationsStore>, UserNotificationsStore::class.java),
            null
        )
        val consumptionStore: ConsumptionStore = scope.Instance(
            d_2(q_2.e(ConsumptionStoreToken().superType) as i_2<ConsumptionStore>, ConsumptionStore::class.java),
            null
        )
        val userStore: UserStore = scope.Instance(
            d_2(q_2.e(ConsumptionUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
            null
        )
        val dispatcher: Dispatcher = scope.Instance(
            d_2(q_2.e(ConsumptionServiceToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null
        )
        val permissionChecker: PermissionChecker = scope.Instance(
            d_2(q_2.e(ConsumptionResourceProviderToken().superType) as i_2<PermissionChecker>, PermissionChecker::class.java),
            null
        )
        // Arguments follow the constructor's parameter order. All five types differ, so a swapped
        // pair fails to compile instead of being mis-wired.
        return ConsumptionNotificationViewModel(notificationsStore, consumptionStore, userStore, dispatcher, permissionChecker)
    }
}
