package service

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.miletec.apps.network.balances.NetworkSpendableType
import richtext.UsageCard
import java.util.Date

/**
 * One spendable of a prepaid plan as a usage card shows it: what it counts, until when it is
 * valid, and the fraction of it still left (1 for an unlimited one). The plans screen's PlanUsage
 * and the home's SpendableUsage implement it.
 */
interface ServiceType {
    val type: ServiceKind
    val endDate: Date
    val remainingRatio: Float

    /** The colour of the spendable's bar and icon. */
    val color: Color

    /** The amount row of the spendable's list item. */
    fun getAmount(context: Context): UsageCard

    /** The days-left row of the spendable's list item. */
    fun getDays(context: Context): UsageCard

    /** The spendable's label in the expired row (" + X" ones are placed last). */
    fun getName(context: Context): UsageCard

    /** What a spendable counts. */
    enum class ServiceKind {
        DATA,
        NATIONAL_CALLS,
        INTERNATIONAL_CALLS,
        NATIONAL_AND_INTERNATIONAL_CALLS,
        CALLS_ONBRAND,
        SMS,
        SMS_ONBRAND;

        companion object {
            /**
             * The kind of a spendable the server sends: national voice is national calls, national
             * and EU SMS is SMS, accumulated data is data. A spendable of unknown type has no kind.
             */
            fun fromNetwork(type: NetworkSpendableType): ServiceKind = when (type) {
                NetworkSpendableType.NATIONAL_VOICE -> NATIONAL_CALLS
                NetworkSpendableType.NATIONAL_AND_EU_SMS -> SMS
                NetworkSpendableType.ACCUMULATED_DATA -> DATA
                NetworkSpendableType.UNKNOWN -> throw IllegalArgumentException("A spendable of unknown type has no kind")
            }

            /** [fromNetwork] under the names the plan and home usages call it by. */
            fun fromRair(type: NetworkSpendableType): ServiceKind = fromNetwork(type)

            fun fromType(type: NetworkSpendableType): ServiceKind = fromNetwork(type)
        }
    }
}
