package app.services.sublist

import app.services.BaseService

/**
 * Stateless singleton that accepts a BaseService and does no work with it.
 */
object NoOpCConsumer : (BaseService) -> Unit {
    override fun invoke(service: BaseService) {
        // no-op
    }
}
