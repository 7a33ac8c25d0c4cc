package org.kodein.di

// Kodein's file facade DIAwareKt under its minified name: `f` is the `direct` property.
object d_2 {
    fun f(aware: DIAware): DirectDI = aware.direct
}
