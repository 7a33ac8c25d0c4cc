/*
 * Map helpers that return new maps rather than changing the receiver, plus conversion of
 * string-keyed maps into a Bundle.
 */
package app.util

import android.os.Bundle
import androidx.core.os.bundleOf

public fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    // LinkedHashMap keeps the kept entries in the source map's iteration order.
    val result = LinkedHashMap<K, V>()
    for ((k, v) in this) {
        if (v != null) result.put(k, v)
    }
    return result
}

public fun <K, V> Map<K, V>.plus(key: K, value: V): Map<K, V> =
    this.toMutableMap().apply { put(key, value) }

public fun <K, V : Any> Map<K, V>.plusIfNotNull(key: K, value: V?): Map<K, V> =
    this.toMutableMap().apply {
        if (key != null && value != null) put(key, value)
    }

public fun Map<String, *>.toBundle(): Bundle =
    bundleOf(*this.entries.map { (key, value) -> key to value }.toTypedArray())
