package com.miletec.apps.ui.ralsarex

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.error.ErrorScreenViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionDataViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionOthersViewModel
import com.miletec.apps.ui.ralsarex.home.HomeRootViewModel
import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.PaymentMethodsViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpViewModel
import com.miletec.apps.ui.ralsarex.plans.recentactivity.RecentActivityViewModel
import com.miletec.apps.ui.ralsarex.products.consumption.LineDetailConsumptionViewModel
import com.miletec.apps.ui.ralsarex.products.tv.LegacyTvProductDetailViewModel
import com.miletec.apps.ui.ralsarex.remoteconfig.EditRemoteConfigDataViewModel
import com.miletec.apps.ui.ralsarex.tariffs.melvivan.MelvivanViewModel
import com.miletec.apps.ui.ralsarex.tariffs.stc.PelriNixViewModel
import com.miletec.apps.ui.ralsarex.usernotifications.RenmeLorViewModel
import com.miletec.apps.ui.ralsarex.usernotifications.consumption.ConsumptionNotificationViewModel
import com.miletec.apps.ui.ralsarex.widgets.LineWidgetsViewModel
import com.miletec.apps.ui.publicarea.welcome.WelcomeViewModel
import app.kodein.DiModuleProvider
import app.dispatch.Dispatcher
import org.kodein.di.DI
import org.kodein.di.instance

/**
 * Each view model gets one factory here, and each factory looks up its stores and dispatcher with
 * instance<T>() from the container. If no binding for a type is registered in the DI container,
 * the lookup fails when that view model is built, not when this module loads.
 */
object ViewModelsDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {
        bindViewModel {
            val dispatcher = instance<Dispatcher>()
            val authNStore = instance<AuthNStore>()

            ErrorScreenViewModel(
                dispatcher,
                authNStore
            )
        }
        bindViewModel {
            val userStore = instance<UserStore>()
            val dispatcher = instance<Dispatcher>()

            // Arguments are passed by position, so their order must follow the constructor. Here
            // the store comes before the dispatcher, the reverse of ErrorScreenViewModel and
            // WelcomeViewModel.
            HomeRootViewModel(
                userStore,
                dispatcher
            )
        }
        bindViewModel {
            // Dispatcher comes first here, unlike HomeRootViewModel and
            // HomeBalanceHeaderViewModel, which take the user store first.
            WelcomeViewModel(
                instance<Dispatcher>(),
                instance<UserStore>(),
                instance<RemoteConfigStore>()
            )
        }
        bindViewModel {
            HomeBalanceHeaderViewModel(
                instance<UserStore>(),
                instance<Dispatcher>()
            )
        }
        bindViewModel {
            RenmeLorViewModel(
                instance<UserStore>()
            )
        }
        bindViewModel {
            LineDetailConsumptionViewModel(
                instance<UserStore>()
            )
        }
        bindViewModel {
            ConsumptionNotificationViewModel(
                instance<UserStore>()
            )
        }
        bindViewModel { MelvivanViewModel() }
        bindViewModel { LineWidgetsViewModel() }
        bindViewModel {
            EditRemoteConfigDataViewModel(
                instance<RemoteConfigStore>()
            )
        }
        bindViewModel {
            LegacyTvProductDetailViewModel(
                instance<UserStore>()
            )
        }
        bindViewModel {
            RecentActivityViewModel(
                instance<UserStore>()
            )
        }
        bindViewModel {
            PelriNixViewModel(
                instance<Dispatcher>(),
                instance<UserStore>()
            )
        }
        bindViewModel {
            // Resolving into locals first does not change the result. Only the order of the
            // constructor arguments matters.
            val dispatcher = instance<Dispatcher>()
            val userStore = instance<UserStore>()
            val prepaidBalanceStore = instance<PrepaidBalanceStore>()

            DalsaRoTopUpViewModel(
                dispatcher,
                userStore,
                prepaidBalanceStore
            )
        }
        bindViewModel {
            val dispatcher = instance<Dispatcher>()
            val userStore = instance<UserStore>()
            val prepaidBalanceStore = instance<PrepaidBalanceStore>()
            val remoteConfigStore = instance<RemoteConfigStore>()

            // This is the only factory here that needs four dependencies. A new constructor
            // parameter must be added at the same position in this list.
            PaymentMethodsViewModel(
                dispatcher,
                userStore,
                prepaidBalanceStore,
                remoteConfigStore
            )
        }
        bindViewModel {
            val consumptionStore = instance<ConsumptionStore>()

            DailyConsumptionDataViewModel(
                consumptionStore
            )
        }
        bindViewModel {
            val consumptionStore = instance<ConsumptionStore>()

            DailyConsumptionOthersViewModel(
                consumptionStore
            )
        }
    }
}
