package app.dispatch

/** Diffs two maps key by key, listing the keys whose values differ. */
class MapDiffer<T : Map<*, *>> : DiffAdapter<T> {
    override fun diff(a: T, b: T, indent: String): String {
        val sb = StringBuilder()
        for (key in a.keys + b.keys) {
            val sd = a[key].diff(b[key], indent) ?: continue
            sb.append("\n$key: $sd")
        }
        return "{${sb.toString().prependIndent(indent)}\n}"
    }

    companion object {
        val instance = MapDiffer<Map<*, *>>()
    }
}
