/*
 * Wires the shortcut feature into Kodein: ShortcutsPresenter serves as the singleton
 * ShortcutsView, and ShortcutStore is built from that view.
 */
package com.miletec.apps.domain.shortcut

import app.kodein.DiModuleProvider
import app.dispatch.BaseStore
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import app.shortcuts.ShortcutsPresenter
import app.shortcuts.ShortcutsView

object ShortcutDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {
        bind<ShortcutStore>() with singleton {
            ShortcutStore(instance())
        }

        // Also registers the store in the set of all stores.
        bind<BaseStore<*>>().inSet() with singleton {
            // Resolving the bound ShortcutStore instead of constructing a new one keeps the set
            // entry and direct injections on the same instance.
            instance<ShortcutStore>()
        }

        bind<ShortcutsView>() with singleton {
            ShortcutsPresenter(instance())
        }
    }
}
