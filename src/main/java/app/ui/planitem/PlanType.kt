package app.ui.planitem

import com.miletec.apps.network.products.NetworkCategoryType

/**
 * The category of a catalog plan; the plans catalog screen filters its list by it (COMBO first).
 */
enum class PlanType {
    COMBO,
    NATIONAL,
    INTERNATIONAL;

    companion object {
        fun fromNetwork(category: NetworkCategoryType): PlanType = when (category) {
            NetworkCategoryType.COMBO -> COMBO
            NetworkCategoryType.NATIONAL -> NATIONAL
            NetworkCategoryType.INTERNATIONAL -> INTERNATIONAL
        }
    }
}
