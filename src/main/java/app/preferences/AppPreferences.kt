/*
 * Declares the contract for app-wide preferences: the signed-in username, the auth token holder,
 * an account id per user, the terms and data-collection flags with their request info, widget data
 * and configs, and notification configs keyed by string. Most settings pair a setter with a
 * getter, and some have a clear method that resets them.
 */
package app.preferences

import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetData
import com.miletec.apps.network.auth.TokenHolder
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationsConfig

interface AppPreferences {

    val username: String?

    fun setUsername(username: String)
    fun clearUsername()
    fun setTokenHolder(tokenHolder: TokenHolder)
    fun clearTokenHolder()
    /**
     * Reads back the id stored by setAccountId; the user id may be null here, though the setter
     * requires one.
     */
    fun getAccountId(userId: String?): String?
    fun setAccountId(userId: String, accountId: String)
    fun getTokenHolder(): TokenHolder?
    fun setTosAccepted(accepted: Boolean)
    fun isTosAccepted(): Boolean
    fun setDataCollectionEnabled(enabled: Boolean)
    fun isDataCollectionEnabled(): Boolean
    fun setDataCollectionPermissionsInfo(info: DataCollectionPermissionsInfo)
    /**
     * A null result means no permissions info is held.
     */
    fun getDataCollectionPermissionsInfo(): DataCollectionPermissionsInfo?
    fun setConsentsInfo(consentInfo: ConsentsInfo)
    fun getConsentsInfo(): ConsentsInfo?
    fun getWidgetData(): List<WidgetData>
    fun setWidgetData(data: List<WidgetData>)
    fun getWidgetConfigs(): List<WidgetConfig>
    fun setWidgetConfigs(config: List<WidgetConfig>)
    fun setUserNotificationsConfigs(data: Map<String, UserNotificationsConfig>)
    fun getUserNotificationsConfigs(): Map<String, UserNotificationsConfig>
    fun clearUserNotifications()
    fun getUserPseudoIdValue(): String?
}
