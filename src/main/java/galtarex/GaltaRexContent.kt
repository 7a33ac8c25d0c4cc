/*
 * Shows a GaltaRexViewData resource through ResourceContainer, which gets preview history data as
 * its placeholder and the onClick callback as its retry action. Once loaded, the data's
 * consumptionList is drawn as a lazy list with dividers inside a full-width, top-aligned column.
 */
package galtarex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.fixtures.PreviewData
import app.ui.components.ResourceContainer
import com.miletec.apps.ui.ralsarex.dailyconsumption.LazyConsumptionList
import com.miletec.apps.ui.ralsarex.home.prepaid.history.GaltaRexViewData
import mini.Resource

@Composable
fun GaltaRexContent(
    modifier: Modifier = Modifier,
    resource: Resource<GaltaRexViewData>,
    onClick: () -> Unit = {}
) {
    // onClick doubles as the retry handler, so with the default empty lambda a retry does nothing.
    ResourceContainer(
        resource = resource,
        onRetry = onClick,
        placeholder = PreviewData.PrepaidPreview.history,
        content = {
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LazyConsumptionList(
                    modifier = Modifier,
                    appUtils = null,
                    listItemModel = it.consumptionList,
                    showDividers = true
                )
            }
        }
    )
}
