/*
 * Wraps a nullable end date, built by copying the end date from a PermanenceInfo; a null date
 * stays null.
 */
package com.miletec.apps.ui.ralsarex.tariffs

import com.miletec.apps.network.products.PermanenceInfo
import java.util.Date

data class TariffSummaryPermanence(val endDate: Date?) {

    companion object {
        fun fromPermanenceInfo(permanenceInfo: PermanenceInfo) =
            TariffSummaryPermanence(permanenceInfo.endDate)
    }
}
