package app.usage

import com.miletec.apps.domain.consumption.Consumption

/**
 * Units in which usage is counted; each picks its own formatter below.
 */
enum class ConsumptionUnit {
    SECONDS,
    BYTES,
    SMS;

    companion object {
        /** The unit a consumption of [type] is counted in: data in bytes, calls in seconds. */
        fun fromType(type: Consumption.Type): ConsumptionUnit = when (type) {
            Consumption.Type.MOBILE_DATA -> BYTES
            Consumption.Type.MOBILE_CALL,
            Consumption.Type.LANDLINE_TO_MOBILE,
            Consumption.Type.LANDLINE_TO_LANDLINE -> SECONDS
        }
    }
}
