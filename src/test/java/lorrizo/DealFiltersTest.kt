/*
 * Checks the deal-list extensions filterByBrand, filterByPrice and sortDeals on three deals that
 * differ only in brand and monthly fee. A helper builds each DeviceDeal with a 24-month fee that
 * is zero apart from its upfront and monthly amounts; a null monthly amount gives no fee at all.
 */
package lorrizo

import app.devices.deals.DealAttribute
import app.devices.deals.DeferralType
import app.devices.deals.DeviceDeal
import app.devices.deals.Fee
import app.devices.deals.FeeTerm
import app.devices.deals.FilterOption
import app.devices.deals.FilterSection
import app.devices.deals.SortOption
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

/**
 * The deal list's brand and price filters and its sort orders.
 */
class DealFiltersTest {

    private fun deal(id: String, brand: String, monthly: String?, upfront: String = "0") = DeviceDeal(
        id = id,
        groupId = id,
        stock = app.devices.deals.StockStatus.IN_STOCK,
        fee = monthly?.let {
            // The monthly string becomes Fee's second amount and the upfront string its first;
            // every other amount is zero.
            Fee(BigDecimal(upfront), BigDecimal(it), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, 24,
                BigDecimal.ZERO, BigDecimal.ZERO, FeeTerm(24, BigDecimal.ZERO), DeferralType.DEFERRED)
        },
        device = DeviceDeal.Device(id, "smartphone", brand, "Phone $id", id, "black", emptyList()),
    )

    /**
     * Monthly fees of 25.00, 9.50 and 1.50 put one deal in each price band tested: above twenty,
     * two to ten, and one to two.
     */
    private val apple = deal("A", "Apple", "25.00")
    private val samsung = deal("S", "Samsung", "9.50")
    private val nokia = deal("N", "Nokia", "1.50")

    @Test
    fun brandAndPriceFiltersAndTheSortOrders() {
        val deals = listOf(apple, samsung, nokia)

        // With no selected brands, the list comes back whole and in its order.
        assertEquals(deals, deals.filterByBrand(emptyList()))
        assertEquals(listOf(apple), deals.filterByBrand(listOf(DealAttribute(FilterOption.APPLE, FilterSection.BRAND))))
        // OTHERS keeps the brands that have no option of their own.
        assertEquals(listOf(nokia), deals.filterByBrand(listOf(DealAttribute(FilterOption.OTHERS, FilterSection.BRAND))))

        val price = { option: FilterOption -> DealAttribute(option, FilterSection.PRICE) }
        assertEquals(listOf(samsung), deals.filterByPrice(listOf(price(FilterOption.TWO_TO_TEN))))
        // Two price options keep a deal in either band, and the input order is kept (Apple before
        // Nokia).
        assertEquals(listOf(apple, nokia), deals.filterByPrice(listOf(price(FilterOption.MORE_THAN_TWENTY), price(FilterOption.ONE_TO_TWO))))

        // Ascending by monthly fee: 1.50, 9.50, 25.00.
        assertEquals(listOf(nokia, samsung, apple), deals.sortDeals(SortOption.PRICE_ASC))
        assertEquals(listOf(apple, samsung, nokia), deals.sortDeals(SortOption.PRICE_DESC))
        // RECOMMENDED leaves the input order as it was.
        assertEquals(deals, deals.sortDeals(SortOption.RECOMMENDED))
    }
}
