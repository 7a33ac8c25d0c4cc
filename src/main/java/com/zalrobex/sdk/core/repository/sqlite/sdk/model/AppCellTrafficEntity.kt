/*
 * ORMLite row for the app_cell_traffic table: bytes in and out and the duration one app used on
 * one cell, plus network, coverage, connection, timing and Wi-Fi provider details. A row is filled
 * in one of three ways: from a CellSnapshot and AppUsage, from any other AppCellTraffic, or
 * through the untyped seven-argument invoke that forwards to the snapshot path. Enums and nested
 * objects are stored as ints or JSON strings and rebuilt in the getters. addTraffic then adds
 * further traffic to the same row.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AppCellTraffic
import com.zalrobex.weplansdk.AppUsage
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.CellIdentity
import com.zalrobex.weplansdk.CellSnapshot
import com.zalrobex.weplansdk.ConnectionStatus
import com.zalrobex.weplansdk.ConnectionType
import com.zalrobex.weplansdk.IpRangeProvider
import com.zalrobex.weplansdk.NetworkCoverage
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "app_cell_traffic")
internal class AppCellTrafficEntity: AppCellTraffic, (AppCellTraffic) -> AppCellTrafficEntity,
    (Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any? {

    @DatabaseField(generatedId = true, columnName = "_id", allowGeneratedIdInsert = true)
    private var id: Int = 0

    @DatabaseField(columnName = "granularity")
    override var granularity: Int = 0

    @DatabaseField(columnName = "subscription_id")
    override var subscriptionId: Int = 0

    @DatabaseField(columnName = "cell_id")
    override var cellId: Long = 0

    @DatabaseField(columnName = "cell_type")
    private var cellType: Int = 0

    @DatabaseField(columnName = "cell_identity")
    private var cellIdentityJson: String? = null

    /**
     * Resolved once on first access and cached, so cellType must be set before the first call to
     * getCell or getCellIdentity.
     */
    private val cellInfoLazy = lazy { CellConnectionInfo.get(cellType) }
    private val cellInfo: CellConnectionInfo by cellInfoLazy

    @DatabaseField(columnName = "id_ip_range")
    override var idIpRange: Int = 0

    @DatabaseField(columnName = "app_uid")
    override var appUid: Int = 0

    @DatabaseField(columnName = "app_package")
    override var appPackage: String? = null

    @DatabaseField(columnName = "app_name")
    override var appName: String? = null

    @DatabaseField(columnName = "bytes_in")
    override var bytesIn: Long = 0

    @DatabaseField(columnName = "bytes_out")
    override var bytesOut: Long = 0

    @DatabaseField(columnName = "network_type")
    private var networkType: Int = 0

    @DatabaseField(columnName = "coverage_type")
    private var coverageType: Int = 0

    @DatabaseField(columnName = "connection_type")
    private var connectionTypeValue: Int = 0

    @DatabaseField(columnName = "duration")
    override var duration: Long = 0

    @DatabaseField(columnName = "timestamp")
    private var timestamp: Long = 0

    @DatabaseField(columnName = "timezone")
    private var timeZone: String? = null

    @DatabaseField(columnName = "provider_ip_range")
    private var providerIpRangeValue: String? = null

    @DatabaseField(columnName = "data_sim_connection_status")
    private var dataSimConnectionStatusJson: String? = null

    @DatabaseField(columnName = "provider_range_start")
    private var providerRangeStart: String? = null

    @DatabaseField(columnName = "provider_range_end")
    private var providerRangeEnd: String? = null

    /**
     * Default stored with every new row unless a caller overwrites it.
     */
    @DatabaseField(columnName = "sdk_version")
    override var sdkVersion: Int = 324

    @DatabaseField(columnName = "sdk_version_name")
    override var sdkVersionName: String = "2.25.8"

    fun getId(): Int {
        return id
    }

    override fun getCell(): CellConnectionInfo {
        return cellInfo
    }

    /**
     * The cell type is needed to read the identity JSON; a null JSON is passed on to
     * CellIdentity.fromJson as is.
     */
    override fun getCellIdentity(): CellIdentity? {
        return CellIdentity.fromJson(cellInfo, cellIdentityJson)
    }

    override fun getDatetime(): WeplanDate {
        // Rebuilds the time from the stored millis and zone string; the zone is null when it was
        // never set.
        return WeplanDate(timestamp, timeZone)
    }

    override fun getNetworkCoverage(): NetworkCoverage {
        return NetworkCoverage.get(networkType, coverageType)
    }

    override fun getConnectionType(): ConnectionType {
        return ConnectionType.get(connectionTypeValue)
    }

    override fun getDataSimConnectionStatus(): ConnectionStatus {
        // A row with no stored status JSON reads as ConnectionStatus.Unknown and never as null.
        return dataSimConnectionStatusJson?.let { ConnectionStatus.fromJson(it) } ?: ConnectionStatus.Unknown
    }

    override fun getProviderIpRange(): String {
        // A missing value reads as an empty string; the two range getters below do the same.
        return providerIpRangeValue ?: ""
    }

    override fun getIpRangeStart(): String {
        return providerRangeStart ?: ""
    }

    override fun getIpRangeEnd(): String {
        return providerRangeEnd ?: ""
    }

    /**
     * Untyped entry point that casts each argument and forwards to fromCellSnapshot. Numeric
     * arguments are taken as Number, so a boxed Int or Long both work: bytesIn passed as Int 500
     * becomes Long 500. An argument of the wrong type throws ClassCastException, and a null number
     * throws as well.
     */
    override fun invoke(subscriptionId: Any?, cellSnapshot: Any?, datetime: Any?, appUsage: Any?, bytesIn: Any?, bytesOut: Any?, granularity: Any?): Any? {
        return fromCellSnapshot(
            (subscriptionId as Number).toInt(),
            cellSnapshot as CellSnapshot,
            datetime as WeplanDate,
            appUsage as AppUsage,
            (bytesIn as Number).toLong(),
            (bytesOut as Number).toLong(),
            (granularity as Number).toInt()
        )
    }

    /**
     * Fills the row from the primary cell of the snapshot and the app's usage, and returns this
     * same entity. The id is not touched, so the result is a new row only if the entity was new.
     */
    fun fromCellSnapshot(
        subscriptionId: Int,
        cellSnapshot: CellSnapshot,
        datetime: WeplanDate,
        appUsage: AppUsage,
        bytesIn: Long,
        bytesOut: Long,
        granularity: Int
    ): AppCellTrafficEntity {
        this.subscriptionId = subscriptionId
        this.appUid = appUsage.uid
        this.appPackage = appUsage.packageName
        this.appName = appUsage.appName
        this.cellId = cellSnapshot.primaryCell.cellId
        this.cellType = cellSnapshot.primaryCell.cellInfo.value
        // A primary cell with no identity stores null, which getCellIdentity later reads back from
        // a null JSON.
        this.cellIdentityJson = cellSnapshot.primaryCell.cellIdentity?.toJsonString()
        // With no Wi-Fi info, idIpRange becomes 0 and the three provider strings become "" rather
        // than null.
        this.idIpRange = cellSnapshot.wifiInfo?.wifiProviderId ?: 0
        this.providerIpRangeValue = cellSnapshot.wifiInfo?.wifiProviderName ?: ""
        this.providerRangeStart = cellSnapshot.wifiInfo?.ipRangeStart ?: ""
        this.providerRangeEnd = cellSnapshot.wifiInfo?.ipRangeEnd ?: ""
        this.bytesIn = bytesIn
        this.bytesOut = bytesOut
        this.networkType = cellSnapshot.networkCoverage.networkTypeValue
        this.coverageType = cellSnapshot.networkCoverage.coverage.value
        this.connectionTypeValue = cellSnapshot.connectionType.value
        this.duration = cellSnapshot.duration
        this.granularity = granularity
        this.timestamp = datetime.millis
        this.timeZone = datetime.timezone
        this.dataSimConnectionStatusJson = cellSnapshot.dataSimConnectionStatus.toJsonString()
        return this
    }

    /**
     * Copies every field from another AppCellTraffic and returns this same entity. cellType is
     * read from cell.value, so the cell is cached correctly only if getCell has not been called on
     * this entity before.
     */
    override fun invoke(appCellTraffic: AppCellTraffic): AppCellTrafficEntity {
        this.subscriptionId = appCellTraffic.subscriptionId
        this.appUid = appCellTraffic.appUid
        this.appPackage = appCellTraffic.appPackage
        this.appName = appCellTraffic.appName
        this.cellId = appCellTraffic.cellId
        this.cellType = appCellTraffic.cell.value
        this.cellIdentityJson = appCellTraffic.cellIdentity?.toJsonString()
        this.idIpRange = appCellTraffic.idIpRange
        this.bytesIn = appCellTraffic.bytesIn
        this.bytesOut = appCellTraffic.bytesOut
        this.networkType = appCellTraffic.networkCoverage.networkTypeValue
        this.coverageType = appCellTraffic.networkCoverage.coverage.value
        this.connectionTypeValue = appCellTraffic.connectionType.value
        this.duration = appCellTraffic.duration
        this.granularity = appCellTraffic.granularity
        this.timestamp = appCellTraffic.datetime.millis
        this.timeZone = appCellTraffic.datetime.timezone
        this.dataSimConnectionStatusJson = appCellTraffic.dataSimConnectionStatus.toJsonString()

        // Provider range info is only copied for wifi connections
        if (connectionTypeValue == ConnectionType.WIFI.value) {
            this.providerIpRangeValue = appCellTraffic.providerIpRange
            this.providerRangeStart = appCellTraffic.ipRangeStart
            this.providerRangeEnd = appCellTraffic.ipRangeEnd
        }

        return this
    }

    /**
     * Adds one more measurement to this row instead of creating another. For example, bytesIn 1000
     * plus 250 gives 1250, and the same goes for bytesOut and duration. Granularity, time and cell
     * are not changed, and nothing here guards against Long overflow.
     */
    fun addTraffic(
        bytesIn: Long,
        bytesOut: Long,
        duration: Long,
        ipRangeProvider: IpRangeProvider?
    ) {
        this.bytesIn += bytesIn
        this.bytesOut += bytesOut
        this.duration += duration
        // A null provider, or one without Wi-Fi provider info, leaves the stored provider fields
        // as they were; otherwise all four are replaced.
        if (ipRangeProvider?.hasWifiProviderInfo() == true) {
            this.idIpRange = ipRangeProvider.wifiProviderId
            this.providerIpRangeValue = ipRangeProvider.wifiProviderName
            this.providerRangeStart = ipRangeProvider.ipRangeStart
            this.providerRangeEnd = ipRangeProvider.ipRangeEnd
        }
    }
}
