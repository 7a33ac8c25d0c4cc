package app.services.sublist

import app.services.ServiceSubgroup

/**
 * Stateless ServiceSubgroup consumer whose invoke leaves the subgroup untouched.
 */
object NoOpEConsumer : (ServiceSubgroup) -> Unit {
    override fun invoke(subgroup: ServiceSubgroup) {
        // no-op
    }
}
