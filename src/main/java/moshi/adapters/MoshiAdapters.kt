/*
 * Builds a Moshi adapter from a Kotlin KType, choosing null handling from the type's nullability.
 */
package moshi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.reflect.KType
import kotlin.reflect.javaType
import com.squareup.moshi.internal.NullSafeJsonAdapter as a_2
import com.squareup.moshi.internal.NonNullJsonAdapter as b_2

// Adapters that already wrap null handling are returned unchanged.
@ExperimentalStdlibApi
fun <T> Moshi.jsonAdapter(ktype: KType): JsonAdapter<T> {
    with(adapter<T>(ktype.javaType)) {
        return when {
            this is b_2<*> -> this
            this is a_2<*> -> this
            // A nullable type such as String? gets a null-tolerant adapter, while a non-null type
            // gets one that rejects null.
            ktype.isMarkedNullable -> nullSafe()
            else -> nonNull()
        }
    }
}
