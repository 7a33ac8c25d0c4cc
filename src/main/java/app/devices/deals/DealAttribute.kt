package app.devices.deals

/** One filter of the deals list: an option shown under a section of the filter sheet. */
data class DealAttribute(
    val filterOption: FilterOption,
    val section: FilterSection,
)

/** The sections of the deals filter sheet, in the order they are shown. */
enum class FilterSection {
    POPULAR,
    BRAND,
    PRICE,
}

/** A filter option; a brand option's value is the brand in lower case. */
enum class FilterOption(val value: String) {
    APPLE("apple"),
    SAMSUNG("samsung"),
    XIAOMI("xiaomi"),
    OPPO("oppo"),
    OTHERS("others"),
    FREE("free"),
    ONE_TO_TWO("one_to_two"),
    TWO_TO_TEN("two_to_ten"),
    TEN_TO_TWENTY("ten_to_twenty"),
    MORE_THAN_TWENTY("more_than_twenty"),
}

/** The orders the deals list can be sorted in. */
enum class SortOption {
    RECOMMENDED,
    PRICE_ASC,
    PRICE_DESC,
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
