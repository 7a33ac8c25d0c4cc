/*
 * Persists user settings, the auth token, consent and permission timestamps, widget data and
 * notification configs in one SharedPreferences file, with Moshi turning structured values into
 * JSON strings. Reads go straight to prefs and return at once. Every setter launches a coroutine
 * on the inherited supervisorScope that edits the one shared editor under the mutex, calls
 * commit() and logs a warning when it returns false. Because writes are launched rather than
 * awaited, a read right after a setter may still see the earlier value. Construction first runs
 * stored-version migrations in init, then records the new version, or clears the whole file if a
 * step throws.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import app.jobs.ScopedJobHolder
import com.miletec.apps.domain.userpreferences.migrations.MigrationFailedException
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetData
import com.miletec.apps.network.auth.TokenHolder
import com.miletec.apps.network.converters.JsonParsingException
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationsConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import locale.LocaleController
import logging.AppLogger
import ui.MigrationRunner
import java.util.Date
import java.util.UUID

/**
 * Implements AppPreferences; localeController is not kept as a property and is only handed to the
 * migrator.
 */
class UserPreferencesStore(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val moshi: Moshi,
    localeController: LocaleController,
) : ScopedJobHolder(), AppPreferences {
    /**
     * Declared before init, and properties initialise in declaration order, so the migrator exists
     * when init calls needsMigration and runMigrationStep.
     */
    private val migrator = MigrationRunner(context, moshi, prefs, localeController)
    private val migrationVersionKey = "migration_version"
    /**
     * One editor is shared by all writes, and commit() flushes whatever is pending on it, so edits
     * queued by two coroutines at once would be committed together.
     */
    private val editor = prefs.edit()

    // Every write goes through the shared editor and is serialized by this mutex.
    private val mutex = Mutex()
    private val tokenKey = "token_holder"
    private val pseudoIdKey = "user_pseudo_id"
    private val permissionsRequestedTimeKey = "permissions_requested_time"
    private val widgetDataKey = "widget_data"
    /**
     * Lazy, so the adapter is built on the first widget read or write; the parameterized type
     * keeps the WidgetData element type that List::class.java alone loses to erasure.
     */
    private val widgetDataAdapter: JsonAdapter<List<WidgetData>> by lazy {
        val type = Types.newParameterizedType(List::class.java, WidgetData::class.java)
        moshi.adapter(type)
    }
    private val widgetConfigKey = "widget_config"
    private val widgetConfigAdapter: JsonAdapter<List<WidgetConfig>> by lazy {
        val type = Types.newParameterizedType(List::class.java, WidgetConfig::class.java)
        moshi.adapter(type)
    }
    private val consentsRequestedTimeKey = "consents_requested_time"
    private val dataCollectionEnabledKey = "data_collection_enabled"
    private val userNotificationsConfigKey = "user_notifications_config"
    /**
     * Both the String key type and the UserNotificationsConfig value type must be given for Moshi
     * to build a Map adapter.
     */
    private val userNotificationsAdapter: JsonAdapter<Map<String, UserNotificationsConfig>> by lazy {
        val type =
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                UserNotificationsConfig::class.java,
            )
        moshi.adapter(type)
    }

    init {
        // A file with no stored version reads as 9, which equals lastMigrationVersion, so the step
        // loop below would start at 10 and run nothing.
        val migrateFrom = prefs.getInt(migrationVersionKey, DEFAULT_MIGRATION_FROM_VERSION)
        if (migrateFrom.needsMigration(lastMigrationVersion)) {
            // Tracks the last version reached so the catch block can name the failing step;
            // migrateFrom itself stays at the stored value.
            var migrationFromVersion = migrateFrom
            try {
                var migrationToVersion = migrateFrom + 1
                while (migrationToVersion <= lastMigrationVersion) {
                    AppLogger.logger.info("Migrating from $migrationFromVersion to $migrationToVersion")
                    // Each step gets the original stored version and the final target along with
                    // the current pair. Example: stored 7 gives calls (7, 9, 7, 8) then (7, 9, 8,
                    // 9), and the loop stops when migrationToVersion becomes 10.
                    migrateFrom.runMigrationStep(
                        lastMigrationVersion,
                        migrationFromVersion,
                        migrationToVersion,
                    )

                    migrationFromVersion = migrationToVersion
                    migrationToVersion++
                }

                // The new version is written in a launched coroutine, so it is committed after the
                // constructor has returned.
                supervisorScope.launch {
                    mutex.withLock {
                        editor.putInt(migrationVersionKey, lastMigrationVersion)
                        editor.commit()
                    }
                }
            } catch (ex: Exception) {
                // If the 8 to 9 step throws, migrationFromVersion is still 8, so the message names
                // 8 to 9, the step that failed.
                AppLogger.logger.error(
                    ex,
                    "Migration from version $migrationFromVersion to ${migrationFromVersion + 1} failed, resetting preferences: ${ex.cause}, ${ex.localizedMessage}",
                )

                supervisorScope.launch {
                    mutex.withLock {
                        // clear() drops every key in this file, migration_version included, so the
                        // next construction reads the default version 9.
                        editor.clear()
                        editor.commit()
                    }
                }
            }
        }
    }

    /**
     * Whether any migration is needed is left to the migrator, given the stored version and the
     * target.
     */
    private fun Int.needsMigration(migrationVersion: Int): Boolean =
        migrator.isUpgradeToLatest(
            from = this,
            to = migrationVersion,
        )

    /**
     * The receiver is the stored version, passed on as oldState; a MigrationFailedException from
     * the migrator reaches the catch in init.
     */
    @Throws(MigrationFailedException::class)
    private fun Int.runMigrationStep(
        migrationVersion: Int,
        migrationFromVersion: Int,
        migrationToVersion: Int,
    ) = migrator.runMigrations(
        oldState = this,
        newState = migrationVersion,
        fromVersion = migrationFromVersion,
        toVersion = migrationToVersion,
    )

    /**
     * Read without the mutex, straight from prefs; null when no username was saved.
     */
    override val username: String? get() = prefs.getString("username", null)

    /**
     * Returns at once; the put and commit run later in the launched coroutine, and a failed commit
     * is only logged, never reported to the caller.
     */
    override fun setUsername(username: String) {
        supervisorScope.launch {
            mutex.withLock {
                val success =
                    editor
                        .putString("username", username)
                        .commit()

                if (!success) {
                    AppLogger.logger.warn("Could not save username to SharedPreferences")
                }
            }
        }
    }

    override fun clearUsername() {
        supervisorScope.launch {
            mutex.withLock {
                val success =
                    editor
                        .remove("username")
                        .commit()

                if (!success) {
                    AppLogger.logger.warn("Could not remove username to SharedPreferences")
                }
            }
        }
    }

    /**
     * The key embeds userId; a null userId becomes the text null inside the key, so it reads an
     * entry separate from any real user's.
     */
    override fun getAccountId(userId: String?): String? = prefs.getString("${userId}_account_id_selected", null)

    override fun setAccountId(
        userId: String,
        accountId: String,
    ) {
        supervisorScope.launch {
            mutex.withLock {
                val success =
                    editor
                        .putString("${userId}_account_id_selected", accountId)
                        .commit()

                if (!success) {
                    AppLogger.logger.warn("Could not save ${userId}_account_id_selected to SharedPreferences")
                }
            }
        }
    }

    /**
     * A missing token makes json!! throw, which the catch treats like bad JSON: a
     * JsonParsingException is logged and null is returned.
     */
    override fun getTokenHolder(): TokenHolder? {
        val json = prefs.getString(tokenKey, null)
        var adapter: JsonAdapter<TokenHolder>? = null

        return try {
            adapter = moshi.adapter(TokenHolder::class.java)
            adapter.fromJson(json!!)
        } catch (ex: Exception) {
            val jsonException = JsonParsingException(TokenHolder::class.java, ex)

            AppLogger.logger.error(
                jsonException,
                "Deserializing Error (${TokenHolder::class.java})",
            )

            null
        }
    }

    override fun setTokenHolder(tokenHolder: TokenHolder) {
        supervisorScope.launch {
            AppLogger.logger.info("Saving token...")
            // The adapter is created outside the lock; only the editor calls and commit run while
            // the lock is held.
            val adapter = moshi.adapter(TokenHolder::class.java)

            mutex.withLock {
                val success =
                    editor
                        .putString(tokenKey, adapter.toJson(tokenHolder))
                        .commit()

                if (!success) {
                    AppLogger.logger.warn("Could not save $tokenKey to SharedPreferences")
                } else {
                    AppLogger.logger.info("Saving token... success")
                }
            }
        }
    }

    override fun clearTokenHolder() {
        supervisorScope.launch {
            mutex.withLock {
                val success =
                    editor
                        .remove(tokenKey)
                        .commit()

                if (!success) {
                    AppLogger.logger.warn("Could not remove $tokenKey to SharedPreferences")
                }
            }
        }
    }

    override fun isTosAccepted(): Boolean = prefs.getBoolean("tos_accepted", false)

    override fun setTosAccepted(accepted: Boolean) {
        supervisorScope.launch {
            mutex.withLock {
                val success =
                    editor
                        .putBoolean("tos_accepted", accepted)
                        .commit()

                if (!success) {
                    AppLogger.logger.warn("Could not save tos_accepted to SharedPreferences")
                }
            }
        }
    }

    /**
     * When the key is absent, the default 0L yields Date(0), the epoch, rather than null.
     */
    override fun getConsentsInfo(): ConsentsInfo =
        ConsentsInfo(
            Date(
                prefs.getLong(
                    consentsRequestedTimeKey,
                    0L,
                ),
            ),
        )

    override fun setConsentsInfo(consentsInfo: ConsentsInfo) {
        supervisorScope.launch {
            mutex.withLock {
                val success =
                    editor
                        .putLong(
                            consentsRequestedTimeKey,
                            consentsInfo.consentsRequestedDate.time,
                        ).commit()

                if (!success) {
                    AppLogger.logger.warn("Could not save $consentsRequestedTimeKey to SharedPreferences")
                }
            }
        }
    }

    private fun saveUserPseudoId(userPseudoId: String) {
        supervisorScope.launch {
            mutex.withLock {
                val success =
                    editor
                        .putString(pseudoIdKey, userPseudoId)
                        .commit()

                if (!success) {
                    AppLogger.logger.warn("Could not save $pseudoIdKey to SharedPreferences")
                }
            }
        }
    }

    /**
     * When no id is stored, a new random UUID is returned at once and saved in the background, so
     * later calls return that same id once the save commits.
     */
    override fun getUserPseudoIdValue(): String =
        prefs.getString(pseudoIdKey, null)
            ?: UUID.randomUUID().toString().also { saveUserPseudoId(it) }

    override fun isDataCollectionEnabled(): Boolean = prefs.getBoolean(dataCollectionEnabledKey, false)

    override fun setDataCollectionEnabled(value: Boolean) {
        supervisorScope.launch {
            mutex.withLock {
                val success =
                    editor
                        .putBoolean(
                            dataCollectionEnabledKey,
                            value,
                        ).commit()

                if (!success) {
                    AppLogger.logger.warn("Could not save $dataCollectionEnabledKey to SharedPreferences")
                }
            }
        }
    }

    /**
     * Unlike getConsentsInfo, an absent key yields null; contains() is checked first because
     * getLong alone cannot tell a stored 0 from a missing entry.
     */
    override fun getDataCollectionPermissionsInfo(): DataCollectionPermissionsInfo =
        DataCollectionPermissionsInfo(
            permissionsRequestedDate =
                if (prefs.contains(permissionsRequestedTimeKey)) {
                    Date(
                        prefs.getLong(
                            permissionsRequestedTimeKey,
                            0,
                        ),
                    )
                } else {
                    null
                },
        )

    override fun setDataCollectionPermissionsInfo(dataCollectionPermissionsInfo: DataCollectionPermissionsInfo) {
        supervisorScope.launch {
            // A null date returns from the coroutine before taking the lock, leaving any stored
            // time unchanged.
            val permissionsRequestedDate = dataCollectionPermissionsInfo.permissionsRequestedDate ?: return@launch

            mutex.withLock {
                val success =
                    editor
                        .putLong(
                            permissionsRequestedTimeKey,
                            permissionsRequestedDate.time,
                        ).commit()

                if (!success) {
                    AppLogger.logger.warn("Could not save $permissionsRequestedTimeKey to SharedPreferences")
                }
            }
        }
    }

    /**
     * Returns an empty list both when no JSON is stored and when it parses to null; there is no
     * catch here, so a parse exception from the adapter reaches the caller.
     */
    override fun getWidgetData(): List<WidgetData> {
        val json = prefs.getString(widgetDataKey, null) ?: return emptyList()
        return widgetDataAdapter.fromJson(json) ?: emptyList()
    }

    override fun setWidgetData(data: List<WidgetData>) {
        supervisorScope.launch {
            // JSON is built before taking the lock, so serialization does not hold up other
            // writers waiting on the mutex.
            val json = widgetDataAdapter.toJson(data)
            mutex.withLock {
                val success =
                    editor
                        .putString(widgetDataKey, json)
                        .commit()

                if (!success) {
                    AppLogger.logger.warn("Could not save $widgetDataKey to SharedPreferences")
                }
            }
        }
    }

    /**
     * Follows the same empty-list rules as getWidgetData, using the WidgetConfig adapter.
     */
    override fun getWidgetConfigs(): List<WidgetConfig> {
        val json = prefs.getString(widgetConfigKey, null) ?: return emptyList()
        return widgetConfigAdapter.fromJson(json) ?: emptyList()
    }

    override fun setWidgetConfigs(data: List<WidgetConfig>) {
        supervisorScope.launch {
            val json = widgetConfigAdapter.toJson(data)
            mutex.withLock {
                val success =
                    editor
                        .putString(widgetConfigKey, json)
                        .commit()

                if (!success) {
                    AppLogger.logger.warn("Could not save $widgetConfigKey to SharedPreferences")
                }
            }
        }
    }

    /**
     * Returns an empty map when nothing is stored or the JSON parses to null; parse exceptions are
     * not caught here.
     */
    override fun getUserNotificationsConfigs(): Map<String, UserNotificationsConfig> {
        val json = prefs.getString(userNotificationsConfigKey, null) ?: return emptyMap()
        return userNotificationsAdapter.fromJson(json) ?: emptyMap()
    }

    override fun setUserNotificationsConfigs(data: Map<String, UserNotificationsConfig>) {
        supervisorScope.launch {
            val json = userNotificationsAdapter.toJson(data)
            mutex.withLock {
                val success =
                    editor
                        .putString(userNotificationsConfigKey, json)
                        .commit()

                if (!success) {
                    AppLogger.logger.warn("Could not save $userNotificationsConfigKey to SharedPreferences")
                }
            }
        }
    }

    /**
     * Removes only the notifications key; all other entries stay.
     */
    override fun clearUserNotifications() {
        supervisorScope.launch {
            mutex.withLock {
                val success =
                    editor
                        .remove(userNotificationsConfigKey)
                        .commit()

                if (!success) {
                    AppLogger.logger.warn("Could not remove $userNotificationsConfigKey from SharedPreferences")
                }
            }
        }
    }

    companion object {
        /**
         * Highest migration version; the init loop runs steps up to and including it, and it is
         * the value stored after a successful run.
         */
        const val lastMigrationVersion = 9
        /**
         * Equal to lastMigrationVersion, so a file without a version key is treated as already
         * current.
         */
        private const val DEFAULT_MIGRATION_FROM_VERSION = 9
    }
}
