/*
 * Turns "v1.2.3" into 10203 as major*10000 + minor*100 + patch, with missing parts counting as 0,
 * and returns -1 for null or when no part parses.
 */
package com.miletec.apps.ui.utils

fun String?.parseVersionCode(): Int {
    val ints = this?.replace("v", "")?.split('.')?.mapNotNull { it.toIntOrNull() }

    return if (ints.isNullOrEmpty()) {
        -1
    } else {
        ((ints.getOrNull(0) ?: 0) * 10000) + ((ints.getOrNull(1) ?: 0) * 100) + (ints.getOrNull(2)
            ?: 0)
    }
}
