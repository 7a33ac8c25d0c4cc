/*
 * Binds a ServiceGroup to a callback so the callback can run with no arguments.
 */
package app.services.sublist

import app.services.ServiceGroup

class ArgCallbackWrapper(
    private val callback: (ServiceGroup) -> Unit,
    private val group: ServiceGroup,
) : () -> Unit {
    override fun invoke() {
        callback(group)
    }
}
