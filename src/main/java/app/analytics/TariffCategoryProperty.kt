/*
 * User property joining tariff categories with " | "; e.g. A and B give "A | B".
 */
package app.analytics


data class TariffCategoryProperty(val tariffCategoryList: List<TariffCategory>) :
    Property(PropertyKey.TARIFF_CATEGORY, tariffCategoryList.joinToString(" | "))
