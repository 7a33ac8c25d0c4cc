// Stands in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry serves.
// The project's parameter template is fetched from the URL that the setting `firebase.remoteconfig.url` names
// (the replacement server's /remote-config); without it the values are the defaults the app or a test sets.
// fetchAndActivate and activate make the fetched values, over the defaults, the active ones, and a change of an
// already active value is told to the config-update listeners.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.gson.JsonParser
import java.io.IOException
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseRemoteConfig private constructor() {
    private var defaults: Map<String, String> = emptyMap()
    private var active: Map<String, String> = emptyMap()
    private var fetched: Map<String, String> = emptyMap()
    private val listeners = CopyOnWriteArrayList<ConfigUpdateListener>()

    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    /** The active values, over the defaults not activated yet. */
    val all: Map<String, FirebaseRemoteConfigValue>
        @Synchronized get() = (defaults + active).mapValues { FirebaseRemoteConfigValue(it.value) }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Replaces the defaults; listeners hear of the keys whose active value they change. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        val changed = synchronized(this) {
            this.defaults = defaults.mapValues { it.value.toString() }
            active.keys.filter { this.defaults[it] != active[it] }.toSet()
        }
        if (changed.isNotEmpty()) listeners.forEach { it.onUpdate(ConfigUpdate(changed)) }
        return Tasks.forResult(null)
    }

    /** Completes with true when the values it activated differ from those active before. */
    @Synchronized
    fun activate(): Task<Boolean> {
        val next = defaults + fetched
        val changed = active != next
        active = next
        return Tasks.forResult(changed)
    }

    /** Fetches the template's parameters (a JSON value stays its JSON text), then activates them. */
    fun fetchAndActivate(): Task<Boolean> {
        val url = System.getProperty(TEMPLATE_URL_PROPERTY)
            ?: return synchronized(this) { fetched = emptyMap(); activate() }
        return try {
            val parameters = JsonParser.parseString(URL(url).readText()).asJsonObject.getAsJsonObject("parameters")
            val values = parameters.entrySet().associate { (key, value) ->
                key to if (value.isJsonPrimitive) value.asString else value.toString()
            }
            synchronized(this) { fetched = values }
            activate()
        } catch (e: IOException) {
            Tasks.forException(FirebaseRemoteConfigException("Fetch failed: ${e.message}", FirebaseRemoteConfigException.Code.UNKNOWN))
        }
    }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners.add(listener)
        return ConfigUpdateListenerRegistration { listeners.remove(listener) }
    }

    companion object {
        /** The setting that names the URL of the parameter template. */
        const val TEMPLATE_URL_PROPERTY = "firebase.remoteconfig.url"

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 12 * 60 * 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply {
            require(seconds >= 0) { "Minimum interval between fetches has to be a non-negative number. $seconds is an invalid argument" }
            minimumFetchIntervalInSeconds = seconds
        }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    fun asString(): String = value

    fun asLong(): Long = value.trim().toLongOrNull()
        ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a long.")

    fun asBoolean(): Boolean = when (value.trim().lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        "0", "false", "f", "no", "n", "off", "" -> false
        else -> throw IllegalArgumentException("[Value: $value] cannot be interpreted as a boolean.")
    }
}

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

class FirebaseRemoteConfigException(message: String, val code: Code) : FirebaseException(message) {
    enum class Code { UNKNOWN }
}
