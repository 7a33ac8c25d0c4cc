/*
 * Resolves each listed view model class from the application's Kodein container, tagged with the
 * class's simple name, and asserts that the result is an instance of that class. Robolectric
 * supplies the App object and its container without launching any activity. A class that is not
 * bound, is bound under another tag, or throws while being built makes the retrieval throw, which
 * fails the test on that class. The list is kept by hand, so a destination that gains a view model
 * is checked only once its class is added here.
 */
package com.miletec.apps.ui.ralsarex

import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import com.miletec.apps.App
import com.miletec.apps.ui.ralsarex.home.HomeViewModel
import com.miletec.apps.ui.ralsarex.home.debt.HomeDebtViewModel
import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewModel
import com.miletec.apps.ui.ralsarex.home.header.latestinvoice.HomeLatestInvoiceViewModel
import com.miletec.apps.ui.ralsarex.home.lines.HomeLineConsumptionViewModel
import com.miletec.apps.ui.ralsarex.home.lines.HomeLinesViewModel
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeFullPrepaidPlansViewModel
import com.miletec.apps.ui.ralsarex.home.netflix.HomeNetflixViewModel
import com.miletec.apps.ui.ralsarex.home.offers.HomeOffersViewModel
import com.miletec.apps.ui.ralsarex.home.paymentmethods.HomePaymentMethodsViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.BalanceTopUpViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.PaymentMethodsViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.RenamePaymentMethodViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpConfigViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.history.GaltaRexViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.manual.ManualBalanceTopUpViewModel
import com.miletec.apps.ui.ralsarex.home.vas.HomeVasViewModel
import com.miletec.apps.ui.ralsarex.jalsarel.JalsaRelViewModel
import com.miletec.apps.ui.ralsarex.plans.PlansViewModel
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogViewModel
import com.miletec.apps.ui.ralsarex.plans.confirmation.PlansPurchaseConfirmationViewModel
import com.miletec.apps.ui.ralsarex.products.ProductsViewModel
import com.miletec.apps.ui.ralsarex.products.tv.TvProductDetailViewModel
import com.miletec.apps.ui.ralsarex.tariffs.detail.TariffDetailViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.type.erased
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass

/**
 * The logged-in graph takes each screen's view model from the app's container by its class's simple
 * name: every view model of the home, products, plans, tariff and top-up destinations must be made
 * there from the stores the app binds.
 */
@RunWith(RobolectricTestRunner::class)
class HomeGraphViewModelsTest {

    @Test
    fun everyDestinationViewModelIsMadeFromTheAppContainer() {
        // Under Robolectric the application context is the App itself, whose di property holds the
        // container being checked.
        val app = ApplicationProvider.getApplicationContext<App>()
        // The list is typed as KClass<out ViewModel> so that classes of unrelated view model types
        // fit in one list.
        val viewModels: List<KClass<out ViewModel>> = listOf(
            HomeViewModel::class, HomeLatestInvoiceViewModel::class, HomeBalanceHeaderViewModel::class,
            HomeDebtViewModel::class, HomeNetflixViewModel::class, HomeLinesViewModel::class,
            HomeLineConsumptionViewModel::class, HomeFullPrepaidPlansViewModel::class, HomeVasViewModel::class,
            HomeOffersViewModel::class, HomePaymentMethodsViewModel::class,
            ProductsViewModel::class, JalsaRelViewModel::class, TvProductDetailViewModel::class,
            PlansViewModel::class, PlansCatalogViewModel::class, PlansPurchaseConfirmationViewModel::class,
            TariffDetailViewModel::class, PaymentMethodsViewModel::class, RenamePaymentMethodViewModel::class,
            BalanceTopUpViewModel::class, ManualBalanceTopUpViewModel::class, DalsaRoTopUpViewModel::class,
            GaltaRexViewModel::class, DalsaRoTopUpConfigViewModel::class,
        )

        // The unchecked cast holds for every entry, since each is a ViewModel subclass; erased
        // builds a token for the raw class, without generic arguments.
        viewModels.forEach { type ->
            @Suppress("UNCHECKED_CAST")
            val token = erased(type as KClass<ViewModel>)
            // The lookup needs both the type token and the tag; for example, HomeViewModel::class
            // is looked up under the tag "HomeViewModel".
            val viewModel = app.di.direct.Instance(token, tag = type.java.simpleName)
            // The message names the class, so a failure shows which view model was not made.
            assertTrue("${type.simpleName} is made", type.isInstance(viewModel))
        }
    }
}
