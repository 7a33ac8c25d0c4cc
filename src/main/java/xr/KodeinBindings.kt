package xr

// Names of Kodein's org.kodein.di.bindings API.

typealias NoArgBindingDI<C> = org.kodein.di.bindings.NoArgBindingDI<C>
