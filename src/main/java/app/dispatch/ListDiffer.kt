/*
 * Diffs two lists index by index. Only indices whose element diff is non-null are kept, each
 * numbered and indented inside brackets.
 */
package app.dispatch

import kotlin.math.max

class ListDiffer<T : List<Any?>> : DiffAdapter<T> {
    override fun diff(a: T, b: T, indent: String): String {
        val sb = StringBuilder()
        val m = a.size
        val n = b.size
        // The inclusive range reaches one index past the longer list, where both sides are null.
        for (i in 0..max(m, n)) {
            val sd = a.getOrNull(i).diff(b.getOrNull(i), indent)
            sd ?: continue
            sb.append("\n$i: $sd")
        }
        return "[${sb.toString().prependIndent(indent)}\n]"
    }

    companion object {
        val instance = ListDiffer<List<Any?>>()
    }
}
