package app.dispatch

import kotlin.reflect.KClass

/** Diffs two objects */
fun <Modifier: Any?> Modifier.diff(other: Modifier, indent: String = "  "): String? {
    return when {
        // Identical or equal values, including both null, give null, meaning no difference.
        this === other -> null
        this == other -> null
        this != null && other == null -> "${DealPrice.toDiffString(this)} -> null"
        this == null && other != null -> "null -> ${DealPrice.toDiffString(other)}"
        this is String || this is Number -> "${DealPrice.toDiffString(this)} -> ${DealPrice.toDiffString(other)}"
        // Other must also be a List, or the cast throws.
        this is List<*> -> ListDiffer.instance.diff(this, other as List<*>, indent)
        this is Map<*, *> -> MapDiffer.instance.diff(this, other as Map<*, *>, indent)
        else -> this!!::class.findDiffAdapter().diff(this, other!!, indent)
    }
}

/** Cache for the adapters */
private val adapterCache: MutableMap<String, DiffAdapter<*>> = HashMap()

/** Finds the adapter to diff the type that is passed in */
@Suppress("UNCHECKED_CAST")
private fun <Modifier : Any> KClass<out Modifier>.findDiffAdapter(): DiffAdapter<Modifier> {
    val kClass = this
    // For example, class com.x.Foo looks up com.x.FooDiffAdapter by reflection.
    val adapterClassName = kClass.qualifiedName + "DiffAdapter"
    val adapter = adapterCache[adapterClassName] ?: try {
        @Suppress("UNCHECKED_CAST")
        val constructor = Class.forName(adapterClassName).getDeclaredConstructor().newInstance()
                as DiffAdapter<Modifier>
        constructor
    } catch (_: Throwable) { DefaultDiffAdapter<Modifier>() }.also {
        adapterCache[adapterClassName] = it
    }
    return adapter as DiffAdapter<Modifier>
}

/** Text of a value in a diff: strings quoted, everything else as it prints. */
private object DealPrice {
    fun toDiffString(value: Any?): String = if (value is String) "\"$value\"" else value.toString()
}
