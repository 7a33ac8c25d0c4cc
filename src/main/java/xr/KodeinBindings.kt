package xr

import org.kodein.di.DI
import org.kodein.di.bindings.BindingDI
import org.kodein.di.bindings.InSet
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton
import org.kodein.type.TypeToken

// Names of Kodein's org.kodein.di.bindings API.

typealias k_2<C> = NoArgBindingDI<C>
typealias NoArgBindingDI<C> = org.kodein.di.bindings.NoArgBindingDI<C>
typealias c_2<C> = BindingDI<C>
typealias a0_2<C, T> = Singleton<C, T>
typealias o_2<C, T> = Provider<C, T>

/** The file facade of Kodein's set bindings: `a` is `InSet`. */
object y_2 {
    fun <T : Any> a(binder: DI.Builder.TypeBinder<T>, setType: TypeToken<Set<T>>) = binder.InSet(setType)
}
