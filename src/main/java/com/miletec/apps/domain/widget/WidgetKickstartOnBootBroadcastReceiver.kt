/*
 * Starts widget refresh after the device boots by dispatching KickstartWidgetsOnBootAction through
 * the Dispatcher, which is resolved lazily from the application's DI container.
 */
package com.miletec.apps.domain.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.fixtures.AppContainer
import app.dispatch.Dispatcher
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

@Suppress("unused")
class WidgetKickstartOnBootBroadcastReceiver : BroadcastReceiver(), DIAware {
    private val dispatcher: Dispatcher by instance()

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other broadcast action is ignored.
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED) return
        dispatcher.dispatchIn(KickstartWidgetsOnBootAction, AppContainer.getDependencyContainer())
    }

    override val di: DI
        get() = AppContainer.getApp().di
}
