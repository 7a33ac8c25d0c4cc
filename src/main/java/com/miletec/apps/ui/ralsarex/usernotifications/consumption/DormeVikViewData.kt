/*
 * Builds the view state for a consumption notification screen. It holds the product's notification
 * config, the permission flag and a maximum consumption value. That value comes from the first
 * consumption whose type matches the notification type, converted with costOf. The result is
 * always wrapped in a Resource.
 */
package com.miletec.apps.ui.ralsarex.usernotifications.consumption

import app.core.UsageAmount
import app.usage.ConsumptionUnit
import app.usage.costOf
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationsConfig
import mini.Resource

data class DormeVikViewData(
    val userNotificationsConfig: UserNotificationsConfig?,
    val maxConsumptionValue: UsageAmount?,
    val notificationsPermissionEnabled: Boolean
) {
    companion object {
        fun create(userNotificationsConfig: UserNotificationsConfig?,
                   userNotificationType: UserNotificationType,
                   consumptionList: List<Consumption>?,
                   notificationsPermissionEnabled: Boolean
        ): Resource<DormeVikViewData> {
            // Only data and call notifications have a maximum consumption value
            val type = when (userNotificationType) {
                // For example, DATA looks for MOBILE_DATA entries. ADDITIONAL_CHARGES maps to
                // null, so its maxConsumptionValue is always null.
                UserNotificationType.DATA -> Consumption.Type.MOBILE_DATA
                UserNotificationType.CALLS -> Consumption.Type.MOBILE_CALL
                else -> null
            }
            // A null list, or a list without an entry of this type, gives a null result; only the
            // first match is used.
            val consumption = type?.let { consumptionList?.filter { c -> c.type == it }?.firstOrNull() }
            val maxConsumptionValue = consumption?.let {
                // The unit comes from the matched consumption's own type, which is always the type
                // selected above.
                costOf(ConsumptionUnit.fromType(it.type), it.amount)
            }
            return Resource.g(
                DormeVikViewData(
                    userNotificationsConfig = userNotificationsConfig,
                    maxConsumptionValue = maxConsumptionValue,
                    notificationsPermissionEnabled = notificationsPermissionEnabled
                )
            )
        }
    }
}
