/*
 * Models three kinds of user consumption notification, each with a value, an enabled flag and an
 * optional date shown. Every subclass passes its own fixed UserNotificationType to the sealed
 * parent. That type lets the parent's value getter and the JSON adapter tell the kinds apart.
 */
package com.miletec.apps.ui.ralsarex.usernotifications

import androidx.annotation.Keep
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType.ADDITIONAL_CHARGES
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType.CALLS
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType.DATA
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

@Keep
@JsonClass(generateAdapter = true)
sealed class UserNotificationData(
    open val type: UserNotificationType,
    open val enabled: Boolean,
    open val dateShown: Date?
) : Serializable {
    @Keep
    @JsonClass(generateAdapter = true)
    data class DataConsumptionNotificationData(
        override val value: Long,
        override val enabled: Boolean,
        override val dateShown: Date? = null
    ) : UserNotificationData(DATA, enabled, dateShown)

    @Keep
    @JsonClass(generateAdapter = true)
    data class CallsConsumptionNotificationData(
        override val value: Long,
        override val enabled: Boolean,
        override val dateShown: Date? = null
    ) : UserNotificationData(CALLS, enabled, dateShown)

    @Keep
    @JsonClass(generateAdapter = true)
    data class AdditionalChargesConsumptionNotificationData(
        override val value: Double,
        override val enabled: Boolean,
        override val dateShown: Date? = null
    ) : UserNotificationData(ADDITIONAL_CHARGES, enabled, dateShown)

    /**
     * Casts to the subclass that matches type. Each subclass passes its own fixed type to the
     * parent, so the cast always fits the instance.
     */
    open val value: Any get() = when (type) {
        DATA -> (this as DataConsumptionNotificationData).value
        CALLS -> (this as CallsConsumptionNotificationData).value
        ADDITIONAL_CHARGES -> (this as AdditionalChargesConsumptionNotificationData).value
    }
}
