/*
 * Maps a database version number to one schema change and runs it through migrate(). It uses
 * ORMLite's ConnectionSource for DAOs and table creation or dropping, and the raw SQLiteDatabase
 * for column probes, ALTER TABLE, RENAME and cursor reads. The sealed base class gives every
 * change shared helpers: hasColumn probes a table's columns, createTable creates a table only when
 * it is missing, and getTableNameV2 resolves an entity class to its table name.
 * ColumnAdditionChange adds columns only when they are absent, so running it twice leaves the
 * table as it was. EntityMigrationChange rebuilds a table by renaming it, creating the current
 * schema and copying converted rows across. Later versions rely on tables made by earlier ones;
 * for example, version 24 adds columns to the phone call table created at version 18.
 */
package com.zalrobex.sdk.core.database.sdk.changes

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.zalrobex.sdk.core.repository.sqlite.sdk.model.AccessTokenEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.AccountInfoEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.AppCellTrafficEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.AppUsageEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.BatteryStatusEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellDataEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellIdentityEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.GlobalThroughputEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.IndoorEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationCellEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationGroupEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.NetworkDevicesEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PhoneCallEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.ScanWifiSnapshotEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkPreferenceEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.VideoEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WebEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WifiProviderEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AccountExtra
import com.zalrobex.weplansdk.AccountManager
import com.zalrobex.weplansdk.CallStatus
import com.zalrobex.weplansdk.CallType
import com.zalrobex.weplansdk.CellDataNormalizer
import com.zalrobex.weplansdk.CellDbmRangeLimits
import com.zalrobex.weplansdk.ConnectionNormalizer
import com.zalrobex.weplansdk.CoverageStatus
import com.zalrobex.weplansdk.DatableKpi
import com.zalrobex.weplansdk.DeviceNormalizer
import com.zalrobex.weplansdk.DuplexMode
import com.zalrobex.weplansdk.KpiData
import com.zalrobex.weplansdk.MobilityNormalizer
import com.zalrobex.weplansdk.MobilityStatus
import com.zalrobex.weplansdk.NrState
import com.zalrobex.weplansdk.RoamingState
import com.zalrobex.weplansdk.SdkDatabaseChange
import com.zalrobex.weplansdk.SessionNormalizer
import com.zalrobex.weplansdk.SyncEntity
import com.zalrobex.weplansdk.ThroughputNormalizer
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTable
import com.j256.ormlite.table.TableInfo
import com.j256.ormlite.table.TableUtils

import java.sql.SQLException

/**
 * Root of every change. The private connectionSource feeds createTable, getDao and getTableInfo.
 * Subclasses that also need it in their own code keep a separate private copy of the same
 * constructor argument.
 */
sealed class WeplanSdkDatabaseChange constructor(
    private val connectionSource: ConnectionSource
) : SdkDatabaseChange {

    /**
     * The factory's only job is the version switch below. Each branch builds a fresh change object
     * that holds only the arguments it needs.
     */
    companion object ChangeFactory {

        /**
         * Returns the change for exactly one version number. Any number without a branch, such as
         * 0, a negative number or anything above 66, falls to NoOpChange. Only versions 8, 51 and
         * 56 receive the context. Only changes that probe or alter tables through raw SQL receive
         * the database.
         */
        @Suppress("LongMethod", "ComplexMethod")
        fun createChange(
            context: Context,
            connectionSource: ConnectionSource,
            database: SQLiteDatabase,
            version: Int
        ): WeplanSdkDatabaseChange = when (version) {
            // Versions 1, 3, 5, 20, 21, 26 and 28 map to NoOpChange. They keep their place in the
            // numbering but do no schema work.
            1 -> NoOpChange(connectionSource)
            2 -> CreateBatteryStatusTable(connectionSource)
            3 -> NoOpChange(connectionSource)
            4 -> CreatePreferenceTable(connectionSource)
            5 -> NoOpChange(connectionSource)
            // Version 6 adds opt_in to the account table. Version 8 later reads that column and
            // then drops the table, so 6 has to run first.
            6 -> AccountOptInChange(connectionSource, database)
            7 -> CreateCellIdentityTable(connectionSource)
            // Version 8 reads the account row, including the opt_in column added at 6. It copies
            // the data into the account store and then drops the account and access token tables.
            8 -> AccountInfoMigrationChange(context, connectionSource, database)
            9 -> ProviderIpRangeChange(connectionSource, database)
            10 -> CreatePingTable(connectionSource)
            11 -> CellDataDefaultsChange(connectionSource, database)
            12 -> WifiProviderRangeChange(connectionSource, database)
            13 -> CreateScanWifiSnapshotTable(connectionSource)
            14 -> CreateLocationGroupTable(connectionSource)
            // Version 15 calls the same create-if-not-exists as version 14. On a database where 14
            // succeeded it changes nothing, and it only creates the table if 14 left it missing.
            15 -> RecreateLocationGroupTable(connectionSource)
            16 -> CreateGlobalThroughputTable(connectionSource)
            17 -> BatteryStatusChange(connectionSource, database)
            18 -> CreatePhoneCallTable(connectionSource)
            19 -> ScanWifiSnapshotDefaultsChange(connectionSource, database)
            20 -> NoOpChange(connectionSource)
            21 -> NoOpChange(connectionSource)
            22 -> LocationGroupMobilityChange(connectionSource, database)
            23 -> GlobalThroughputUpdateChange(connectionSource, database)
            24 -> PhoneCallOffhookChange(connectionSource, database)
            25 -> PingStateChange(connectionSource, database)
            26 -> NoOpChange(connectionSource)
            27 -> CreateIndoorTable(connectionSource)
            28 -> NoOpChange(connectionSource)
            29 -> CreateNetworkDevicesTable(connectionSource)
            30 -> DataRoamingChange(connectionSource, database)
            31 -> CellWifiDataChange(connectionSource, database)
            32 -> IndoorDataSimChange(connectionSource, database)
            33 -> DataSimConnectionStatusChange(connectionSource, database)
            34 -> SdkVersionChange(connectionSource, database)
            35 -> CallStatusChange(connectionSource, database)
            36 -> CreateLocationCellTable(connectionSource)
            37 -> SecondaryCellsChange(connectionSource, database)
            38 -> LocationCellConnectionChange(connectionSource, database)
            39 -> NeighbouringCellsChange(connectionSource, database)
            // Version 40 drops the legacy table named call through a placeholder entity declared
            // inside the change.
            40 -> RemoveCallDeprecatedClasses(connectionSource)
            // Version 41 adds service_state to the global throughput table. Version 48 maps to the
            // same class, and there the hasColumn check finds the column already present and skips
            // the ALTER.
            41 -> GlobalThroughputServiceStateChange(connectionSource, database)
            42 -> DataConnectivityChange(connectionSource, database)
            43 -> DeviceChange(connectionSource, database)
            44 -> CoverageChange(connectionSource, database)
            45 -> NrStateChange(connectionSource, database)
            46 -> ServiceStateChange(connectionSource, database)
            47 -> SecondaryCellTypeChange(connectionSource, database)
            // Second use of the service state change. It only adds the column if version 41 did
            // not.
            48 -> GlobalThroughputServiceStateChange(connectionSource, database)
            49 -> IndoorConnectivityChange(connectionSource, database)
            50 -> CreateVideoTable(connectionSource)
            // Versions 51 and 56 rebuild whole tables through normalizer changes. They take the
            // context so the date utilities can be initialised before any rows are converted.
            51 -> NormalizeEntitiesChange(context, connectionSource, database)
            52 -> SubscriptionIdChange(connectionSource, database)
            53 -> CarrierAggregationChange(connectionSource, database)
            54 -> CellTimestampChange(connectionSource, database)
            55 -> ProcessInfoChange(connectionSource, database)
            56 -> DataNormalizationChange(context, connectionSource, database)
            // Version 57 drops five tables that no entity in the imports maps any more. Each table
            // is named through a placeholder class nested in the change.
            57 -> DeleteScreenMobilityAppThroughputActiveSnapshotAndLogInfoTables(connectionSource)
            58 -> AppLaunchesChange(connectionSource, database)
            59 -> CellIdleStateChange(connectionSource, database)
            60 -> WifiProviderPrivateIpChange(connectionSource, database)
            61 -> WifiTxCountersChange(connectionSource, database)
            62 -> CellDbmRangeChange(connectionSource, database)
            63 -> CreateWebTable(connectionSource)
            64 -> SecondaryCellDataListChange(connectionSource, database)
            65 -> PhoneCallTypeChange(connectionSource, database)
            // Highest mapped version. A new schema change needs its own branch here, or that
            // version silently becomes a no-op through the else branch.
            66 -> CellCallTypeChange(connectionSource, database)
            else -> NoOpChange(connectionSource)
        }
    }

    /**
     * Reports whether the table mapped to clazz has a column named field. It runs SELECT * with
     * LIMIT 0, so the cursor carries the column names but no rows, and getColumnIndex returns -1
     * for an unknown name. Any exception is swallowed and gives false. That includes a missing
     * table, so for an absent table the ALTER that follows in addField is what fails.
     */
    @Suppress("SqlDialectInspection", "SqlNoDataSourceInspection")
    fun <T> hasColumn(
        database: SQLiteDatabase,
        clazz: Class<T>,
        field: String
    ): Boolean {
        // Despite its name, this flag records whether the column was found. It stays false on
        // every failure path.
        var hasTable = false
        var cursor: Cursor? = null
        try {
            // The table name is wrapped in backticks so SQLite reads it as an identifier even if
            // it collides with a keyword.
            val sql = "SELECT * FROM `${clazz.getTableNameV2()}` LIMIT 0"
            cursor = database.rawQuery(sql, null)
            if (null != cursor && cursor.getColumnIndex(field) != -1) {
                hasTable = true
            }
        } catch (e: Exception) {
            // no-op
        } finally {
            // Closing in finally releases the cursor whether the query succeeded, found nothing or
            // threw.
            cursor?.close()
        }
        // Reaches here with false both when the column is absent and when the probe failed.
        // Callers cannot tell these cases apart.
        return hasTable
    }

    /**
     * Creates the table for clazz only if it does not already exist, so calling it on an existing
     * table changes nothing. An SQLException is logged and not rethrown, so the calling migrate
     * carries on as though the table had been created.
     */
    fun <T> createTable(clazz: Class<T>) {
        try {
            // The table name is resolved twice for logging. Each resolution builds a new TableInfo
            // through getTableNameV2.
            Logger.tag("DATABASE").info("Creating table ${clazz.getTableNameV2()}")
            TableUtils.createTableIfNotExists(connectionSource, clazz)
            Logger.tag("DATABASE").info("Created table ${clazz.getTableNameV2()}")
        } catch (e: SQLException) {
            Logger.tag("DATABASE").error(e, "Can't create table ${clazz.getTableNameV2()}")
        }
    }

    /**
     * Extension on any entity class that returns its table name by building a fresh TableInfo on
     * every call. The name comes from ORMLite's reading of the class, so the nested
     * ScreenUsageEntity resolves to screen_usage through its DatabaseTable annotation.
     */
    fun <T> Class<T>.getTableNameV2(): String =
        getTableInfo(this).tableName

    /**
     * Fetches the ORMLite DAO for clazz typed as BaseDaoImpl with an Any id. Callers in this file
     * only use raw execution, batch tasks and createOrUpdate, none of which depend on the id type.
     */
    fun <T> getBaseDao(clazz: Class<T>): BaseDaoImpl<T, Any> {
        return getDao<BaseDaoImpl<T, Any>, T, Any>(clazz)
    }

    /**
     * DaoManager keeps DAOs per connection source and class, so repeated calls for the same entity
     * during a migration reuse one DAO.
     */
    fun <DAO : Dao<T, ID>, T, ID> getDao(clazz: Class<T>): DAO =
        DaoManager.createDao<DAO, T>(connectionSource, clazz)

    /**
     * TableInfo needs a DAO to be built, which is why every table name lookup goes through
     * getBaseDao first.
     */
    fun <T> getTableInfo(clazz: Class<T>): TableInfo<T, Any> =
        TableInfo(connectionSource, getBaseDao(clazz), clazz)

    // region Base or Common Changes

    class NoOpChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        // Left empty on purpose. Running this change never touches the database.
        override fun migrate() {
            //Empty. No Operation
        }
    }

    /**
     * Creates the battery status table if it is missing. Both the log line here and the one inside
     * createTable are written.
     */
    class CreateBatteryStatusTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            Logger.tag("DATABASE").info("Creating table BatteryStatus")
            createTable(BatteryStatusEntity::class.java)
        }
    }

    /**
     * Creates the SDK preference table if it is missing.
     */
    class CreatePreferenceTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            Logger.tag("DATABASE").info("Creating table Preference")
            // The super call is the same createTable the other create changes use, since no
            // subclass overrides it.
            super.createTable(SdkPreferenceEntity::class.java)
        }
    }

    /**
     * Base for changes that only add columns. It keeps the raw database for the hasColumn probe,
     * while the ALTER statement runs through the entity's DAO on the connection source.
     */
    abstract class ColumnAdditionChange(
        connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Builds the DEFAULT part of the ALTER statement. A value of 0 gives DEFAULT 0, and a null
         * value gives an empty string, so the column gets no default.
         */
        private fun defaultClause(value: String?) =
            value?.let {
                "DEFAULT $value"
            } ?: ""

        @Suppress("TooGenericExceptionCaught")
        private fun <T> addField(
            clazz: Class<T>,
            field: String,
            type: String,
            defaultValue: String?
        ) {
            try {
                // The probe goes through the raw database passed to this change, not through the
                // connection source.
                if (!super.hasColumn(database, clazz, field)) {
                    Logger.tag("DATABASE").info(
                        "Adding field '$field' of type $type to table ${clazz.getTableNameV2()} " +
                                "with default value of $defaultValue"
                    )
                    // For example, addIntegerField(CellDataEntity, "idle_state_light", 0) builds
                    // ALTER TABLE followed by the cell data table name, then ADD COLUMN
                    // idle_state_light INTEGER DEFAULT 0.
                    val sql = "ALTER TABLE ${clazz.getTableNameV2()} " +
                            "ADD COLUMN $field $type ${defaultClause(defaultValue)}"
                    // The statement runs without bound arguments, so field, type and default are
                    // spliced directly into the SQL text.
                    getBaseDao(clazz).executeRawNoArgs(sql)
                }
            } catch (e: Exception) {
                throw e
            }
        }

        /**
         * Integer column helper. With no value, for example addIntegerField(PingEntity,
         * "screen_state"), the column gets no DEFAULT and existing rows read NULL.
         */
        fun <T> addIntegerField(clazz: Class<T>, field: String, integer: Int? = null) {
            addField(clazz, field, "INTEGER", integer?.toString())
        }

        /**
         * Text column helper that wraps the value in single quotes as an SQL string literal. For
         * example, "[]" becomes DEFAULT '[]', so existing rows read the two-character text [].
         */
        fun <T> addTextField(clazz: Class<T>, field: String, text: String? = null) {
            addField(clazz, field, "TEXT", "'$text'")
        }
    }

    /**
     * Moves the stored account out of the SQLite account_info table into AccountManager's store,
     * then drops the account and access token tables. The data is read with raw SQL and the tables
     * are dropped through ORMLite.
     */
    class AccountInfoMigrationChange constructor(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange(connectionSource) {

        @Suppress("SqlDialectInspection", "SqlNoDataSourceInspection", "TooGenericExceptionCaught")
        private fun readAccountInfo(database: SQLiteDatabase): AccountInfoEntity? {

            var cursor: Cursor? = null
            var toReturn: AccountInfoEntity? = null
            try {
                val sql = "SELECT * FROM `account_info` LIMIT 1"
                cursor = database.rawQuery(sql, null)

                // rawQuery's result is checked for null here. A null cursor leads to the
                // logMissingCursor branch below.
                val aux = if (cursor == null) {
                    null
                } else {
                    cursor.moveToFirst()
                    val username = cursor.getString(cursor.getColumnIndex("username"))
                    val password = cursor.getString(cursor.getColumnIndex("password"))
                    val idWeplanAccount =
                        cursor.getInt(cursor.getColumnIndex("id_weplan_account"))
                    val idRelationWeplanDevice =
                        cursor.getInt(cursor.getColumnIndex("id_relation_weplan_device"))
                    val idRelationLinePlan =
                        cursor.getInt(cursor.getColumnIndex("id_relation_line_plan"))
                    // The opt_in column, added by version 6 with default 1, becomes acceptedTerms
                    // only when it holds exactly 1.
                    val optIn = cursor.getInt(cursor.getColumnIndex("opt_in"))
                    // The same creation timestamp is used both as the entity's creation date and
                    // as registerTimestamp in the extra data.
                    val creationTimestamp =
                        cursor.getLong(cursor.getColumnIndex("creation_timestamp"))
                    AccountInfoEntity().also {
                        it.invoke(username, password, WeplanDate(millis = creationTimestamp))
                        // The id columns and the terms flag travel as an AccountExtra attached to
                        // the entity, separate from the username, password and date passed to
                        // invoke.
                        it.updateAccountExtra(
                            AccountExtra(
                                registerTimestamp = creationTimestamp,
                                idWeplanAccounts = idWeplanAccount,
                                idRelationLinePlan = idRelationLinePlan,
                                idRelationWeplanDevice = idRelationWeplanDevice,
                                acceptedTerms = optIn == 1
                            )
                        )
                    }
                }

                // aux is null only when the cursor was null. In that case logMissingCursor logs
                // the fact and supplies the null result.
                toReturn = aux ?: logMissingCursor()
            } catch (e: Exception) {
                Logger.error(e, "Error trying to get current Account info from sdk database")

            } finally {
                cursor?.close()
            }

            return toReturn
        }

        /**
         * Logs and returns null so it can sit on the right of an elvis operator.
         */
        private fun logMissingCursor(): AccountInfoEntity? {
            Logger.info("No cursor available")
            return null
        }

        /**
         * Stores the account only when a row was read and both username and password are non-null.
         * The store call copies the creation date, the three ids and the opt-in flag.
         */
        override fun migrate() {
            val previousAccountInfo = readAccountInfo(database)
            if (previousAccountInfo != null &&
                previousAccountInfo.username != null &&
                previousAccountInfo.password != null
            ) {
                AccountManager.AccountBuilder(context)
                    .store(
                        previousAccountInfo.username ?: "",
                        previousAccountInfo.password ?: "",
                        previousAccountInfo.creationDate,
                        previousAccountInfo.weplanAccountId,
                        previousAccountInfo.relationWeplanDeviceId,
                        previousAccountInfo.relationLinePlanId,
                        previousAccountInfo.isOptIn
                    )
            }

            // The drops run in every case, including when nothing was read or stored. The true
            // argument makes dropTable ignore errors such as an already absent table.
            TableUtils.dropTable(connectionSource, AccountInfoEntity::class.java, true)
            TableUtils.dropTable(connectionSource, AccessTokenEntity::class.java, true)
        }

    }

    // endregion

    class DeleteScreenMobilityAppThroughputActiveSnapshotAndLogInfoTables constructor(
        private val connectionSource: ConnectionSource
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Placeholder entities that exist only so TableUtils can resolve the table names to drop.
         * They extend BaseEntity so each class has an annotated field for ORMLite to map.
         */
        @DatabaseTable(tableName = "screen_usage")
        class ScreenUsageEntity: BaseEntity()

        @DatabaseTable(tableName = "mobility")
        class MobilitySnapshotEntity: BaseEntity()

        @DatabaseTable(tableName = "app_throughput")
        class AppThroughputEntity: BaseEntity()

        @DatabaseTable(tableName = "active_snapshot")
        class ActiveSnapshotEntity: BaseEntity()

        @DatabaseTable(tableName = "log_info")
        class SdkLogInfoEntity: BaseEntity()

        /**
         * Each drop sits in its own try, and dropTable is also told to ignore errors. A failure on
         * one table therefore never stops the remaining drops.
         */
        override fun migrate() {
            try {
                TableUtils.dropTable(connectionSource, ScreenUsageEntity::class.java, true)
            } catch (e: Exception) {}
            try {
                TableUtils.dropTable(connectionSource, MobilitySnapshotEntity::class.java, true)
            } catch (e: Exception) {}
            try {
                TableUtils.dropTable(connectionSource, AppThroughputEntity::class.java, true)
            } catch (e: Exception) {}
            try {
                TableUtils.dropTable(connectionSource, ActiveSnapshotEntity::class.java, true)
            } catch (e: Exception) {}
            try {
                TableUtils.dropTable(connectionSource, SdkLogInfoEntity::class.java, true)
            } catch (e: Exception) {}
        }

    }

    // region Database Changes

    class CreateNetworkDevicesTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {
        /**
         * Creates the network devices table if it is missing.
         */
        override fun migrate() {
            Logger.tag("DATABASE").info("Creating table NetworkDevicesStatEntity")
            createTable(NetworkDevicesEntity::class.java)
        }
    }

    class CreateIndoorTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {
        /**
         * Creates the indoor table if it is missing. Later versions add columns to it, such as
         * neighbouring_cells at 39 and coverage at 44.
         */
        override fun migrate() {
            Logger.tag("DATABASE").info("Creating table IndoorStatEntity")
            createTable(IndoorEntity::class.java)
        }
    }

    class CreatePingTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {
        /**
         * Creates the ping table if it is missing. Version 25 later adds screen and call state
         * columns to it.
         */
        override fun migrate() {
            Logger.tag("DATABASE").info("Creating table Ping")
            createTable(PingEntity::class.java)
        }
    }

    class CreateScanWifiSnapshotTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {
        /**
         * Creates the Wi-Fi scan snapshot table if it is missing. Version 19 later adds mobility
         * and total_wifi columns with defaults.
         */
        override fun migrate() {
            Logger.tag("DATABASE").info("Creating table ScanWifiSnapshotEntity")
            createTable(ScanWifiSnapshotEntity::class.java)
        }
    }

    class CreateLocationGroupTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {
        /**
         * Creates the location group table if it is missing.
         */
        override fun migrate() {
            Logger.tag("DATABASE").info("Creating table LocationGroupEntity")
            createTable(LocationGroupEntity::class.java)
        }
    }

    class RecreateLocationGroupTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {
        /**
         * Repeats the create-if-not-exists from version 14. An existing table is left exactly as
         * it is, as the log text notes, and the table is only created when it is still missing.
         */
        override fun migrate() {
            Logger.tag("DATABASE").info("Recreating table LocationGroupEntity. Should skip in updates")
            createTable(LocationGroupEntity::class.java)
        }
    }

    class CreateGlobalThroughputTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {
        /**
         * Creates the global throughput table if it is missing.
         */
        override fun migrate() {
            Logger.tag("DATABASE").info("Creating table GlobalThroughputEntity")
            createTable(GlobalThroughputEntity::class.java)
        }
    }

    class CreatePhoneCallTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {
        /**
         * Creates the phone call table if it is missing.
         */
        override fun migrate() {
            Logger.tag("DATABASE").info("Creating table PhoneCallEntity")
            createTable(PhoneCallEntity::class.java)
        }
    }

    class AccountOptInChange(connectionSource: ConnectionSource,
                             database: SQLiteDatabase) : ColumnAdditionChange(connectionSource, database) {
        override fun migrate() {
            // Existing account rows get opt_in = 1, so version 8 treats accounts created before
            // this column existed as having accepted terms.
            addIntegerField(AccountInfoEntity::class.java, "opt_in", 1)
        }
    }

    class CellCallTypeChange constructor(connectionSource: ConnectionSource,
                                         database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Existing cell data rows get CallType.None's value. Phone call rows get
            // CallType.Call's value in version 65, so the same column name defaults differently
            // per table.
            addIntegerField(CellDataEntity::class.java, "call_type", CallType.None.value)
        }
    }

    class PhoneCallTypeChange constructor(connectionSource: ConnectionSource,
                                          database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Rows already in the phone call table are all calls, which is why their default is
            // CallType.Call's value.
            addIntegerField(PhoneCallEntity::class.java, "call_type", CallType.Call.value)
        }
    }

    class CellIdleStateChange constructor(connectionSource: ConnectionSource,
                                          database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Both idle flags start at 0 on existing rows.
            addIntegerField(CellDataEntity::class.java, "idle_state_light", 0)
            addIntegerField(CellDataEntity::class.java, "idle_state_deep", 0)
        }
    }

    class CellDbmRangeChange constructor(connectionSource: ConnectionSource,
                                         database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // The bounds of CellDbmRangeLimits.range are written as defaults, so older rows carry
            // the current range's first and last values.
            addIntegerField(CellDataEntity::class.java, "cell_dbm_range_start", CellDbmRangeLimits.range.first)
            addIntegerField(CellDataEntity::class.java, "cell_dbm_range_end", CellDbmRangeLimits.range.last)
            // The four Wi-Fi columns get no default, so existing rows read NULL for them.
            addIntegerField(CellDataEntity::class.java, "wifi_rssi_range_start")
            addIntegerField(CellDataEntity::class.java, "wifi_rssi_range_end")
            addIntegerField(CellDataEntity::class.java, "wifi_rssi")
            addIntegerField(CellDataEntity::class.java, "wifi_frequency")
        }
    }

    class CreateCellIdentityTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {
        /**
         * Creates the cell identity table if it is missing.
         */
        override fun migrate() {
            Logger.tag("DATABASE").info("Creating table CellIdentity")
            createTable(CellIdentityEntity::class.java)
        }
    }

    class CreateVideoTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            // Creates the video table if it is missing. Later versions add process_info,
            // subscription_id and secondary_cell_list to it.
            createTable(VideoEntity::class.java)
        }
    }

    class CreateWebTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            // Creates the web table if it is missing. Version 64 adds secondary_cell_list to it.
            createTable(WebEntity::class.java)
        }
    }

    class CreateLocationCellTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            // Creates the location cell table if it is missing. Versions 37 and 38 add columns to
            // it next.
            createTable(LocationCellEntity::class.java)
        }
    }

    class RemoveCallDeprecatedClasses(
        private val connectionSource: ConnectionSource
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Placeholder that maps the legacy call table name so it can be dropped.
         */
        @DatabaseTable(tableName = "call")
        class CallEntity : BaseEntity()

        override fun migrate() {
            /**
             * Unlike version 57, there is no surrounding try here. Only the ignoreErrors flag
             * passed to dropTable guards this drop.
             */
            TableUtils.dropTable(connectionSource, CallEntity::class.java, true)
        }
    }

    // region Fields Change

    class ProviderIpRangeChange(connectionSource: ConnectionSource,
                                database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        private fun updateWifiBssidField() {
            // Adds wifi_bssid to the Wi-Fi provider table. Like the three helpers below, it passes
            // no text, so it relies on addTextField's quoting.
            addTextField(WifiProviderEntity::class.java, "wifi_bssid")
        }

        private fun updateCellDataProviderIpRange() {
            addTextField(CellDataEntity::class.java, "provider_ip_range")
        }

        private fun updateAppUsageProviderIpRange() {
            addTextField(AppUsageEntity::class.java, "provider_ip_range")
        }

        private fun updateAppCellProviderIpRange() {
            addTextField(AppCellTrafficEntity::class.java, "provider_ip_range")
        }

        /**
         * Runs the four additions in order. An exception from one, rethrown by addField, leaves
         * the later tables without their column.
         */
        override fun migrate() {
            updateWifiBssidField()
            updateCellDataProviderIpRange()
            updateAppUsageProviderIpRange()
            updateAppCellProviderIpRange()
        }
    }

    class WifiProviderPrivateIpChange constructor(connectionSource: ConnectionSource,
                                                  database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Adds private_ip to the Wi-Fi provider table.
            addTextField(WifiProviderEntity::class.java, "private_ip")
        }
    }

    class WifiTxCountersChange constructor(connectionSource: ConnectionSource,
                                           database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // wifi_key is added as text before the counters.
            addTextField(CellDataEntity::class.java, "wifi_key")

            // Each of the four traffic counters starts at 0 on existing rows.
            val defaultValue = 0
            addIntegerField(CellDataEntity::class.java, "wifi_tx_bad", defaultValue)
            addIntegerField(CellDataEntity::class.java, "wifi_tx_retries", defaultValue)
            addIntegerField(CellDataEntity::class.java, "wifi_tx_success", defaultValue)
            addIntegerField(CellDataEntity::class.java, "wifi_rx_success", defaultValue)
        }
    }

    class WifiProviderRangeChange(private val connectionSource: ConnectionSource,
                                  database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        /**
         * Adds the two range columns to the Wi-Fi provider table, then deletes every row in it.
         * Whatever defaults the new columns got, the table is empty afterwards. The row count
         * returned by clearTable is ignored by migrate.
         */
        private fun clearWifiProviderTable(): Int {
            addTextField(WifiProviderEntity::class.java, "range_start")
            addTextField(WifiProviderEntity::class.java, "range_end")
            return TableUtils.clearTable(connectionSource, WifiProviderEntity::class.java)
        }

        /**
         * Adds start and end range columns to the cell data table.
         */
        private fun updateProviderRangeCellData() {
            addTextField(CellDataEntity::class.java, "provider_range_start")
            addTextField(CellDataEntity::class.java, "provider_range_end")
        }

        /**
         * Adds the same pair of range columns to the app usage table.
         */
        private fun updateProviderRangeAppUsage() {
            addTextField(AppUsageEntity::class.java, "provider_range_start")
            addTextField(AppUsageEntity::class.java, "provider_range_end")
        }

        /**
         * Adds the same pair of range columns to the app cell traffic table.
         */
        private fun updateProviderRangeAppCellTraffic() {
            addTextField(AppCellTrafficEntity::class.java, "provider_range_start")
            addTextField(AppCellTrafficEntity::class.java, "provider_range_end")
        }

        /**
         * The provider table is reworked and cleared before the three data tables get their range
         * columns. A rethrown exception at any step stops the steps after it.
         */
        override fun migrate() {
            clearWifiProviderTable()
            updateProviderRangeCellData()
            updateProviderRangeAppUsage()
            updateProviderRangeAppCellTraffic()
        }
    }

    class CellDataDefaultsChange(connectionSource: ConnectionSource,
                                 database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        private fun setFirstTimestampDefault() {
            // first_timestamp defaults to 0 on existing cell data rows.
            addIntegerField(CellDataEntity::class.java, "first_timestamp", 0)
        }

        private fun setReconnectionDefault() {
            // reconnection defaults to 0 on existing cell data rows.
            addIntegerField(CellDataEntity::class.java, "reconnection", 0)
        }

        override fun migrate() {
            setFirstTimestampDefault()
            setReconnectionDefault()
        }
    }

    class ScanWifiSnapshotDefaultsChange(connectionSource: ConnectionSource,
                                         database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        private fun setMobilityDefault() {
            // The default is MobilityStatus.UNKNOWN's value, quoted as a text literal by
            // addTextField.
            addTextField(ScanWifiSnapshotEntity::class.java, "mobility", MobilityStatus.UNKNOWN.value)
        }

        private fun setTotalWifiDefault() {
            // total_wifi defaults to 0 on existing snapshot rows.
            addIntegerField(ScanWifiSnapshotEntity::class.java, "total_wifi", 0)
        }

        override fun migrate() {
            setMobilityDefault()
            setTotalWifiDefault()
        }
    }

    class LocationGroupMobilityChange(connectionSource: ConnectionSource,
                                      database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        private fun updateLocationGroupMobility() {
            Logger.tag("DATABASE").info("Updating table LocationGroupEntity")
            // super here reaches the same addTextField inherited from ColumnAdditionChange.
            super.addTextField(LocationGroupEntity::class.java, "mobility")
        }

        override fun migrate() {
            updateLocationGroupMobility()
        }
    }

    class GlobalThroughputUpdateChange(connectionSource: ConnectionSource,
                                       database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        private fun updateSessionStats() {
            Logger.tag("DATABASE").info("Updating table ${GlobalThroughputEntity::class.java.simpleName}")
            // The column name is used exactly as spelled. hasColumn matches by name, so changing
            // the spelling would add a second column on databases that already have this one.
            addTextField(GlobalThroughputEntity::class.java, "sesion_stats")
        }

        private fun updateMobility() {
            Logger.tag("DATABASE").info("Updating table ${GlobalThroughputEntity::class.java.simpleName}")
            addTextField(GlobalThroughputEntity::class.java, "mobility")
        }

        private fun updateForegroundPackageName() {
            Logger.tag("DATABASE").info("Updating table ${GlobalThroughputEntity::class.java.simpleName}")
            addTextField(GlobalThroughputEntity::class.java, "foreground_package_name")
        }

        /**
         * Three separate text columns, each logged before it is added. A failure stops the ones
         * after it.
         */
        override fun migrate() {
            updateSessionStats()
            updateMobility()
            updateForegroundPackageName()
        }
    }

    class GlobalThroughputServiceStateChange constructor(connectionSource: ConnectionSource,
                                                         database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Shared by versions 41 and 48. The second run is skipped by the column check.
            addTextField(GlobalThroughputEntity::class.java, "service_state")
        }
    }

    class BatteryStatusChange(connectionSource: ConnectionSource,
                              database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        private fun updateBatteryDate() {
            addTextField(BatteryStatusEntity::class.java, "date")
        }

        private fun updateBatteryChargingFields() {
            addTextField(BatteryStatusEntity::class.java, "cell_charging")
            addTextField(BatteryStatusEntity::class.java, "cell_full")
            addTextField(BatteryStatusEntity::class.java, "cell_discharging")
            addTextField(BatteryStatusEntity::class.java, "cell_not_charging")
        }

        /**
         * The charging columns are added before date. If one of them fails, date is not added.
         */
        override fun migrate() {
            updateBatteryChargingFields()
            updateBatteryDate()
        }
    }

    class PhoneCallOffhookChange(connectionSource: ConnectionSource,
                                 database: SQLiteDatabase) : ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // offhook_time gets no default, so existing calls read NULL.
            addIntegerField(PhoneCallEntity::class.java, "offhook_time")
            addTextField(PhoneCallEntity::class.java, "mobility_start")
            addTextField(PhoneCallEntity::class.java, "mobility_end")
        }
    }

    class PingStateChange(connectionSource: ConnectionSource,
                          database: SQLiteDatabase) : ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // The super calls reach the inherited helpers; none of these three columns gets a
            // default.
            super.addIntegerField(PingEntity::class.java, "screen_state")
            super.addIntegerField(PingEntity::class.java, "call_state")
            super.addTextField(PingEntity::class.java, "mobility_status")
        }
    }

    class SecondaryCellsChange constructor(connectionSource: ConnectionSource,
                                           database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Existing location cell rows start with the text [] in secondary_cells.
            addTextField(LocationCellEntity::class.java, "secondary_cells", "[]")
        }
    }

    class NeighbouringCellsChange constructor(connectionSource: ConnectionSource,
                                              database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Same pattern as secondary_cells: existing indoor rows start with the text [].
            addTextField(IndoorEntity::class.java, "neighbouring_cells", "[]")
        }
    }

    class LocationCellConnectionChange constructor(connectionSource: ConnectionSource,
                                                   database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // connection is an integer and wifi is text, both without defaults.
            addIntegerField(LocationCellEntity::class.java, "connection")
            addTextField(LocationCellEntity::class.java, "wifi")
        }
    }

    class CallStatusChange constructor(connectionSource: ConnectionSource,
                                       database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Existing cell data rows get CallStatus.Unknown's value.
            addIntegerField(CellDataEntity::class.java, "call_status", CallStatus.Unknown.value)
        }
    }

    class SdkVersionChange constructor(connectionSource: ConnectionSource,
                                       database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Eleven tables each get an integer sdk_version and a text sdk_version_name. Existing
            // rows in all of them are stamped with this same fixed pair through the column
            // defaults.
            val sdkVersion = 324

            addIntegerField(AppCellTrafficEntity::class.java, "sdk_version", sdkVersion)
            addTextField(AppCellTrafficEntity::class.java, "sdk_version_name", "2.25.8")

            addIntegerField(AppUsageEntity::class.java, "sdk_version", sdkVersion)
            addTextField(AppUsageEntity::class.java, "sdk_version_name", "2.25.8")

            addIntegerField(BatteryStatusEntity::class.java, "sdk_version", sdkVersion)
            addTextField(BatteryStatusEntity::class.java, "sdk_version_name", "2.25.8")

            addIntegerField(CellDataEntity::class.java, "sdk_version", sdkVersion)
            addTextField(CellDataEntity::class.java, "sdk_version_name", "2.25.8")

            addIntegerField(GlobalThroughputEntity::class.java, "sdk_version", sdkVersion)
            addTextField(GlobalThroughputEntity::class.java, "sdk_version_name", "2.25.8")

            addIntegerField(IndoorEntity::class.java, "sdk_version", sdkVersion)
            addTextField(IndoorEntity::class.java, "sdk_version_name", "2.25.8")

            addIntegerField(LocationGroupEntity::class.java, "sdk_version", sdkVersion)
            addTextField(LocationGroupEntity::class.java, "sdk_version_name", "2.25.8")

            addIntegerField(NetworkDevicesEntity::class.java, "sdk_version", sdkVersion)
            addTextField(NetworkDevicesEntity::class.java, "sdk_version_name", "2.25.8")

            addIntegerField(PhoneCallEntity::class.java, "sdk_version", sdkVersion)
            addTextField(PhoneCallEntity::class.java, "sdk_version_name", "2.25.8")

            addIntegerField(PingEntity::class.java, "sdk_version", sdkVersion)
            addTextField(PingEntity::class.java, "sdk_version_name", "2.25.8")

            addIntegerField(ScanWifiSnapshotEntity::class.java, "sdk_version", sdkVersion)
            addTextField(ScanWifiSnapshotEntity::class.java, "sdk_version_name", "2.25.8")
        }
    }

    class DataSimConnectionStatusChange constructor(connectionSource: ConnectionSource,
                                                    database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        /**
         * Ten tables gain a connection status column. The phone call table's column is named
         * voice_sim_connection_status, while the others use the data_ prefix. The indoor table is
         * handled separately by version 32.
         */
        override fun migrate() {
            addTextField(AppCellTrafficEntity::class.java, "data_sim_connection_status")
            addTextField(AppUsageEntity::class.java, "data_sim_connection_status")
            addTextField(BatteryStatusEntity::class.java, "data_sim_connection_status")
            addTextField(GlobalThroughputEntity::class.java, "data_sim_connection_status")
            addTextField(LocationGroupEntity::class.java, "data_sim_connection_status")
            addTextField(NetworkDevicesEntity::class.java, "data_sim_connection_status")
            addTextField(PhoneCallEntity::class.java, "voice_sim_connection_status")
            addTextField(PingEntity::class.java, "data_sim_connection_status")
            addTextField(ScanWifiSnapshotEntity::class.java, "data_sim_connection_status")
            addTextField(CellDataEntity::class.java, "data_sim_connection_status")
        }
    }

    class IndoorDataSimChange constructor(connectionSource: ConnectionSource,
                                          database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Adds data_sim_connection_status to the indoor table, one version before the other
            // ten tables get it in version 33.
            addTextField(IndoorEntity::class.java, "data_sim_connection_status")
        }
    }

    class IndoorConnectivityChange constructor(connectionSource: ConnectionSource,
                                               database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Adds data_connectivity and device text columns to the indoor table.
            addTextField(IndoorEntity::class.java, "data_connectivity")
            addTextField(IndoorEntity::class.java, "device")
        }
    }

    class DataConnectivityChange constructor(connectionSource: ConnectionSource,
                                             database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Adds data_connectivity to the location cell, global throughput and ping tables.
            addTextField(LocationCellEntity::class.java, "data_connectivity")
            addTextField(GlobalThroughputEntity::class.java, "data_connectivity")
            addTextField(PingEntity::class.java, "data_connectivity")
        }
    }

    class CellWifiDataChange constructor(connectionSource: ConnectionSource,
                                         database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Adds wifi_data as text to the cell data table.
            addTextField(CellDataEntity::class.java, "wifi_data")
        }
    }

    class DataRoamingChange constructor(connectionSource: ConnectionSource,
                                        database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Existing cell data rows get RoamingState.Unknown's value.
            addIntegerField(CellDataEntity::class.java, "data_roaming", RoamingState.Unknown.value)
        }
    }

    class DeviceChange constructor(connectionSource: ConnectionSource,
                                   database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Adds device as text to four tables; the indoor table gets its own device column in
            // version 49.
            addTextField(LocationCellEntity::class.java, "device")
            addTextField(GlobalThroughputEntity::class.java, "device")
            addTextField(PingEntity::class.java, "device")
            addTextField(PhoneCallEntity::class.java, "device")
        }
    }

    class CoverageChange constructor(connectionSource: ConnectionSource,
                                     database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // One status value, COVERAGE_UNKNOWN, supplies the default for all four columns,
            // including both the start and end columns on phone calls.
            val coverageStatus = CoverageStatus.COVERAGE_UNKNOWN
            addIntegerField(GlobalThroughputEntity::class.java, "coverage", coverageStatus.value)
            addIntegerField(IndoorEntity::class.java, "coverage", coverageStatus.value)
            addIntegerField(PhoneCallEntity::class.java, "coverage_start", coverageStatus.value)
            addIntegerField(PhoneCallEntity::class.java, "coverage_end", coverageStatus.value)
        }
    }

    class NrStateChange constructor(connectionSource: ConnectionSource,
                                    database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Existing cell data rows get NrState.None's value.
            addIntegerField(CellDataEntity::class.java, "nr_state", NrState.None.value)
        }
    }

    class ServiceStateChange constructor(connectionSource: ConnectionSource,
                                         database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Adds service_state to the ping and indoor tables. Global throughput gets it through
            // versions 41 and 48.
            addTextField(PingEntity::class.java, "service_state")
            addTextField(IndoorEntity::class.java, "service_state")
        }
    }

    class CarrierAggregationChange constructor(connectionSource: ConnectionSource,
                                               database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // carrier_aggregation gets no default, while channel defaults to -1 and duplex_mode to
            // DuplexMode.Unknown's value.
            addIntegerField(CellDataEntity::class.java, "carrier_aggregation")
            addIntegerField(CellDataEntity::class.java, "channel", -1)
            addIntegerField(CellDataEntity::class.java, "duplex_mode", DuplexMode.Unknown.value)
        }
    }

    class CellTimestampChange constructor(connectionSource: ConnectionSource,
                                          database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // cell_timestamp gets no default, so existing rows read NULL.
            addIntegerField(CellDataEntity::class.java, "cell_timestamp")
        }
    }

    class ProcessInfoChange constructor(connectionSource: ConnectionSource,
                                        database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Adds process_info as text to four tables, including the video table created at
            // version 50.
            addTextField(GlobalThroughputEntity::class.java, "process_info")
            addTextField(LocationCellEntity::class.java, "process_info")
            addTextField(PingEntity::class.java, "process_info")
            addTextField(VideoEntity::class.java, "process_info")
        }
    }

    class AppLaunchesChange constructor(connectionSource: ConnectionSource,
                                        database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Both columns get no default, so existing cell data rows read NULL for them.
            addIntegerField(CellDataEntity::class.java, "app_foreground_duration")
            addIntegerField(CellDataEntity::class.java, "app_launches")
        }
    }

    class SecondaryCellTypeChange constructor(connectionSource: ConnectionSource,
                                              database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // secondary_cell_type is an integer and secondary_cell_signal_strength is text, both
            // without defaults.
            addIntegerField(CellDataEntity::class.java, "secondary_cell_type")
            addTextField(CellDataEntity::class.java, "secondary_cell_signal_strength")
        }
    }

    class SubscriptionIdChange constructor(connectionSource: ConnectionSource,
                                           database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Adds subscription_id as text to thirteen tables, in list order, so a failure
            // part-way leaves the later tables unchanged.
            addTextField(GlobalThroughputEntity::class.java, "subscription_id")
            addTextField(LocationCellEntity::class.java, "subscription_id")
            addTextField(PhoneCallEntity::class.java, "subscription_id")
            addTextField(PingEntity::class.java, "subscription_id")
            addTextField(VideoEntity::class.java, "subscription_id")
            addTextField(AppCellTrafficEntity::class.java, "subscription_id")
            addTextField(AppUsageEntity::class.java, "subscription_id")
            addTextField(BatteryStatusEntity::class.java, "subscription_id")
            addTextField(CellDataEntity::class.java, "subscription_id")
            addTextField(IndoorEntity::class.java, "subscription_id")
            addTextField(LocationGroupEntity::class.java, "subscription_id")
            addTextField(NetworkDevicesEntity::class.java, "subscription_id")
            // For this table the column is named subscriptionId, and hasColumn probes that exact
            // name.
            addTextField(ScanWifiSnapshotEntity::class.java, "subscriptionId")
        }
    }

    class SecondaryCellDataListChange constructor(connectionSource: ConnectionSource,
                                                  database: SQLiteDatabase) :
        ColumnAdditionChange(connectionSource, database) {

        override fun migrate() {
            // Cell data gets a text list plus an integer flag. The other six tables only get the
            // text list.
            addTextField(CellDataEntity::class.java, "secondary_cell_data_list")
            addIntegerField(CellDataEntity::class.java, "has_secondary_cell_data_list")
            addTextField(GlobalThroughputEntity::class.java, "secondary_cell_list")
            addTextField(IndoorEntity::class.java, "secondary_cell_list")
            addTextField(LocationCellEntity::class.java, "secondary_cell_list")
            addTextField(PingEntity::class.java, "secondary_cell_list")
            addTextField(VideoEntity::class.java, "secondary_cell_list")
            addTextField(WebEntity::class.java, "secondary_cell_list")
        }
    }

    // region Table Migration

    abstract class EntityMigrationChange<MODEL : DatableKpi, SYNC : KpiData, ENTITY : SyncEntity<MODEL>>(
        connectionSource: ConnectionSource,
        private val database: SQLiteDatabase,
        private val createEntityInstance: () -> ENTITY
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Calls the factory once at construction, only to learn the entity class. The factory is
         * called again for every copied row.
         */
        val entityClass: Class<ENTITY> = createEntityInstance().javaClass

        /**
         * Reads every row of the renamed table and converts each through readEntity, dropping null
         * results. On any exception it logs and returns the rows gathered so far, which is an
         * empty list if the table is missing.
         */
        private fun getOldData(oldTableName: String = entityClass.getOldTableName()): List<SYNC> {
            val rows = ArrayList<SYNC>()
            var cursor: Cursor? = null
            try {
                val query = "SELECT * FROM `$oldTableName`"
                cursor = database.rawQuery(query, null)
                if (cursor != null) {
                    // moveToFirst is false on an empty table, so no row is read and an empty list
                    // comes back.
                    if (cursor.moveToFirst()) {
                        do {
                            val entity = readEntity(cursor)
                            if (entity != null) {
                                rows.add(entity)
                            }
                        } while (!cursor.isLast && cursor.moveToNext())
                    }
                }
            } catch (e: Exception) {
                Logger.tag("DATABASE").error(e, "Error getting old LocationCell data")
            } finally {
                cursor?.close()
            }
            return rows
        }

        /**
         * Subclasses map one cursor row to the sync model. Returning null skips that row.
         */
        abstract fun readEntity(cursor: Cursor): SYNC?

        private fun <T> Class<T>.getOldTableName(): String = "${this.getTableNameV2()}_old"

        /**
         * Rebuild in four steps: rename the table to its name plus _old, create the table from the
         * current entity, copy converted rows, and drop the old table. For a table named x, the
         * copy reads x_old.
         */
        private fun migrateTable(database: SQLiteDatabase) {
            val tableName = entityClass.getTableNameV2()
            val oldTableName = entityClass.getOldTableName()

            try {
                // If the rename fails, it is only logged. createTable then finds x still present
                // and does nothing, getOldData fails on the missing x_old and returns an empty
                // list, and the final drop fails and is logged, so the original table stays as it
                // was.
                database.execSQL("ALTER TABLE $tableName RENAME TO $oldTableName")
            } catch (e: Exception) {
                Logger.tag("DATABASE").error(e, "Error renaming Table $tableName to $oldTableName")
            }

            Logger.tag("DATABASE").info("Create new $tableName")
            // Creation must follow the rename, otherwise create-if-not-exists would see the old
            // table and keep its schema.
            createTable(entityClass)

            val dao = getBaseDao(entityClass)
            // All inserts and the final drop run inside one callBatchTasks call on the new table's
            // DAO.
            dao.callBatchTasks {
                getOldData().forEach {
                    try {
                        // Each row gets a fresh entity, filled in this order: SDK version info,
                        // then date, then data. It is then written with createOrUpdate. A row that
                        // throws is logged and skipped, and the loop goes on.
                        val entity = createEntityInstance()
                        entity.updateSdkInfo(it.sdkVersion, it.sdkVersionName)
                        entity.updateDate(it.date, it)
                        entity.updateData(it)
                        dao.createOrUpdate(entity)
                    } catch (e: Exception) {
                        Logger.tag("DATABASE").error(e, "Error inserting element in $tableName")
                    }
                }

                try {
                    // The old table is dropped even when some rows failed to insert. Those rows
                    // are gone afterwards.
                    database.execSQL("DROP TABLE $oldTableName")
                } catch (e: Exception) {
                    Logger.tag("DATABASE").error(e, "Error dropping $oldTableName")
                }
            }
        }

        /**
         * Final so that subclasses only supply readEntity and the factory; every table migration
         * follows the same rename, create, copy and drop sequence.
         */
        final override fun migrate() {
            migrateTable(database)
        }

    }

    /**
     * Version 56 rebuilds tables through the two normalizers listed below, one after the other.
     */
    class DataNormalizationChange constructor(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : ColumnAdditionChange(connectionSource, database) {

        private fun createNormalizers(
            connectionSource: ConnectionSource,
            database: SQLiteDatabase
        ): List<EntityMigrationChange<*, *, *>> {
            // Runs in list order, cell data first and mobility second. Each normalizer is a table
            // migration that renames, recreates and copies its table.
            return listOf(
                CellDataNormalizer(connectionSource, database),
                MobilityNormalizer(connectionSource, database)
            )
        }

        override fun migrate() {
            // The date utilities are initialised with the context before any normalizer runs.
            WeplanDateUtils.init(context)
            // Each normalizer runs in its own try. A failure is logged with its entity class and
            // the next normalizer still runs.
            createNormalizers(connectionSource, database).forEach {
                try {
                    it.migrate()
                } catch (e: Exception) {
                    Logger.error(e, "Error normalizing ${it.entityClass}")
                }
            }
        }
    }

    /**
     * Version 51 rebuilds tables through four normalizers, following the same pattern as version
     * 56.
     */
    class NormalizeEntitiesChange constructor(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : ColumnAdditionChange(connectionSource, database) {

        private fun createNormalizers(
            connectionSource: ConnectionSource,
            database: SQLiteDatabase
        ): List<EntityMigrationChange<*,*,*>> {
            // Runs in list order: connection, throughput, session, then device.
            return listOf(
                ConnectionNormalizer(connectionSource, database),
                ThroughputNormalizer(connectionSource, database),
                SessionNormalizer(connectionSource, database),
                DeviceNormalizer(connectionSource, database)
            )
        }

        override fun migrate() {
            // The date utilities are initialised with the context before the first normalizer
            // runs.
            WeplanDateUtils.init(context)
            // A normalizer that throws is logged with its entity class. The remaining normalizers
            // still run.
            createNormalizers(connectionSource, database).forEach {
                try {
                    it.migrate()
                } catch (e: Exception) {
                    Logger.error(e, "Error normalizing ${it.entityClass}")
                }
            }
        }

    }

    // endregion Table Migration

    // endregion Fields Change

    // endregion Database Changes

    abstract class BaseEntity {
        /**
         * Gives each placeholder entity a generated integer key mapped to the _id column, so
         * ORMLite can build table info for classes that declare no fields of their own.
         */
        @DatabaseField(columnName = "_id", allowGeneratedIdInsert = true, generatedId = true)
        private var id: Int = 0
    }

}
