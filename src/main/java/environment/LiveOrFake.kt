package environment

import com.miletec.apps.network.ApiImplementation

/**
 * Binds the live backend API or its fake, following ApiImplementation's one setting.
 */
fun <T> liveOrFake(orLive: () -> T, orFake: () -> T): T = ApiImplementation.select(orLive, orFake)
