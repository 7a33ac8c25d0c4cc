/*
 * Suspendable predicate that is true once a Resource reports isTerminal.
 */
package com.miletec.apps.ui.ralsarex.plans

import mini.Resource

class ResourceTerminalChecker : suspend (Resource<*>) -> Boolean {

    override suspend fun invoke(resource: Resource<*>): Boolean {
        return resource.isTerminal()
    }
}
