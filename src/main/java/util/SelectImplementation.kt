package util

import com.miletec.apps.network.ApiImplementation

/**
 * Builds the real implementation of a remote service or its local stand-in, following ApiImplementation's one
 * setting.
 */
fun <T> selectImplementation(real: () -> T, fake: () -> T): T = ApiImplementation.select(real, fake)
