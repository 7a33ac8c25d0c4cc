package com.zalrobex.weplansdk

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.zalrobex.sdk.core.repository.server.datasource.api.retrofit.ServerDataSource
import com.zalrobex.sdk.core.service.SyncJobService
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import java.util.UUID
import java.util.concurrent.TimeUnit

/** The market-share KPI. */
object MarketShareKpi : KpiMetadata<MarketSettings, MarketShare> {
    override val batchName: String = "marketShare"
    override val eventsName: String = "marketShareEvents"
    override val firehoseStream: FirehoseStream = FirehoseStream.Any
    override val defaultSettings: MarketSettings = object : MarketSettings {
        override val maxDays: Int = 1
        override val installTypes: List<AppMarketShare.InstallType> =
            listOf(AppMarketShare.InstallType.User, AppMarketShare.InstallType.UpdatedSystem)
        override val appStates: List<AppState> = listOf(AppState.Installed, AppState.Uninstalled, AppState.Updated)
        override val sendAppName: Boolean = false
    }
}

/** KPI data taken for a sync; [commit] marks them sent. */
class PendingKpiData<DATA : KpiData>(val kpi: KpiMetadata<*, DATA>, val data: List<DATA>, val commit: () -> Unit)

/** Where one KPI's data come from. */
interface KpiDataSource<DATA : KpiData> {
    /** The data waiting to be sent, or null when there are none; [force] takes them even when not due. */
    fun getPending(now: WeplanDate, force: Boolean): PendingKpiData<DATA>?
}

/**
 * The market-share KPI: at most once every maxDays, the apps installed (of the install types the
 * settings name) and the installs, updates and removals since the last snapshot sent.
 */
class MarketShareDataSource(
    private val context: Context,
    private val lookup: SdkLookup,
    private val settings: MarketSettings = MarketShareKpi.defaultSettings
) : KpiDataSource<MarketShare> {
    private val preferences = PreferencesManager(context)

    override fun getPending(now: WeplanDate, force: Boolean): PendingKpiData<MarketShare>? {
        val last = preferences.getLongPreference(LAST_SNAPSHOT_KEY, 0L)
        if (!force && last > 0L && now.millis - last < TimeUnit.DAYS.toMillis(settings.maxDays.toLong())) return null

        val packageManager = context.packageManager
        val packages: List<PackageInfo> = packageManager.getInstalledPackages(0)
        val shares = packages.map { info ->
            val installType = installType(info.applicationInfo)
            object : AppMarketShare {
                override fun packageName(): String = info.packageName
                override fun appName(): String = info.applicationInfo?.loadLabel(packageManager)?.toString() ?: info.packageName
                override fun installType(): AppMarketShare.InstallType = installType
            }
        }.filter { it.installType() in settings.installTypes }

        val current = packages.associate { it.packageName to it.lastUpdateTime }
        val previous = readSnapshot()
        val connection = lookup.getConnectionType()
        val network = lookup.getNetworkType()
        val events = if (previous == null) emptyList() else {
            val states = current.mapNotNull { (name, updated) ->
                when (val before = previous[name]) {
                    null -> name to AppState.Installed
                    updated -> null
                    else -> if (before < updated) name to AppState.Updated else null
                }
            } + (previous.keys - current.keys).map { it to AppState.Uninstalled }
            states.filter { it.second in settings.appStates }.map { (name, state) ->
                object : MarketAppEvent {
                    override fun packageName(): String = name
                    override fun appState(): AppState = state
                    override fun connectionType(): ConnectionType = connection
                    override fun networkType(): NetworkType = network
                }
            }
        }
        val includeName = settings.sendAppName
        val marketShare = object : MarketShare {
            override fun timestamp(): WeplanDate = now
            override fun includeAppName(): Boolean = includeName
            override fun appMarketShares(): List<AppMarketShare> = shares
            override fun marketAppEvents(): List<MarketAppEvent> = events
        }
        return PendingKpiData(MarketShareKpi, listOf(marketShare)) {
            preferences.saveLongPreference(LAST_SNAPSHOT_KEY, now.millis)
            preferences.saveStringPreference(SNAPSHOT_KEY, current.entries.joinToString(";") { "${it.key}=${it.value}" })
        }
    }

    private fun readSnapshot(): Map<String, Long>? =
        preferences.getStringPreference(SNAPSHOT_KEY).takeIf { it.isNotEmpty() }
            ?.split(';')
            ?.mapNotNull { entry -> entry.split('=').takeIf { it.size == 2 }?.let { it[0] to (it[1].toLongOrNull() ?: 0L) } }
            ?.toMap()

    private fun installType(applicationInfo: ApplicationInfo?): AppMarketShare.InstallType = when {
        applicationInfo == null -> AppMarketShare.InstallType.Unknown
        applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0 -> AppMarketShare.InstallType.UpdatedSystem
        applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0 -> AppMarketShare.InstallType.System
        else -> AppMarketShare.InstallType.User
    }

    companion object {
        private const val LAST_SNAPSHOT_KEY = "MarketShareLastSnapshot"
        private const val SNAPSHOT_KEY = "MarketShareSnapshot"
    }
}

/** One event as sent, with the blocks of the sync it goes in. */
private class SdkSyncEvent<DATA : KpiData>(
    override val data: DATA,
    clientInfo: ClientInfo,
    syncInfo: SyncInfo,
    networkInfo: NetworkInfo,
    appHostInfo: AppHostInfo,
    deviceInfo: DeviceInfo
) : SyncEvent<DATA>, ClientInfo by clientInfo, SyncInfo by syncInfo, NetworkInfo by networkInfo,
    AppHostInfo by appHostInfo, DeviceInfo by deviceInfo

private class EventList<DATA : KpiData>(private val events: List<SyncEvent<DATA>>) : AggregatedInfo<DATA> {
    // Sent events are dropped by their data source, so every event listed here is pending.
    override fun getEvents(includeSent: Boolean): List<SyncEvent<DATA>> = events
}

/** Logs in to the SDK's server and sends it the KPIs collected. */
interface SyncRepository {
    /** Starts a sync in the background; [force] sends the KPIs' data even when they are not due. */
    fun sync(force: Boolean)

    /** When the last sync succeeded; null before the first. */
    fun getLastSync(): WeplanDate?
}

/**
 * A sync: while the SDK is enabled, log in (create the account the first time), send each KPI's
 * pending data to 2.0/kpi/v2/{kpi}, and plan the next sync job.
 */
class SdkSyncRepository(
    private val context: Context,
    private val server: ServerDataSourceContract,
    private val clientCredentials: ClientCredentials,
    private val accountRepository: SdkAccountRepository,
    private val authRepository: SdkAuthRepository,
    private val lookup: SdkLookup,
    private val dataSources: List<KpiDataSource<*>>,
    private val alarmSettingsRepository: AlarmSettingsRepository
) : SyncRepository {
    private val preferences = PreferencesManager(context)

    override fun sync(force: Boolean) {
        doAsync(exceptionHandler = { ErrorReporter.report("Error syncing Sdk data", it) }) {
            syncNow(force)
        }
    }

    override fun getLastSync(): WeplanDate? =
        preferences.getLongPreference(LAST_SYNC_KEY, 0L).takeIf { it > 0L }?.let { WeplanDate(it) }

    /**
     * Runs a sync on the calling thread. True when everything pending was sent; false when the SDK
     * is disabled or a call failed (the data then wait for the next sync).
     */
    @Synchronized
    fun syncNow(force: Boolean): Boolean {
        if (!WeplanSdk.isEnabled(context)) {
            Logger.info("Sdk disabled: no sync")
            return false
        }
        try {
            val now = WeplanDateUtils.now()
            val account = login() ?: return false
            val clientInfo = object : ClientInfo {
                override val sdkVersion: String = WeplanSdk.VERSION
                override val clientId: String = clientCredentials.clientId()
                override val weplanAccountId: Int = account.weplanAccountId
            }
            val syncInfo = object : SyncInfo {
                override val syncDate: WeplanDate = now
                override val syncId: String = UUID.randomUUID().toString()
            }
            val networkInfo = lookup.getNetworkInfo()
            val appHostInfo = lookup.getAppHostInfo()
            val deviceInfo = lookup.getDeviceInfo()
            var sent = true
            dataSources.forEach { source ->
                val pending = source.getPending(now, force) ?: return@forEach
                sent = send(pending, clientInfo, syncInfo, networkInfo, appHostInfo, deviceInfo) && sent
            }
            if (sent) preferences.saveLongPreference(LAST_SYNC_KEY, now.millis)
            return sent
        } finally {
            if (WeplanSdk.isEnabled(context)) SyncJobService.scheduleRestart(context)
        }
    }

    private fun <DATA : KpiData> send(
        pending: PendingKpiData<DATA>,
        clientInfo: ClientInfo,
        syncInfo: SyncInfo,
        networkInfo: NetworkInfo,
        appHostInfo: AppHostInfo,
        deviceInfo: DeviceInfo
    ): Boolean {
        val events = pending.data.map { SdkSyncEvent(it, clientInfo, syncInfo, networkInfo, appHostInfo, deviceInfo) }
        return when (val result = server.sendAggregatedInfo(EventList(events), pending.kpi).result()) {
            is DataResult.Success -> {
                pending.commit()
                Logger.info("Sent ${events.size} ${pending.kpi.batchName} events")
                true
            }
            is DataResult.Failure -> {
                Logger.info("Sending ${pending.kpi.batchName} failed (${result.code})")
                false
            }
        }
    }

    /**
     * Logs in with the stored account and its JWT; without them, creates the account. Stores what
     * the server answers and gives the account, or null when the server could not be reached.
     */
    private fun login(): SdkAccount? {
        val stored = accountRepository.getSdkAccount()
        val request = LoginRequest(
            clientCredentials,
            stored.weplanAccountId.takeIf { stored.hasValidWeplanAccount() },
            WeplanSdk.getUserId(context),
            stored.activeSdkSubscriptionList.map { it.relationLinePlanId }
        )
        val canLogin = stored.hasValidWeplanAccount() && authRepository.getApiCredential() != null
        val answer = (if (canLogin) server.login(request) else server.createUser(request)).execute() ?: return null
        answer.getAuth().apiCredential?.takeIf { it.getJwtToken().isNotEmpty() }?.let { authRepository.saveToken(it) }
        answer.getSdkConfig().alarmSettings?.let { alarmSettingsRepository.saveSettings(it) }
        val account = answer.getSdkAccount()
        if (!account.hasValidWeplanAccount()) return null
        accountRepository.saveSdkAccount(account)
        return account
    }

    companion object {
        private const val LAST_SYNC_KEY = "SdkLastSync"
    }
}

/**
 * The SDK's sync repository for the credentials and server of the last enable.
 */
class RepositoryProvider private constructor(private val syncRepository: SyncRepository, private val key: Any) {

    fun getSyncRepository(): SyncRepository = syncRepository

    companion object {
        @Volatile
        private var instance: RepositoryProvider? = null

        fun get(context: Context): RepositoryProvider {
            val appContext = context.applicationContext
            val credentials = WeplanSdk.getClientCredentials(appContext)
            val apiUrl = WeplanSdk.getApiUrl()
            val key = listOf(appContext, credentials.clientId(), credentials.clientSecret(), apiUrl)
            return instance?.takeIf { it.key == key } ?: synchronized(this) {
                instance?.takeIf { it.key == key } ?: create(appContext, credentials, apiUrl, key).also { instance = it }
            }
        }

        private fun create(context: Context, credentials: ClientCredentials, apiUrl: String, key: Any): RepositoryProvider {
            val repositories = SdkRepositoryProvider.from(context)
            val server = ServerDataSource(
                apiUrl,
                InterceptorsProvider(context, credentials, apiUrl),
                SerializationFactory.getApiGsonBuilder(),
                repositories.sdkAuthRepository()
            )
            val syncRepository = SdkSyncRepository(
                context,
                server,
                credentials,
                repositories.sdkAccountRepository(),
                repositories.sdkAuthRepository(),
                repositories.sdkLookup(),
                listOf(MarketShareDataSource(context, repositories.sdkLookup())),
                ConfigProvider.get(context).getAlarmSettingsRepository()
            )
            return RepositoryProvider(syncRepository, key)
        }
    }
}
