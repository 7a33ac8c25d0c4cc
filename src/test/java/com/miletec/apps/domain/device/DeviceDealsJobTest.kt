package com.miletec.apps.domain.device

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.text.AnnotatedString
import com.miletec.apps.ui.base.MainActivity
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testing.AppTest

/**
 * From Home's device-offers card a postpaid customer (whose account's deals are shown natively)
 * sees the server's deals of their mobile line by tab, searches them by name and filters them by
 * price. A deal's detail shows its brand, stock and monthly price, and its call to action opens
 * the deal's page outside the app.
 */
class DeviceDealsJobTest : AppTest() {

    /** The first node [matcher] finds, once there is one (the screens' shimmer never lets Compose idle). */
    private fun node(matcher: SemanticsMatcher, what: String): SemanticsNode {
        var found: SemanticsNode? = null
        waitUntil(what = what) {
            found = compose.onAllNodes(matcher).fetchSemanticsNodes().firstOrNull()
            found != null
        }
        return found!!
    }

    private fun absent(text: String) =
        compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isEmpty()

    private fun openDeals(): MainActivity {
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
        val activity = launch()
        clickTag("homeLorriZoContainer")
        waitForText("Aquaris X")
        return activity
    }

    @Test
    fun theLinesDealsAreListedAndSearched() {
        openDeals()
        // The smartphone tab holds the financed phone; the tablet is under the other tab.
        waitForText(R.string.device_deals_smartphone_tab_title)
        assertTrue(absent("Tab 10"))

        // A search looks through every tab by name.
        clickTag("Search")
        node(hasTestTag("searchAppTopBarTextField"), "the search field")
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("tab"))
        waitForText(context.getString(R.string.device_deals_search_results_found_many, 1))
        waitForText("Tab 10")
        assertTrue(absent("Aquaris X"))
        // A name no deal has finds nothing.
        node(hasTestTag("searchAppTopBarTextField"), "the search field")
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("zzz"))
        waitUntil(what = "no results") { absent("Tab 10") }
    }

    @Test
    fun aPriceFilterKeepsTheDealsInItsRange() {
        openDeals()
        clickTag("lorriZoFilterChip")
        waitForText(R.string.device_deals_filters_sort_title)
        click(R.string.device_deals_filters_price_title)
        // The phone costs 9.99 a month: nothing is left above 20 a month.
        click(context.getString(R.string.device_deals_filter_more_than, 20))
        click(R.string.general_accept)
        waitForText(R.string.device_deals_no_results_title)
        assertTrue(absent("Aquaris X"))
    }

    @Test
    fun aSearchThatFindsNothingSaysSo() {
        openDeals()
        clickTag("Search")
        node(hasTestTag("searchAppTopBarTextField"), "the search field")
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("zzz"))
        waitForText(R.string.device_deals_no_results_title)
    }

    @Test
    fun aPriceFilterStaysAfterADealsDetail() {
        openDeals()
        clickTag("lorriZoFilterChip")
        click(R.string.device_deals_filters_price_title)
        click(context.getString(R.string.device_deals_filter_range, 2, 10))
        click(R.string.general_accept)
        clickTag("lorriZoCardButton")
        waitForTag("lorriZoDetailContactButton")
        settle()
        back()
        waitUntil(what = "the deals") { compose.onAllNodes(hasTestTag("lorriZoDetailContactButton")).fetchSemanticsNodes().isEmpty() }
        settle()
        // The chip's badge still counts the filter.
        assertTrue(compose.onAllNodes(hasTestTag("lorriZoFilterChip") and hasAnyDescendant(hasText("1")), true)
            .fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun aDealsDetailShowsTheDeviceAndOpensItsPage() {
        val activity = openDeals()
        clickTag("lorriZoCardButton")
        waitForText(R.string.device_deals_details_stock_in_stock_label)
        waitForText("BQ")
        waitForText(context.getString(R.string.device_deals_deferred_installments_label, "24"))

        clickTag("lorriZoDetailContactButton")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, opened.action)

        // Back leaves the detail, then the deals, for Home.
        activity.onBackPressedDispatcher.onBackPressed()
        waitForText("Aquaris X")
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil(what = "Home") { absent("Aquaris X") }
    }
}
