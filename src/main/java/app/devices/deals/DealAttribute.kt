package app.devices.deals

import androidx.annotation.StringRes
import es.joimobile.mijoimobile.R
import java.io.Serializable

/**
 * One filter of the deals list: an option shown under a section of the filter sheet. Serializable,
 * as the sheet's state (which lists the chosen ones) is kept in the saved instance state.
 */
data class DealAttribute(
    val filterOption: FilterOption,
    val section: FilterSection,
) : Serializable

/** The sections of the deals filter sheet, in the order they are shown, with their titles. */
enum class FilterSection(@StringRes val label: Int) {
    POPULAR(R.string.device_deals_filters_popular_title),
    BRAND(R.string.device_deals_filters_brand_title),
    PRICE(R.string.device_deals_filters_price_title),
}

/**
 * A filter option; a brand option's value is the brand in lower case. The label of a price range
 * takes the range's bounds as its arguments.
 */
enum class FilterOption(val value: String, @StringRes val label: Int) {
    APPLE("apple", R.string.device_deals_filter_apple),
    SAMSUNG("samsung", R.string.device_deals_filter_samsung),
    XIAOMI("xiaomi", R.string.device_deals_filter_xiaomi),
    OPPO("oppo", R.string.device_deals_filter_oppo),
    OTHERS("others", R.string.device_deals_filter_others),
    FREE("free", R.string.device_deals_filter_free),
    ONE_TO_TWO("one_to_two", R.string.device_deals_filter_range),
    TWO_TO_TEN("two_to_ten", R.string.device_deals_filter_range),
    TEN_TO_TWENTY("ten_to_twenty", R.string.device_deals_filter_range),
    MORE_THAN_TWENTY("more_than_twenty", R.string.device_deals_filter_more_than),
}

/** The orders the deals list can be sorted in, with their labels in the sort sheet. */
enum class SortOption(@StringRes val label: Int) {
    RECOMMENDED(R.string.device_deals_sort_recommended),
    PRICE_ASC(R.string.device_deals_sort_price_asc),
    PRICE_DESC(R.string.device_deals_sort_price_desc),
}

/**
 * Every filter the deals sheet offers: the brand options under BRAND and the price ranges (free
 * included) under PRICE, in the options' order.
 */
fun getFilters(): List<DealAttribute> = FilterOption.values().map { option ->
    val section = when (option) {
        FilterOption.APPLE, FilterOption.SAMSUNG, FilterOption.XIAOMI, FilterOption.OPPO, FilterOption.OTHERS -> FilterSection.BRAND
        else -> FilterSection.PRICE
    }
    DealAttribute(option, section)
}
