package com.miletec.apps.ui.ralsarex

import androidx.lifecycle.ViewModel
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.provider

/**
 * Binds a view model, made anew by [creator] on each request, under its class's simple name: the
 * tag that the view-model factory and the screens' rememberViewModel look it up by.
 */
inline fun <reified VM : ViewModel> DI.Builder.bindViewModel(noinline creator: NoArgBindingDI<Any>.() -> VM) {
    bind<VM>(tag = VM::class.java.simpleName) with provider(creator)
}
