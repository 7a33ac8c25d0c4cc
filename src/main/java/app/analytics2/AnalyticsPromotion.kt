/*
 * Holds the promotion parameters that analytics promotion events send, built from either a home
 * offer or a VAS record together with the section where the promotion appeared. The bundle is
 * built on first access and reused after that, and the view and select promotion events copy its
 * entries into their own bundles.
 */
package app.analytics2

import android.net.Uri
import android.os.Bundle
import ui.homeoffers.ActionResult
import home.vas.HomeRecord

data class AnalyticsPromotion internal constructor(
    val id: String,
    val name: String,
    val creativeName: String,
    val creativeSlot: String
) {
    /**
     * The bundle always has these four string keys, so the promotion events that merge it get all
     * four.
     */
    val bundle: Bundle by lazy {
        return@lazy Bundle().apply {
            putString("promotion_id", id)
            putString("promotion_name", name)
            putString("creative_name", creativeName)
            putString("creative_slot", creativeSlot)
        }
    }

    companion object {
        fun fromOffer(offerItem: ActionResult, creativeSlot: AnalyticsSection): AnalyticsPromotion {
            // The promotion name is left empty, and the offer's name is sent as the creative name
            // instead.
            return AnalyticsPromotion(offerItem.id, "", offerItem.name, creativeSlot.slotName)
        }

        /**
         * The URL must have at least one path segment. Otherwise lastPathSegment is null and the
         * non-null assertion throws.
         */
        fun fromVas(vasItem: HomeRecord, creativeSlot: AnalyticsSection): AnalyticsPromotion {
            // The creative name is the last path segment of the item's URL
            return AnalyticsPromotion(
                vasItem.id,
                vasItem.name,
                Uri.parse(vasItem.url).lastPathSegment!!,
                creativeSlot.slotName
            )
        }
    }
}
