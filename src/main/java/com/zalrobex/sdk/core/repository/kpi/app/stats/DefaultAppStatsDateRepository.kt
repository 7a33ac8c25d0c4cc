/*
 * Stores the last sent dates for four app-statistics series, and the remote app-stats settings, as
 * JSON strings in preferences, and keeps the parsed values in memory. saveDates and saveSettings
 * serialize through one shared Gson with custom adapters, write the preference, then replace the
 * cached value. Reads use the cache first. Otherwise they parse the stored string into lazy
 * objects that read each field from the JSON on first access. If nothing is stored, reads fall
 * back to zero-millisecond dates or AppStatsSettings.Default, so reading before any save is
 * allowed.
 */
package com.zalrobex.sdk.core.repository.kpi.app.stats

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AppStatsDateRepository
import com.zalrobex.weplansdk.AppStatsSettings
import com.zalrobex.weplansdk.PreferencesManager
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

internal class DefaultAppStatsDateRepository(
    private val preferences: PreferencesManager
): AppStatsDateRepository {

    companion object {
        /**
         * Built on first use and held in the companion, so every repository instance shares one
         * Gson with both adapters registered.
         */
        private val serializer: Lazy<Gson> = lazy {
            GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(AppStatsSettings::class.java,
                    AppStatsSettingsSerializer()
                )
                .registerTypeAdapter(StatsDates::class.java,
                    AppStatsDateSerializer()
                )
                .create()
        }
        
        private val gson: Gson
            get() = serializer.value
    }
    
    /**
     * Null until a save or a successful load. Fallback values are never stored here, so while
     * nothing is saved each read goes back to preferences.
     */
    private var cachedDates: StatsDates? = null
    private var cachedSettings: AppStatsSettings? = null

    override fun saveDates(dataDaily: WeplanDate, usageDaily: WeplanDate, usageWeekly: WeplanDate,
                           usageMonthly: WeplanDate) {
        val dates = SimpleStatsDates(
            dataDailyDate = dataDaily,
            usageDailyDate = usageDaily,
            usageWeeklyDate = usageWeekly,
            usageMonthlyDate = usageMonthly
        )

        // Passing the interface type rather than SimpleStatsDates makes Gson pick the registered
        // AppStatsDateSerializer instead of reflecting over the class's private fields.
        gson.toJson(dates, StatsDates::class.java)
            ?.also { preferences.saveStringPreference("AppStatsSentDates", it) }

        // The cache is replaced only after the write, so the next read returns exactly what was
        // just stored without parsing it again.
        cachedDates = dates
    }

    override fun saveSettings(settings: AppStatsSettings) {
        gson.toJson(settings, AppStatsSettings::class.java)
            ?.also { preferences.saveStringPreference("AppStatsRemoteSettings", it) }

        cachedSettings = settings
    }

    /**
     * Order is cache, then stored JSON, then EmptyStatsDates. Only a loaded value is cached; the
     * empty fallback is returned each time without caching.
     */
    private fun getDates(): StatsDates {
        return cachedDates ?: loadDates()?.also {
            cachedDates = it
        } ?: EmptyStatsDates
    }

    private fun loadDates(): StatsDates? {
        // An empty string marks "nothing saved". Malformed JSON makes Gson's fromJson throw, and
        // that exception reaches the getter's caller.
        return preferences.getStringPreference("AppStatsSentDates", "")
            .takeIf { it.isNotEmpty() }
            ?.let{ gson.fromJson(it, StatsDates::class.java) }
    }

    private fun loadSettings(): AppStatsSettings? {
        return preferences.getStringPreference("AppStatsRemoteSettings", "")
            .takeIf { it.isNotEmpty() }
            ?.let{ gson.fromJson(it, AppStatsSettings::class.java) }
    }

    /**
     * Same cache, load, fallback order as getDates, with AppStatsSettings.Default as the value
     * when nothing is stored.
     */
    override fun getSettings(): AppStatsSettings {
        return cachedSettings ?: loadSettings()?.also {
            cachedSettings = it
        } ?: AppStatsSettings.Default
    }

    /**
     * Each of these four getters resolves the whole StatsDates first, then reads one field from
     * it.
     */
    override fun getDataDaily(): WeplanDate = getDates().getDataDaily()

    override fun getUsageWeekly(): WeplanDate = getDates().getUsageWeekly()

    override fun getUsageMonthly(): WeplanDate = getDates().getUsageMonthly()

    override fun getUsageDaily(): WeplanDate = getDates().getUsageDaily()

    interface StatsDates {
        fun getDataDaily(): WeplanDate
        fun getUsageWeekly(): WeplanDate
        fun getUsageDaily(): WeplanDate
        fun getUsageMonthly(): WeplanDate
    }

    /**
     * Stands in when no dates are stored. Every getter returns a WeplanDate built from 0.
     */
    object EmptyStatsDates : StatsDates {
        override fun getDataDaily(): WeplanDate = WeplanDate(0)
        override fun getUsageWeekly(): WeplanDate = WeplanDate(0)
        override fun getUsageDaily(): WeplanDate = WeplanDate(0)
        override fun getUsageMonthly(): WeplanDate = WeplanDate(0)
    }

    internal class SimpleStatsDates(
        private val dataDailyDate: WeplanDate,
        private val usageDailyDate: WeplanDate,
        private val usageWeeklyDate: WeplanDate,
        private val usageMonthlyDate: WeplanDate,
    ) : StatsDates {
        override fun getDataDaily(): WeplanDate = dataDailyDate
        override fun getUsageWeekly(): WeplanDate = usageWeeklyDate
        override fun getUsageDaily(): WeplanDate = usageDailyDate
        override fun getUsageMonthly(): WeplanDate = usageMonthlyDate
    }

    /**
     * The property names written in serialize must match those read in LazyStatsDates, or
     * previously stored preferences stop parsing.
     */
    class AppStatsDateSerializer: JsonSerializer<StatsDates>, JsonDeserializer<StatsDates> {

        /**
         * For example, dates whose millis are all 1000 become
         * {"dataDaily":1000,"usageDaily":1000,"usageWeekly":1000,"usageMonthly":1000}. A null
         * value yields null.
         */
        override fun serialize(value: StatsDates?, type: Type?,
                               context: JsonSerializationContext?): JsonElement? {

            return value?.let {
                JsonObject().apply {
                    addProperty("dataDaily", it.getDataDaily().millis)
                    addProperty("usageDaily", it.getUsageDaily().millis)
                    addProperty("usageWeekly", it.getUsageWeekly().millis)
                    addProperty("usageMonthly", it.getUsageMonthly().millis)
                }
            }
        }

        override fun deserialize(json: JsonElement?, type: Type?,
                                 context: JsonDeserializationContext?): StatsDates? {
            return json?.let {
                // The cast assumes the stored element is a JSON object, which is what serialize
                // writes. Any other element type throws ClassCastException here.
                LazyStatsDates(it as JsonObject)
            }
        }

        // Each date is parsed from the json only when first requested
        class LazyStatsDates(json: JsonObject) : StatsDates {
            /**
             * Parsed on first access only. If a key is absent, json[...] is null and the failure
             * surfaces at that first getter call rather than at load time.
             */
            private val usageDailyDate: WeplanDate by lazy { WeplanDate(json["usageDaily"].asLong) }
            private val dataDailyDate: WeplanDate by lazy { WeplanDate(json["dataDaily"].asLong) }
            private val usageWeeklyDate: WeplanDate by lazy { WeplanDate(json["usageWeekly"].asLong) }
            private val usageMonthlyDate: WeplanDate by lazy { WeplanDate(json["usageMonthly"].asLong) }

            override fun getDataDaily(): WeplanDate = dataDailyDate
            override fun getUsageWeekly(): WeplanDate = usageWeeklyDate
            override fun getUsageDaily(): WeplanDate = usageDailyDate
            override fun getUsageMonthly(): WeplanDate = usageMonthlyDate
        }

    }

    /**
     * Holds five settings under fixed keys, shared between serialize and LazyRemoteSettings.
     * Renaming a key on one side breaks reading stored settings.
     */
    class AppStatsSettingsSerializer: JsonSerializer<AppStatsSettings>, JsonDeserializer<AppStatsSettings> {

        override fun serialize(value: AppStatsSettings?, type: Type?,
                               context: JsonSerializationContext?): JsonElement? {
            return value?.let {
                JsonObject().apply {
                    addProperty("fineGrained", it.shouldGetFineGrainData())
                    addProperty("dataMaxDays", it.getDataMaxDays())
                    addProperty("usageMaxDays", it.getUsageMaxDays())
                    addProperty("usageMaxWeeks", it.getUsageMaxWeeks())
                    addProperty("usageMaxMonths", it.getUsageMaxMonths())
                }
            }
        }

        override fun deserialize(json: JsonElement?, type: Type?,
                                 context: JsonDeserializationContext?): AppStatsSettings? {
            // Same object-cast assumption as the dates deserializer. The result defers parsing of
            // every field.
            return json?.let {
                LazyRemoteSettings(it as JsonObject)
            }

        }

        // Each setting is parsed from the json only when first requested
        class LazyRemoteSettings(json: JsonObject) : AppStatsSettings {
            /**
             * Each field converts its JSON element only when its getter is first called. A missing
             * or mistyped value fails at that getter, not during load.
             */
            private val fineGrained: Boolean by lazy { json["fineGrained"].asBoolean }
            private val dataDays: Int by lazy { json["dataMaxDays"].asInt }
            private val usageDays: Int by lazy { json["usageMaxDays"].asInt }
            private val usageWeeks: Int by lazy { json["usageMaxWeeks"].asInt }
            private val usageMonths: Int by lazy { json["usageMaxMonths"].asInt }

            override fun shouldGetFineGrainData(): Boolean {
                return fineGrained
            }

            override fun getDataMaxDays(): Int {
                return dataDays
            }

            override fun getUsageMaxDays(): Int {
                return usageDays
            }

            override fun getUsageMaxWeeks(): Int {
                return usageWeeks
            }

            override fun getUsageMaxMonths(): Int {
                return usageMonths
            }

        }
    }
}
