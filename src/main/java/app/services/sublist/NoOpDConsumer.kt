package app.services.sublist

import app.services.ServiceGroup

/**
 * Stateless ServiceGroup consumer that ignores the group it is handed.
 */
object NoOpDConsumer : (ServiceGroup) -> Unit {
    override fun invoke(group: ServiceGroup) {
        // no-op
    }
}
