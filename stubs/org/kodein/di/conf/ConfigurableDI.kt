// Stands in for Kodein's ConfigurableDI (artifact kodein-di-conf, not served for Kodein 7.20):
// a DI container whose modules are added after it is created, built on first use and rebuilt
// after each change (when mutable).
package org.kodein.di.conf

import org.kodein.di.DI
import org.kodein.di.DIContainer

class ConfigurableDI(val mutable: Boolean = false) : DI {

    private val imports = mutableListOf<Pair<DI.Module, Boolean>>()

    @Volatile
    private var built: DI? = null

    private fun instance(): DI = built ?: synchronized(this) {
        built ?: DI {
            imports.forEach { (module, allowOverride) -> import(module, allowOverride = allowOverride) }
        }.also { built = it }
    }

    override val container: DIContainer get() = instance().container

    /** Adds [module] to the configuration; a built container is rebuilt on next use when mutable. */
    fun addImport(module: DI.Module, allowOverride: Boolean = false) = synchronized(this) {
        check(built == null || mutable) { "The DI container is already built and not mutable" }
        imports += module to allowOverride
        built = null
    }

    /** Removes every module; the container is rebuilt empty on next use. */
    fun clear() = synchronized(this) {
        check(built == null || mutable) { "The DI container is already built and not mutable" }
        imports.clear()
        built = null
    }
}
