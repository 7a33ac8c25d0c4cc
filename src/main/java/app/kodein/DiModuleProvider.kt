package app.kodein

import org.kodein.di.DI

/**
 * Use this base class to group overrides (providers) for a given [DI.Module].
 */
abstract class DiModuleProvider {

    /**
     * Bindings applied to the [DI.Builder] of the module returned by [create].
     */
    abstract val builder : DI.Builder.() -> Unit

    /**
     * The module name is the concrete subclass's simple name; an anonymous subclass has none and
     * throws.
     */
    fun create(): DI.Module =
        DI.Module(this::class.simpleName!!, init = builder)

}
