/*
 * Registers the widget feature's Kodein bindings. A singleton WidgetStore is also added to the
 * shared BaseStore set, and WidgetController is exposed as WidgetRepository. The platform
 * AppWidgetManager is bound too, along with a set of renderers keyed by widget config class. Four
 * network APIs are bound under a widget-specific tag. All bindings are singletons, so each is
 * built once per container when first requested.
 */
package com.miletec.apps.domain.widget

import android.appwidget.AppWidgetManager
import app.core.realOrFake
import com.miletec.apps.network.balances.BalancesApi
import com.miletec.apps.network.balances.BalancesApiFake
import com.miletec.apps.network.consumption.ConsumptionApi
import com.miletec.apps.network.consumption.ConsumptionApiFake
import com.miletec.apps.network.invoices.InvoicesApi
import com.miletec.apps.network.invoices.InvoicesApiFake
import com.miletec.apps.network.products.ProductsApi
import com.miletec.apps.network.products.ProductsApiFake
import app.kodein.DiModuleProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSet
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit
import app.dispatch.BaseStore
import app.widget.WidgetRepository
import kotlin.reflect.KClass

object WidgetDIModule : DiModuleProvider() {
    /**
     * The API bindings, the Retrofit they read and four WidgetController arguments all use this
     * tag, so every use must agree.
     */
    private const val WIDGET_SERVICE_TAG = "ragnarok_service_widget"

    override val builder: DI.Builder.() -> Unit = {
        bind<WidgetStore>() with singleton { WidgetStore(instance()) }
        bind<BaseStore<*>>().inSet() with singleton { instance<WidgetStore>() }
        bind<WidgetRepository>() with singleton {
            // Positions four to seven resolve with the widget tag, so those constructor parameters
            // must have types bound under that tag, such as the APIs below.
            WidgetController(
                instance(),
                instance(),
                instance(),
                instance(tag = WIDGET_SERVICE_TAG),
                instance(tag = WIDGET_SERVICE_TAG),
                instance(tag = WIDGET_SERVICE_TAG),
                instance(tag = WIDGET_SERVICE_TAG),
                instance(),
                instance(),
                instance()
            )
        }
        bind<AppWidgetManager>() with singleton {
            // The argument is resolved by the inferred parameter type, so a Context binding must
            // exist in the container.
            AppWidgetManager.getInstance(instance())
        }

        // Renderers keyed by the widget config class they draw
        bindSet<Pair<KClass<*>, WidgetRenderer>>()

        bind<Pair<KClass<*>, WidgetRenderer>>().inSet() with singleton {
            // Renderer lookup by config class needs these exact KClass keys; a config type with no
            // pair here has no renderer in the set.
            WidgetConfig.BigConsumptionWidgetConfig::class to BigConsumptionWidgetRenderer(
                instance()
            )
        }

        bind<Pair<KClass<*>, WidgetRenderer>>().inSet() with singleton {
            WidgetConfig.SmallConsumptionWidgetConfig::class to AppWidgetRenderer(
                instance()
            )
        }

        bind<Pair<KClass<*>, WidgetRenderer>>().inSet() with singleton {
            WidgetConfig.PrepaidBalanceWidgetConfig::class to PrepaidBalanceWidgetRenderer(
                instance()
            )
        }

        bind<Pair<KClass<*>, WidgetRenderer>>().inSet() with singleton {
            WidgetConfig.LatestInvoiceWidgetConfig::class to LatestInvoiceWidgetRenderer(
                instance()
            )
        }

        bind<ConsumptionApi>(tag = WIDGET_SERVICE_TAG) with singleton {
            // The tagged Retrofit is looked up inside the first lambda, so it is resolved only if
            // that lambda runs.
            realOrFake(
                { instance<Retrofit>(tag = WIDGET_SERVICE_TAG).create(ConsumptionApi::class.java) },
                { ConsumptionApiFake() }
            )
        }
        bind<ProductsApi>(tag = WIDGET_SERVICE_TAG) with singleton {
            realOrFake(
                { instance<Retrofit>(tag = WIDGET_SERVICE_TAG).create(ProductsApi::class.java) },
                { ProductsApiFake() }
            )
        }
        bind<InvoicesApi>(tag = WIDGET_SERVICE_TAG) with singleton {
            realOrFake(
                { instance<Retrofit>(tag = WIDGET_SERVICE_TAG).create(InvoicesApi::class.java) },
                { InvoicesApiFake() }
            )
        }
        bind<BalancesApi>(tag = WIDGET_SERVICE_TAG) with singleton {
            realOrFake(
                { instance<Retrofit>(tag = WIDGET_SERVICE_TAG).create(BalancesApi::class.java) },
                { BalancesApiFake() }
            )
        }
    }
}
