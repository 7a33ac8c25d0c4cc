/*
 * Sets up the Android application object for the main process. Outside the SDK process, onCreate
 * initializes Firebase and AppContainer, then calls initStores. initStores fills the DI container
 * from a fixed list of modules plus an optional extra one. It then takes the stores and the
 * dispatcher from the container, subscribes them, initializes each store and adds logging
 * middleware. After that, onCreate grants a slice permission, plants a Crashlytics logging tree
 * and starts the locale controller. The stores, subscriptions and dispatcher live in lateinit
 * fields that only initStores assigns, so reading them before it runs throws.
 */
package com.miletec.apps

import android.app.Application
import android.net.Uri
import com.zalrobex.weplansdk.WeplanSdk
import com.miletec.apps.domain.authn.AuthNDIModule
import com.miletec.apps.domain.balances.PrepaidBalanceDIModule
import com.miletec.apps.domain.bonus.BonusDIModule
import com.miletec.apps.domain.consumption.ConsumptionDIModule
import com.miletec.apps.domain.datacollection.DataCollectionDIModule
import com.miletec.apps.domain.device.DevicesDIModule
import com.miletec.apps.domain.downloads.DownloadsDIModule
import com.miletec.apps.domain.error.ErrorHandlerDIModule
import com.miletec.apps.domain.invoices.InvoicesDIModule
import com.miletec.apps.domain.libraries.LibrariesDIModule
import com.miletec.apps.domain.localization.LocaleDIModule
import com.miletec.apps.domain.pushnotifications.PushNotificationsDIModule
import com.miletec.apps.domain.remoteconfig.RemoteConfigDIModule
import com.miletec.apps.domain.services.ServicesDIModule
import com.miletec.apps.domain.shortcut.ShortcutDIModule
import com.miletec.apps.domain.storage.StorageDIModule
import com.miletec.apps.domain.support.SupportDIModule
import com.miletec.apps.domain.tariff.ProductsDIModule
import com.miletec.apps.domain.user.UserDIModule
import com.miletec.apps.domain.usernotifications.UserNotificationsDIModule
import com.miletec.apps.domain.userpreferences.UserPreferencesDIModule
import com.miletec.apps.domain.widget.WidgetDIModule
import com.google.firebase.FirebaseApp
import com.miletec.apps.firebase.FirebaseDIModule
import com.miletec.apps.firebase.analytics.AnalyticsDIModule
import com.miletec.apps.firebase.ids.FirebaseIdsDIModule
import com.miletec.apps.network.RagnarokNetworkDIModule
import com.miletec.apps.network.auth.TokenRefreshDIModule
import com.miletec.apps.network.connection.NetworkConnectionDIModule
import com.miletec.apps.network.interceptors.InterceptorsDIModule
import com.miletec.apps.ui.ralsarex.ViewModelsDIModule
import com.miletec.apps.ui.ralsarex.promotions.WebViewDIModule
import com.miletec.apps.ui.ralsarex.ratings.RatingDIModule
import com.miletec.apps.ui.ralsarex.ratings.RatingRepositoryDIModule
import com.miletec.apps.ui.utils.UtilsDIModule
import com.miletec.apps.ui.widget.WidgetViewModelsDIModule
import app.core.CrashReporter
import app.dispatch.BaseStore
import app.dispatch.Dispatcher
import app.dispatch.LoggingMiddleware
import app.dispatch.StoreSubscriber
import app.dispatch.diff
import app.fixtures.AppContainer
import app.fixtures.DIApplication
import app.fixtures.CrashlyticsTree
import locale.LocaleController
import logging.AppLogger
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import app.util.getVoiceInteractionServicePackage
import androidx.slice.SliceManager
import org.kodein.di.conf.ConfigurableDI
import java.io.Closeable

class App : DIApplication() {
    /**
     * The true flag makes the container mutable, so initStores can clear it and add imports to it
     * again after instances have already been retrieved.
     */
    override val di = ConfigurableDI(true)
    /**
     * When set before initStores runs, this module is imported after the fixed list with
     * overriding allowed. Its bindings can then replace those of the same type.
     */
    var diModule: DI.Module? = null

    lateinit var stores: List<BaseStore<*>>
    /**
     * Holds the handle returned by StoreSubscriber.subscribe; it is closed before any rebuild.
     */
    lateinit var storeSubscriptions: Closeable
    lateinit var dispatcher: Dispatcher

    // Grants the voice interaction service access to the app's content URIs.
    private fun registerPackageProvider() {
        try {
            val voiceInteractionServicePackage = packageManager.getVoiceInteractionServicePackage()
            // A null package means no voice interaction service was found, so no permission is
            // granted.
            if (voiceInteractionServicePackage != null) {
                val auth = "es.joimobile.mijoimobile"
                // The URI carries only a scheme and an authority, with no path, so the grant is
                // made on that authority's root URI.
                val builder = Uri.Builder().scheme("content").authority(auth)
                SliceManager.getInstance(this).grantSlicePermission(voiceInteractionServicePackage, builder.build())
            }
        } catch (error: Exception) {
            AppLogger.tree.d(error)
        }
    }

    // Rebuilds the DI container and the stores, releasing the previous ones.
    private fun initStores() {
        // The isInitialized checks tell the first run from a rebuild. The subscriptions are closed
        // before the stores they feed.
        if (::storeSubscriptions.isInitialized) {
            this.storeSubscriptions.close()
        }

        if (::stores.isInitialized) {
            this.stores.forEach { it.close() }
        }

        // Clearing first means a repeated run starts from an empty container rather than adding
        // bindings on top of the previous set.
        di.clear()
        AppContainer.bindAllDependencies(
            di = di,
            allowOverride = false,
            AppDIModule.create(),
            TokenRefreshDIModule.create(),
            InterceptorsDIModule.create(),
            RagnarokNetworkDIModule.create(),
            NetworkConnectionDIModule.create(),
            AuthNDIModule.create(),
            UserDIModule.create(),
            UserPreferencesDIModule.create(),
            InvoicesDIModule.create(),
            ConsumptionDIModule.create(),
            WidgetDIModule.create(),
            DownloadsDIModule.create(),
            StorageDIModule.create(),
            ServicesDIModule.create(),
            FirebaseDIModule.create(),
            AnalyticsDIModule.create(),
            BonusDIModule.create(),
            DevicesDIModule.create(),
            RemoteConfigDIModule.create(),
            RatingDIModule.create(),
            RatingRepositoryDIModule.create(),
            PrepaidBalanceDIModule.create(),
            LocaleDIModule.create(),
            PushNotificationsDIModule.create(),
            UserNotificationsDIModule.create(),
            ProductsDIModule.create(),
            DataCollectionDIModule.create(),
            ShortcutDIModule.create(),
            LibrariesDIModule.create(),
            SupportDIModule.create(),
            FirebaseIdsDIModule.create(),
            ViewModelsDIModule.create(),
            WidgetViewModelsDIModule.create(),
            WebViewDIModule.create(),
            ErrorHandlerDIModule.create(),
            UtilsDIModule.create()
        )

        // The second argument allows override, so the extra module wins over any same-typed
        // binding from the list above.
        this.diModule?.let { this.di.addImport(it, true) }
        val direct = di.direct
        // All stores bound into the set are fetched and copied to a list, so later iterations use
        // one fixed order.
        this.stores = direct.instance<Set<BaseStore<*>>>().toList()
        this.dispatcher = direct.instance<Dispatcher>()
        this.storeSubscriptions = StoreSubscriber.subscribe(this.dispatcher, this.stores)
        this.stores.forEach { it.initialize() }

        // The middleware is added only after every store has initialized, so it does not log
        // dispatches made during initialize().
        this.dispatcher.addMiddleware(
            LoggingMiddleware(
                stores = this.stores,
                action2string = { oldState, newState ->
                    oldState.diff(newState) ?: "$oldState -> $newState"
                },
                log = { _, tag, message: String ->
                    AppLogger.tree.tag(tag).log(message)
                    CrashReporter.logMessage(message)
                }
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        // In the SDK process none of this setup runs, so the container, stores and lateinit fields
        // stay unset there.
        if (!WeplanSdk.isSdkProcess(this)) {

            // The default FirebaseApp (Crashlytics and the other Firebase services the container
            // binds need it) is normally made by the FirebaseInitProvider of the merged manifest
            // before onCreate; a host that creates no providers first gets it made here, from the
            // same google-services values. When it already exists this returns it unchanged.
            FirebaseApp.initializeApp(this)

            // AppContainer is initialized before initStores, which binds all the modules through
            // it.
            AppContainer.initialize(
                context = this,
            )
            initStores()
            registerPackageProvider()

            // The tree takes the container built by initStores, so it can only be planted after
            // that call. Log calls made earlier do not pass through it.
            AppLogger.tree.plant(
                CrashlyticsTree(di),
            )
            val direct = di.direct
            // The locale controller is resolved from the newly built container and started as the
            // last startup step.
            direct.instance<LocaleController>().init()
        }
    }

}
