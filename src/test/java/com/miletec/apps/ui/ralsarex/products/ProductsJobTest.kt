package com.miletec.apps.ui.ralsarex.products

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewModel
import com.miletec.apps.ui.ralsarex.products.tv.TvProduct
import entertainment.ProductStatus
import com.miletec.apps.ui.ralsarex.products.tv.TvProductDetailViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest

/**
 * E1: the products tabs of a convergent account come from its accounts and products on the replacement
 * server (mobile line, landline, then entertainment); G1: its TV product shows the TV tariff it has; G4: the
 * entertainment tab lists that TV as acquired.
 */
class ProductsJobTest : AppTest() {

    @Before
    fun login() {
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
    }

    @Test
    fun theTabsAreTheAccountsProducts() {
        val viewModel = ProductsViewModel(di.direct.instance(), di.direct.instance<UserStore>(), di.direct.instance<ProductsStore>(), di.direct.instance<RemoteConfigStore>())
        viewModel.setup()
        waitUntil { viewModel.liveData.value?.isTerminal == true }
        val tabs = viewModel.liveData.value!!.get().products
        assertEquals(listOf(HomeProductType.LINE, HomeProductType.LINE, HomeProductType.ENTERTAINMENT), tabs.map { it.type })
        assertEquals(listOf("MyMobileProductId1", "MyLandlineProductId1"), tabs.filterIsInstance<HomeProductItem.LineItem>().map { it.productId })
    }

    @Test
    fun theTvProductIsTheAccountsTvTariff() {
        val viewModel = TvProductDetailViewModel(di.direct.instance(), di.direct.instance(), di.direct.instance(), di.direct.instance())
        viewModel.setup(true)
        waitUntil { viewModel.liveData.value?.isTerminal == true }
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
        waitUntil { viewModel.liveData.value?.isTerminal == true }
        val tv = viewModel.liveData.value!!.get().acquiredProductsList.filterIsInstance<EntertainmentProduct.AgileTvService>().single()
        assertEquals(ProductStatus.ACQUIRED, tv.status)
    }
}
