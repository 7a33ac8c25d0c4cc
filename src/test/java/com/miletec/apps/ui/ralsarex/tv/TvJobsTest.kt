package com.miletec.apps.ui.ralsarex.tv

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import app.semantics.drawableResIdKey
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.tariff.VasContractsLoadedAction
import com.miletec.apps.ui.exceptions.NoInternetException
import es.joimobile.mijoimobile.R
import mini.Resource
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest

/**
 * The entertainment tab shows the postpaid user's TV and Netflix as the server holds them; its TV card
 * opens the TV product with the server's tariff, and a fibre line without TV adds the TV tariff it is offered; the legacy user's TV card opens the offer of its TV
 * contract's compatible tariff, at the server's price, and comes back on a retry after a failed load; the app's link to a TV tariff's channels shows the
 * sections of the remote configuration.
 */
class TvJobsTest : AppTest() {

    companion object {
        private const val FIBRE = "fibre@example.com"
        private const val FIBRE_PASSWORD = "Fibre#2024"
    }

    private fun openTheEntertainmentTab(login: String, password: String, productId: String) =
        openLink(login, password, "products", "productId" to productId, "productType" to "ENTERTAINMENT")

    @Test
    fun theEntertainmentTabShowsTheTvAndTheNetflixOfTheServer() {
        openTheEntertainmentTab(POSTPAID, POSTPAID_PASSWORD, "MyTvProductId1")
        waitForText(R.string.entertainment_current_products_title)
        // The cards show their titles and statuses upper-cased.
        waitForText(context.getString(R.string.product_television_plan_1_title).uppercase())
        // The Netflix product's tariff gives its plan; its service, disabled on the server, waits for activation.
        waitForText(context.getString(R.string.netflix_plan_standard_title).uppercase())
        waitForText(context.getString(R.string.netflix_activation_status_pending).uppercase())
    }

    @Test
    fun theTvCardOpensTheTvProductWithItsTariff() {
        openTheEntertainmentTab(POSTPAID, POSTPAID_PASSWORD, "MyTvProductId1")
        click(R.string.entertainment_product_action_manage)
        waitForText(R.string.product_tv_title)
        waitForText("TV Básica")
    }

    @Test
    fun aFibreLineWithoutTvAddsTheTvTariffItIsOffered() {
        openTheEntertainmentTab(FIBRE, FIBRE_PASSWORD, "MyFiberProductId7")
        click(R.string.general_interested)
        // The offer is the fibre tariff's compatible TV tariff, at its price on the server.
        click(context.getString(R.string.product_tv_without_contract_button, "€10.00"))
        // The form starts from the user's contact details.
        waitForText("677777777")
        click(R.string.product_tv_without_contract_modal_accept_conditions_confirm_button)
        waitUntil(what = "the TV on the server") { server.tvStatusesOf(FIBRE) == listOf("ONBOARDING") }
    }

    @Test
    fun theLegacyTvCardOpensTheOfferOfItsContract() {
        openTheEntertainmentTab("mixed@example.com", "Temporal#2024", "MyFiberProductId3")
        click(R.string.entertainment_product_action_manage)
        waitForText(R.string.products_tv_promo_new_agile_title)
        waitForText(R.string.products_tv_promo_new_agile_text, "€3")
        // Its conditions link opens the conditions dialog.
        clickTag("legacyTvProductConditionsText")
        waitForText(R.string.products_tv_promo_new_agile_modal_terms_title)
    }

    @Test
    fun theLegacyTvOfferComesBackOnARetryAfterAFailedLoad() {
        openTheEntertainmentTab("mixed@example.com", "Temporal#2024", "MyFiberProductId3")
        click(R.string.entertainment_product_action_manage)
        waitForText(R.string.products_tv_promo_new_agile_title)
        // The contracts' load fails, as it does with no connection; the error screen's retry loads them again.
        val products = di.direct.instance<ProductsStore>()
        dispatch(VasContractsLoadedAction("MyAccountId3", null, Resource.failure(NoInternetException(null))))
        clickTag("errorScreenButtonTag")
        waitUntil(what = "the contracts loaded again") { products.state.vasContractsTask.isSuccess }
        waitForText(R.string.products_tv_promo_new_agile_text, "€3")
    }

    @Test
    fun theChannelsLinkShowsTheSectionsOfTheTariff() {
        openLink(POSTPAID, POSTPAID_PASSWORD, "products/tvChannels", "tvTariffId" to "T-TV-BASIC")
        waitForText(R.string.product_tv_without_contract_modal_title)
        waitForText("Generalistas")
        // The section opens on a logo for each of its three channels.
        click("Generalistas")
        val logos = hasAnyAncestor(hasTestTag("tcChannelsSectionChannelLogos")) and SemanticsMatcher.keyIsDefined(drawableResIdKey)
        waitUntil(what = "the channel logos") { compose.onAllNodes(logos, useUnmergedTree = true).fetchSemanticsNodes().size == 3 }
    }
}
