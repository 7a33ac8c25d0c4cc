/*
 * Binds a ServiceSubgroup to a callback so it runs as a no-argument function.
 */
package app.services.sublist

import app.services.ServiceSubgroup

class ArgCallbackWrapperB(
    private val callback: (ServiceSubgroup) -> Unit,
    private val subgroup: ServiceSubgroup,
) : () -> Unit {
    override fun invoke() {
        callback(subgroup)
    }
}
