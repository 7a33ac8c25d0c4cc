/*
 * Keeps every preference in plain fields of one object, so values last only as long as the
 * instance and nothing is persisted. Each setter overwrites its field and the matching getter
 * returns it. Clear methods reset a field to null or an empty map. Unlike AppPreferencesState,
 * terms start accepted and the pseudo id is a constant.
 */
package app.preferences

import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetData
import com.miletec.apps.network.auth.TokenHolder
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationsConfig
import app.util.withDate
import java.util.Date

class InMemoryAppPreferences() : AppPreferences {

    private var storedUsername: String? = null
    override val username: String?
        get() = storedUsername

    private var tokenHolder: TokenHolder? = null
    private var accountId: String? = null

    /**
     * Starts true, so terms count as accepted until setTosAccepted(false) is called.
     */
    private var tosAccepted: Boolean = true
    private var dataCollectionEnabled: Boolean = false

    private var dataCollectionPermissionsInfo = DataCollectionPermissionsInfo()
    private var widgetData: List<WidgetData> = listOf()
    private var widgetConfigs: List<WidgetConfig> = listOf()
    /**
     * Preset to a fixed date built with withDate, not the current time; nullable, though no method
     * here sets it to null.
     */
    private var consentsInfo: ConsentsInfo? = ConsentsInfo(Date().withDate(2021, 5, 2))
    private var userNotificationsConfigs: Map<String, UserNotificationsConfig> = mapOf()

    override fun setUsername(username: String) {
        storedUsername = username
    }

    override fun clearUsername() {
        storedUsername = null
    }

    /**
     * Ignores userId: one account id is shared by all users, and each setAccountId call replaces
     * it.
     */
    override fun getAccountId(userId: String?): String? = accountId

    override fun setAccountId(userId: String, accountId: String) {
        this.accountId = accountId
    }

    override fun getTokenHolder(): TokenHolder? = tokenHolder

    override fun setTokenHolder(tokenHolder: TokenHolder) {
        this.tokenHolder = tokenHolder
    }

    override fun clearTokenHolder() {
        this.tokenHolder = null
    }

    override fun setTosAccepted(accepted: Boolean) {
        this.tosAccepted = accepted
    }

    override fun isTosAccepted(): Boolean = tosAccepted

    override fun setDataCollectionEnabled(enabled: Boolean) {
        this.dataCollectionEnabled = enabled
    }

    override fun isDataCollectionEnabled(): Boolean = dataCollectionEnabled

    override fun setDataCollectionPermissionsInfo(info: DataCollectionPermissionsInfo) {
        dataCollectionPermissionsInfo = info
    }

    /**
     * Never null here, since the field is initialised and the setter takes a non-null value.
     */
    override fun getDataCollectionPermissionsInfo(): DataCollectionPermissionsInfo? = dataCollectionPermissionsInfo

    override fun setConsentsInfo(consentInfo: ConsentsInfo) {
        consentsInfo = consentInfo
    }

    override fun getConsentsInfo(): ConsentsInfo? = consentsInfo

    override fun getWidgetData(): List<WidgetData> = widgetData
    /**
     * Keeps the caller's list reference, so later changes to a mutable list show through the
     * getter.
     */
    override fun setWidgetData(data: List<WidgetData>) {
        widgetData = data
    }

    override fun getWidgetConfigs(): List<WidgetConfig> = widgetConfigs

    override fun setWidgetConfigs(data: List<WidgetConfig>) {
        widgetConfigs = data
    }

    override fun setUserNotificationsConfigs(data: Map<String, UserNotificationsConfig>) {
        userNotificationsConfigs = data
    }

    override fun getUserNotificationsConfigs(): Map<String, UserNotificationsConfig> {
        return userNotificationsConfigs
    }

    override fun clearUserNotifications() {
        // Clearing leaves an empty map rather than null, so the getter stays non-null.
        userNotificationsConfigs = mapOf()
    }

    /**
     * Ignores all stored state and returns the same constant, narrowing the interface's nullable
     * type.
     */
    override fun getUserPseudoIdValue(): String {
        return "fakePseudoId"
    }
}
