/*
 * Describes one item inside a promotion event and gives its id and display name as a bundle. Each
 * factory adds a prefix to the name, and that prefix shows the kind of item.
 */
package app.analytics2

import android.os.Bundle
import ui.homeoffers.ActionResult
import home.vas.HomeRecord

data class AnalyticsPromotionItem internal constructor(
    val id: String,
    val name: String,
    val index: Int = 0
) {
    /**
     * The index is stored but left out of the bundle, so only the id and name reach the event.
     */
    val bundle: Bundle by lazy {
        return@lazy Bundle().apply {
            putString("item_id", id)
            putString("item_name", name)
        }
    }

    companion object {
        /**
         * The index sets the prefix. Name "Gold" at index 0 becomes "pack_Gold", and at any other
         * index it becomes "service_Gold".
         */
        fun fromOffer(offerItem: ActionResult, index: Int): AnalyticsPromotionItem {
            return AnalyticsPromotionItem(
                offerItem.id,
                if (index == 0) "pack_${offerItem.name}" else "service_${offerItem.name}",
                index
            )
        }

        fun fromVas(vasItem: HomeRecord, index: Int): AnalyticsPromotionItem {
            // VAS items always get the "SVA_" prefix, whatever their index.
            return AnalyticsPromotionItem(vasItem.id, "SVA_${vasItem.name}", index = index)
        }
    }
}
