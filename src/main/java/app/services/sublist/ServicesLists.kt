/*
 * Draws a line's services as Compose columns of tappable rows. servicesGroupList gives one row per
 * group, and servicesSubgroupList one row per service of an opened group, sorted first by category
 * key and then within each category. Both paths end in serviceListRow, which turns off taps while
 * LocalLoadingState is true. A row's status subtitle comes from ServiceStatus.isEnabled, and a row
 * has no subtitle when the service has no status.
 */
package app.services.sublist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.placeholders.LocalLoadingState
import app.placeholders.withPlaceholder
import app.services.BaseService
import app.services.ServiceGroup
import app.services.ServiceSubgroup
import app.text.AppColors
import app.ui.components.AppIcon
import app.ui.components.BodySmallMediumEmphasisLeft
import app.ui.components.Heading5
import app.util.getGroupLockRes
import app.util.getOffLabelRes
import app.util.getOnLabelRes
import app.util.getTitleRes
import com.miletec.apps.domain.services.ServiceGroupType
import com.miletec.apps.ui.ralsarex.services.ServicesListViewData
import com.miletec.apps.ui.ralsarex.services.ServicesSublistViewData
import es.joimobile.mijoimobile.R

/**
 * The service groups of a line, one row each in the view data's order: a single service shows its
 * title and its on/off label, a call-blocking or high-cost group the group's title (its services
 * are listed in the sublist it opens).
 */
@Composable
fun servicesGroupList(viewData: ServicesListViewData, onServiceGroupClick: (ServiceGroup) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().background(AppColors.palette.surface)) {
        // Rows keep the order of viewData.servicesGroups, and nothing here filters or sorts them.
        viewData.servicesGroups.forEach { serviceGroup ->
            when (serviceGroup.type) {
                // The click passes the whole group rather than its service, so the caller chooses
                // what to open for each group type.
                ServiceGroupType.SINGLE_SERVICE -> serviceRow(
                    service = serviceGroup.service,
                    onClick = { onServiceGroupClick(serviceGroup) },
                )
                // The grouped types share one row with no subtitle because a group has no single
                // on/off status to show.
                ServiceGroupType.CALL_BLOCKING,
                ServiceGroupType.HIGH_COST -> serviceListRow(
                    title = stringResource(serviceGroup.type.getGroupLockRes()),
                    subtitle = null,
                    onClick = { onServiceGroupClick(serviceGroup) },
                )
            }
            // A divider follows every row, the last one included.
            Divider()
        }
    }
}

/**
 * The services of a group, category after category (calls, SMS, premium services), each with its
 * title and its on/off label.
 */
@Composable
fun servicesSubgroupList(viewModel: ServicesSublistViewData, onServiceGroupClick: (ServiceSubgroup) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().background(AppColors.palette.surface)) {
        // toSortedMap orders the categories by their keys' natural order, whatever order the map
        // was built in. sorted() then orders the rows within each category, which requires the
        // subgroup type to be Comparable.
        viewModel.servicesSubgroupMap.toSortedMap().values.forEach { subgroups ->
            subgroups.sorted().forEach { subgroup ->
                serviceRow(service = subgroup.service, onClick = { onServiceGroupClick(subgroup) })
                // Each service row gets its own divider, so category boundaries are not marked
                // apart from the row order.
                Divider()
            }
        }
    }
}

/** One service: its title, and the label of its status when it has one (PUK has none). */
@Composable
private fun serviceRow(service: BaseService, onClick: () -> Unit) {
    // A null status gives a null subtitle, and serviceListRow then draws the title alone.
    val status = service.status
    serviceListRow(
        title = stringResource(service.serviceId.getTitleRes()),
        subtitle = status?.let {
            // isEnabled counts CHANGING_TO_ENABLED and FAILED_TO_DISABLE as on. For example, a
            // service whose disabling was refused still shows the on label.
            stringResource(if (it.isEnabled()) service.serviceId.getOnLabelRes() else service.serviceId.getOffLabelRes())
        },
        onClick = onClick,
    )
}

@Composable
private fun serviceListRow(title: String, subtitle: String?, onClick: () -> Unit) {
    // Taps are ignored while LocalLoadingState is true, so a row drawn as a placeholder cannot be
    // opened.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !LocalLoadingState.current, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .testTag("serviceListItem"),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the texts all the width left over, which keeps the arrow at the row's
        // end even with long titles.
        Column(modifier = Modifier.weight(1f)) {
            Heading5(text = title, modifier = Modifier.withPlaceholder().testTag("serviceListItemTitle"))
            subtitle?.let {
                BodySmallMediumEmphasisLeft(text = it, modifier = Modifier.withPlaceholder().testTag("serviceListItemStatus"))
            }
        }
        // The arrow has no content description because it only decorates; the whole row carries
        // the click.
        AppIcon(drawableResId = R.drawable.ic_arrow_goto, contentDescription = null)
    }
}
