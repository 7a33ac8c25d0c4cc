/*
 * Shows the widgets that can be added for one line and handles taps on them. The stateful overload
 * observes the view model's live data, passes subscriptionId and productId to its lifecycle
 * tracking, and hands the current Resource to the stateless overload, which only takes plain
 * values and callbacks. That overload builds a scaffold with a back button and wraps the body in
 * ResourceContainer with a fixture as placeholder. The content maps each widget config to a title
 * and description, draws one container per widget, then adds an explanation heading and bullet
 * list.
 */
package app.ui.lineWidgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.WidgetEventType
import app.fixtures.AccountFixtures
import app.placeholders.MultiLinePlaceholderOptions
import app.placeholders.placeholder
import app.text.SecondaryColor
import app.text.TextStyles
import app.ui.components.AppScaffold
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.BulletList
import app.ui.components.Heading5
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.ui.ralsarex.widgets.LineWidgetsViewData
import com.miletec.apps.ui.ralsarex.widgets.LineWidgetsViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import mini.Resource
import ui.ralsarex.components.renderPhoneNumberHeader
import es.joimobile.mijoimobile.R

@Composable
fun LineWidgetsScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: LineWidgetsViewModel,
    productId: String,
    subscriptionId: String,
    onBack: () -> Unit = {}
) {
    // The state starts from Resource.a() before the live data emits, so the first composition
    // already has a Resource to pass down.
    val viewData by viewModel.liveData.observeAsState(Resource.a())

    // Both ids are spread from an array into the vararg keys, so the lifecycle tracking gets the
    // subscription and product together.
    viewModel.trackViewModelLifecycle(keys = *arrayOf(subscriptionId, productId))

    // A tap on a widget calls both callbacks: the config goes to requestPinWidget, and only the
    // widget type goes to click tracking, since the index is dropped here.
    LineWidgetsScreen(
        scaffoldState = scaffoldState,
        resource = viewData,
        productId = productId,
        onClickBack = onBack,
        onWidgetConfig = { widgetConfig -> viewModel.requestPinWidget(widgetConfig) },
        onWidgetClick = { type, _ -> viewModel.trackWidgetClickEvent(type) }
    )
}

@Composable
fun LineWidgetsScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<LineWidgetsViewData>,
    productId: String,
    onClickBack: () -> Unit = {},
    onWidgetConfig: (WidgetConfig) -> Unit = {},
    onWidgetClick: (WidgetEventType, Int) -> Unit = { _, _ -> }
) {
    // Only ResourceContainer's content lambda gets the unwrapped LineWidgetsViewData.
    // AccountFixtures.emptyWidget is given to it as the placeholder.
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onClickBack,
                title = stringResource(R.string.line_widgets_link_title),
                showNavigationIcon = true
            )
        },
        content = {
            ResourceContainer(
                resource = resource,
                placeholder = AccountFixtures.emptyWidget,
                content = { data ->
                    LineWidgetsScreenContent(
                        productId = productId,
                        viewData = data,
                        onWidgetConfig = onWidgetConfig,
                        onWidgetClick = onWidgetClick
                    )
                }
            )
        }
    )
}

@Composable
fun LineWidgetsScreenContent(
    productId: String,
    viewData: LineWidgetsViewData,
    onWidgetConfig: (WidgetConfig) -> Unit = {},
    onWidgetClick: (WidgetEventType, Int) -> Unit = { _, _ -> }
) {

    // The header, widget list and explanation share one vertical scroll, so a long list pushes the
    // bullet text further down.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        renderPhoneNumberHeader(productId)

        VerticalSpacer(height = 18.dp)

        // The placeholder is sized from the heading text style, so it matches the header text it
        // covers.
        Heading5(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .placeholder(MultiLinePlaceholderOptions.fromTextStyle(TextStyles.heading.toTextStyle())),
            text = stringResource(R.string.widgets_header_text)
        )

        VerticalSpacer(height = 20.dp)

        // The else branch below returns from LineWidgetsScreenContent itself, because
        // forEachIndexed is inline. Reaching an unlisted config therefore also skips the later
        // widgets, the final spacers, the explanation title and the bullet list.
        viewData.widgetList.forEachIndexed { index, lineWidgetViewData ->

            val (title, description) = when (val widget = lineWidgetViewData.widgetConfig) {
                is WidgetConfig.BigConsumptionWidgetConfig ->
                    stringResource(R.string.widgets_big_consumption_title) to stringResource(R.string.widgets_big_consumption_text)

                is WidgetConfig.SmallConsumptionWidgetConfig ->
                    if (widget.consumptionToDisplay == Consumption.Type.MOBILE_DATA) {
                        stringResource(R.string.widgets_small_data_consumption_title) to stringResource(R.string.widgets_small_data_consumption_text)
                    } else {
                        // Every consumption type other than MOBILE_DATA gets the calls title and
                        // text.
                        stringResource(R.string.widgets_small_calls_consumption_title) to stringResource(R.string.widgets_small_calls_consumption_text)
                    }

                is WidgetConfig.PrepaidBalanceWidgetConfig ->
                    stringResource(R.string.widgets_balance_title) to stringResource(R.string.widgets_balance_text)

                // Any other widget type ends the content here
                else -> return
            }

            // The click lambda is remembered with all four captured values as keys, so it is
            // rebuilt only when the callbacks, the widget data or its position change.
            LineWidgetContainer(
                title = title,
                text = description,
                added = lineWidgetViewData.added,
                onClick = remember(onWidgetConfig, lineWidgetViewData, onWidgetClick, index) {
                    {
                        // The config callback runs before the click tracking, so a pin request is
                        // made even if tracking fails afterwards.
                        onWidgetConfig(lineWidgetViewData.widgetConfig)
                        onWidgetClick(lineWidgetViewData.widgetType, index)
                    }
                }
            )

            // Dividers go only between items: with three widgets lastIndex is 2, so dividers
            // follow indices 0 and 1 but not 2.
            if (index < viewData.widgetList.lastIndex) {
                Divider()
            }
        }

        VerticalSpacer(height = 24.dp)

        BodyMediumEmphasisLeft(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .placeholder(),
            text = stringResource(R.string.widgets_explanation_title)
        )

        VerticalSpacer(height = 12.dp)

        // Bullet texts come from a string array resource converted to a list, drawn in the body
        // style recolored to the secondary color.
        BulletList(
            modifier = Modifier.padding(horizontal = 16.dp),
            texts = stringArrayResource(R.array.widgets_string_array).toList(),
            textStyle = TextStyles.body.toTextStyle().copy(color = SecondaryColor.secondaryColor)
        )

        VerticalSpacer(height = 16.dp)
    }
}
