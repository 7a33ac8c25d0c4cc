/*
 * Renders a support screen that lists a user's tickets as stacked cards. The public
 * SupportTicketsScreen observes the view model's LiveData and hands the resulting Resource to a
 * private overload, which wraps the content in an AppScaffold with a back-navigating top bar.
 * SupportTicketsContent passes the Resource to ResourceContainer and, with the view data it
 * receives, draws one TicketComponent per ticket. Each card shows a header, code, status and
 * contact block, and the ticket's status enum picks the label, colour and description text through
 * exhaustive when expressions.
 */
package app.ui.supporttickets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.MoneyAndTimeFormatter
import app.placeholders.withPlaceholder
import app.support.Ticket
import app.support.TicketStatusEnum
import app.text.AppColors
import app.ui.components.AppScaffold
import app.ui.components.Heading5
import app.ui.components.Heading6
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.TabActive
import app.ui.components.bodySmallMediumEmphasisLeft
import app.ui.spacers.VerticalSpacer
import app.util.formatDateSlashes
import com.miletec.apps.ui.ralsarex.helpandsupport.tickets.SupportTicketsViewData
import com.miletec.apps.ui.ralsarex.helpandsupport.tickets.SupportTicketsViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * Takes the whole Resource rather than the unwrapped data, so ResourceContainer is what decides
 * when the ticket column is drawn; an empty ticket list yields an empty column.
 */
@Composable
fun SupportTicketsContent(resource: Resource<SupportTicketsViewData>) {
    ResourceContainer(
        resource = resource,
    ) { ticketsUiState ->
        Column(verticalArrangement = Arrangement.spacedBy(1.dp), modifier = Modifier.fillMaxSize()) {
            // Tickets appear in list order inside a plain Column; every ticket is composed at
            // once, and this Column adds no scrolling of its own.
            ticketsUiState.tickets.forEach { ticket ->
                TicketComponent(ticket)
            }
        }
    }
}

/**
 * Public entry point that ties the view model to the layout; the scaffold state and back callback
 * default to a remembered state and a no-op.
 */
@Composable
fun SupportTicketsScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBack: () -> Unit = {},
    ticketsViewModel: SupportTicketsViewModel
) {
    trackViewModelLifecycle(ticketsViewModel)

    // observeAsState needs an initial value for the first composition, before the LiveData has
    // emitted, and Resource.a() supplies it.
    val state by ticketsViewModel.liveData.observeAsState(Resource.a())

    // Resolves to the private overload because the third argument is a Resource rather than a view
    // model.
    SupportTicketsScreen(scaffoldState, onBack, state)
}

/**
 * Holds no view model reference, so the layout depends only on the Resource it is given.
 */
@Composable
private fun SupportTicketsScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBack: () -> Unit = {},
    resource: Resource<SupportTicketsViewData>
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(onNavigationClick = onBack, title = stringResource(R.string.general_support))
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        SupportTicketsContent(resource)
    }
}

/**
 * The code text is built from a string resource with two arguments: the ticket id and its creation
 * date, formatted with MoneyAndTimeFormatter.locale.
 */
@Composable
private fun TicketCode(ticket: Ticket) {
    Heading6(
        modifier = Modifier
            .withPlaceholder()
            .testTag("ticketCodeTitleTag"),
        text = stringResource(R.string.support_issue_code_label),
    )
    VerticalSpacer(height = 4.dp)
    bodySmallMediumEmphasisLeft(
        modifier = Modifier
            .withPlaceholder()
            .testTag("ticketCodeTextTag"),
        text = stringResource(
            R.string.support_issue_code_text,
            ticket.id,
            ticket.createdDate.formatDateSlashes(MoneyAndTimeFormatter.locale)
        )
    )
}

@Composable
private fun TicketComponent(ticket: Ticket) {
    // The fixed spacers set the card's vertical rhythm: 26dp above the header, then 18, 14 and
    // 14dp between blocks, and 28dp below the contact block.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)) {
        VerticalSpacer(height = 26.dp)
        TicketHeader(ticket)
        VerticalSpacer(height = 18.dp)
        TicketCode(ticket)
        VerticalSpacer(height = 14.dp)
        TicketStatus(ticket)
        VerticalSpacer(height = 14.dp)
        TicketContact(ticket)
        VerticalSpacer(height = 28.dp)
    }
}

@Composable
private fun TicketContact(ticket: Ticket) {
    Heading6(
        modifier = Modifier
            .withPlaceholder()
            .testTag("ticketContactTitleTag"),
        text = stringResource(R.string.support_issue_contact_number_label)
    )
    VerticalSpacer(height = 4.dp)
    bodySmallMediumEmphasisLeft(
        modifier = Modifier
            .withPlaceholder()
            .testTag("ticketContactTextTag"),
        text = ticket.contactNumber
    )
}

@Composable
private fun TicketHeader(ticket: Ticket) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Heading5(
            modifier = Modifier
                .withPlaceholder()
                .testTag("ticketHeaderTitleTag"),
            text = stringResource(R.string.support_issue_type_ftth)
        )
        // This when has no else branch, so it is exhaustive over TicketStatusEnum; adding a status
        // stops compilation until it is mapped here and in the two whens below. CREATED,
        // FSM_SCALED and SCALED_TO_PROVIDER all show the open label, and only CLOSED shows
        // resolved.
        val preTextId = when(ticket.status) {
            TicketStatusEnum.CREATED, TicketStatusEnum.FSM_SCALED, TicketStatusEnum.SCALED_TO_PROVIDER ->
                R.string.support_issue_status_open
            TicketStatusEnum.CLOSED -> R.string.support_issue_status_resolved
        }
        // Uses the same grouping as the label: the three in-progress statuses get the warning
        // colour and CLOSED gets the success colour.
        val statusColor = when(ticket.status) {
            TicketStatusEnum.CREATED, TicketStatusEnum.FSM_SCALED, TicketStatusEnum.SCALED_TO_PROVIDER ->
                AppColors.palette.warning
            TicketStatusEnum.CLOSED -> AppColors.palette.success
        }
        // The background is applied before the padding, so the status colour also fills the 8dp
        // and 4dp padded area around the label.
        Column(modifier = Modifier
            .withPlaceholder()
            .background(statusColor)
            .padding(horizontal = 8.dp, vertical = 4.dp)
        ) {
            TabActive(
                text = stringResource(preTextId),
                modifier = Modifier.testTag("ticketHeaderStatusTag")
            )
        }
    }
}

@Composable
private fun TicketStatus(ticket: Ticket) {
    Heading6(
        modifier = Modifier
            .withPlaceholder()
            .testTag("ticketStatusTitleTag"),
        text = stringResource(R.string.support_issue_status_description_label)
    )
    VerticalSpacer(height = 4.dp)
    // Unlike the header, each status has its own description string, so the three in-progress
    // statuses are told apart here.
    val preTextRes = when(ticket.status) {
        TicketStatusEnum.CREATED -> R.string.support_issue_status_description_text_01
        TicketStatusEnum.SCALED_TO_PROVIDER -> R.string.support_issue_status_description_text_02
        TicketStatusEnum.FSM_SCALED -> R.string.support_issue_status_description_text_03
        TicketStatusEnum.CLOSED -> R.string.support_issue_status_description_text_04
    }
    bodySmallMediumEmphasisLeft(
        modifier = Modifier
            .withPlaceholder()
            .testTag("ticketStatusTextTag"),
        text = stringResource(preTextRes)
    )
}
