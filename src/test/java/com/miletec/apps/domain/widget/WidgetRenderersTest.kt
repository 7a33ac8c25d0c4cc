/*
 * Drives the widget renderers against widgets created through Robolectric's AppWidgetManager
 * shadow, then reads back the views the shadow holds for each widget. Each test creates a widget
 * for a provider class and layout, passes a WidgetData record to a renderer's renderData with
 * UpdateMode.DATA, and looks up views by id in the result of getViewFor. The shared fixtures are a
 * data consumption of 10 GB with 4 GB and an unlimited calls consumption. Both big-widget tests
 * use them, and the second marks the data usage UNKNOWN.
 */
package com.miletec.apps.domain.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.balances.BalanceType
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.network.products.PriceInfo
import com.miletec.apps.network.products.TariffStatus
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Date

/**
 * The widgets' drawing rules: what the consumption renderers put into a widget on the home screen for a
 * line's usage, and for a prepaid plan that was not renewed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetRenderersTest {

    /**
     * These are getters, not stored values, so each access fetches the context and the manager of
     * the Robolectric environment of the running test.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private val appWidgetManager get() = AppWidgetManager.getInstance(context)

    /**
     * 1024³ = 1 073 741 824 bytes. The leading Long keeps 10 * gigabyte, about 10.7 billion, from
     * overflowing Int.
     */
    private val gigabyte = 1024L * 1024 * 1024
    /**
     * With amounts of 10 GB and 4 GB, the first test expects 10 in the remaining-data text and an
     * amount starting with 6, that is 10 − 4.
     */
    private val data = Consumption("600000001", Consumption.Type.MOBILE_DATA, 10 * gigabyte, 4 * gigabyte, Consumption.UsageType.KNOWN, Date(), Date())
    /**
     * The quota is UNLIMITED_AMOUNT, so the calls slot is expected to show the unlimited string
     * instead of a count.
     */
    private val calls = Consumption("600000001", Consumption.Type.MOBILE_CALL, Consumption.UNLIMITED_AMOUNT, 600, Consumption.UsageType.KNOWN, Date(), Date())

    /**
     * Reads a TextView's text by id. The !! throws NullPointerException, failing the test, if the
     * inflated layout has no such view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theBigWidgetShowsDataLeftOfThePlanAndUnlimitedCalls() {
        // createWidget binds a new id to the provider class and inflates the given layout.
        // getViewFor later returns this view as the renderer left it.
        val widgetId = shadowOf(appWidgetManager).createWidget(ConsumptionWidgetAppProvider::class.java, R.layout.big_consumption_widget)

        BigConsumptionWidgetRenderer(appWidgetManager).renderData(
            context, widgetId, WidgetService.UpdateMode.DATA,
            WidgetData.BigConsumptionWidgetData(widgetId, "600000001", listOf(calls, data), emptyList(), null)
        )

        // A null here would mean no update reached this widget id.
        val widget = shadowOf(appWidgetManager).getViewFor(widgetId)!!
        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.big_consumption_widget_data)!!.visibility)
        assertEquals("600000001", widget.text(R.id.consumption_widget_phone_number))
        // Data comes first whatever the order of the list.
        assertTrue(widget.text(R.id.consumption_widget_data_remaining_text).contains("10"))
        // A quota of 10 GB with 4 GB used leaves 6 GB, so only the leading digit is checked and
        // the unit text that follows is ignored.
        assertTrue(widget.text(R.id.consumption_widget_data_remaining_amount).startsWith("6"))
        assertEquals(context.getString(R.string.line_usage_calls_unlimited_value), widget.text(R.id.consumption_widget_calls_remaining_amount))
        // Checks through the ImageView's shadow that the renderer set an image on the progress
        // bar.
        assertNotNull(shadowOf(widget.findViewById<ImageView>(R.id.consumption_widget_data_progress_bar)!!.drawable))
    }

    @Test
    fun theBigWidgetKeepsTheCallsInTheirSlotWhenTheDataUsageIsUnknown() {
        val widgetId = shadowOf(appWidgetManager).createWidget(ConsumptionWidgetAppProvider::class.java, R.layout.big_consumption_widget)

        // copy changes only usageType and keeps the amounts. With the unknown data listed first,
        // the test checks that calls still land in their own slot.
        BigConsumptionWidgetRenderer(appWidgetManager).renderData(
            context, widgetId, WidgetService.UpdateMode.DATA,
            WidgetData.BigConsumptionWidgetData(widgetId, "600000001", listOf(data.copy(usageType = Consumption.UsageType.UNKNOWN), calls), emptyList(), null)
        )

        val widget = shadowOf(appWidgetManager).getViewFor(widgetId)!!
        assertEquals(context.getString(R.string.line_usage_calls_unlimited_value), widget.text(R.id.consumption_widget_calls_remaining_amount))
    }

    @Test
    fun aSmallWidgetOfAnExpiredPrepaidPlanTellsItWasNotRenewed() {
        // The small widget has its own provider and layout, and it is drawn by AppWidgetRenderer
        // instead of the big renderer.
        val widgetId = shadowOf(appWidgetManager).createWidget(SmallConsumptionWidgetAppProvider::class.java, R.layout.small_consumption_widget)
        // A MAIN balance with status EXPIRED and a zero first amount. The PriceInfo and the date
        // are not read by the assertions.
        val expired = Balance(
            BigDecimal.ZERO, PriceInfo(BigDecimal.TEN, BigDecimal.TEN, BigDecimal.ZERO, BigDecimal.ZERO), null, Date(),
            TariffStatus.EXPIRED, BalanceType.MAIN
        )

        AppWidgetRenderer(appWidgetManager).renderData(
            context, widgetId, WidgetService.UpdateMode.DATA,
            WidgetData.SmallConsumptionWidgetData(widgetId, "600000001", "S1", data, emptyList(), true, expired)
        )

        val widget = shadowOf(appWidgetManager).getViewFor(widgetId)!!
        // The remaining-amount slot shows the not-renewed string where an amount would go, even
        // though the data consumption is passed too.
        assertEquals(context.getString(R.string.home_prepaid_not_renewed_value), widget.text(R.id.consumption_widget_data_remaining_amount))
        // No add-ons for prepaid lines, and no day count without an active plan.
        assertEquals(View.GONE, widget.findViewById<View>(R.id.consumption_widget_data_bonus_link)!!.visibility)
        assertEquals(View.GONE, widget.findViewById<View>(R.id.consumption_widget_remaining_days)!!.visibility)
    }
}
