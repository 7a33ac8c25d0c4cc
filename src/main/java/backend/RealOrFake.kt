package backend

import com.miletec.apps.network.ApiImplementation

/**
 * Binds the real backend API or its fake, following ApiImplementation's one setting.
 */
fun <T> realOrFake(real: () -> T, fake: () -> T): T = ApiImplementation.select(real, fake)
