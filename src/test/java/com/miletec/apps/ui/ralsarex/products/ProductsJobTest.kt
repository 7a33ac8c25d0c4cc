package com.miletec.apps.ui.ralsarex.products

import app.dispatch.Dispatcher
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LoginUserAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewModel
import com.miletec.apps.ui.ralsarex.products.tv.TvProduct
import entertainment.ProductStatus
import com.miletec.apps.ui.ralsarex.products.tv.TvProductDetailViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.shadows.ShadowLooper
import testing.AppTest

/**
 * E1: the products tabs of a convergent account come from its accounts and products on the replacement
 * server (mobile line, landline, then entertainment); G1: its TV product shows the TV tariff it has; G4: the
 * entertainment tab lists that TV as acquired.
 */
class ProductsJobTest : AppTest() {

    private fun dispatch(action: Any) = runBlocking { di.direct.instance<Dispatcher>().dispatch(action) }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Before
    fun login() {
        dispatch(LoginUserAction("postpaid@example.com", "Postpaid#2024"))
        waitFor { di.direct.instance<AuthNStore>().state.loginTask.isTerminal }
    }

    @Test
    fun theTabsAreTheAccountsProducts() {
        val viewModel = ProductsViewModel(di.direct.instance(), di.direct.instance<UserStore>(), di.direct.instance<ProductsStore>(), di.direct.instance<RemoteConfigStore>())
        viewModel.setup()
        waitFor { viewModel.liveData.value?.isTerminal == true }
        val tabs = viewModel.liveData.value!!.get().products
        assertEquals(listOf(HomeProductType.LINE, HomeProductType.LINE, HomeProductType.ENTERTAINMENT), tabs.map { it.type })
        assertEquals(listOf("MyMobileProductId1", "MyLandlineProductId1"), tabs.filterIsInstance<HomeProductItem.LineItem>().map { it.productId })
    }

    @Test
    fun theTvProductIsTheAccountsTvTariff() {
        val viewModel = TvProductDetailViewModel(di.direct.instance(), di.direct.instance(), di.direct.instance(), di.direct.instance())
        viewModel.setup(true)
        waitFor { viewModel.liveData.value?.isTerminal == true }
        val tv = viewModel.liveData.value!!.get()
        assertEquals(TvProduct.OngoingTvSubscription("TV Básica", "T-TV-BASIC"), tv.ongoing)
        assertEquals(TvProduct.TvProductStatus.NONE, tv.status)
        assertNull(tv.addOn)
        assertEquals("postpaid@example.com", tv.email)
    }

    @Test
    fun theEntertainmentTabListsTheAcquiredTv() {
        val viewModel = EntertainmentViewModel(di.direct.instance(), di.direct.instance(), di.direct.instance(), di.direct.instance(), di.direct.instance())
        viewModel.setup()
        waitFor { viewModel.liveData.value?.isTerminal == true }
        val tv = viewModel.liveData.value!!.get().acquiredProductsList.filterIsInstance<EntertainmentProduct.AgileTvService>().single()
        assertEquals(ProductStatus.ACQUIRED, tv.status)
    }
}
