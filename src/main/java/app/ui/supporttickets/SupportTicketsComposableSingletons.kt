/*
 * Provides a composable lambda that shows each ticket of SupportTicketsViewData with
 * ShowTicketComponent, calling l0_2.a with the scheme overlay color after every ticket but the
 * last.
 */
package app.ui.supporttickets

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.text.SchemeColors
import com.miletec.apps.ui.ralsarex.helpandsupport.tickets.SupportTicketsViewData
import d0.b_2
import m0.l0_2

object SupportTicketsComposableSingletons
{
    val ticketsScreenLambda1: @Composable (SupportTicketsViewData) -> Unit = { ticketsViewData ->
        b_2.a {
            val tickets = ticketsViewData.tickets
            // Items without key; the content type reads the item and gives none
            c(tickets.size, null, { index -> tickets[index]; null }) { index ->
                ShowTicketComponent(ticket = tickets[index])

                // For three tickets, indexes 0 and 1 pass this check and index 2 does not; an
                // empty list emits nothing.
                if (index < ticketsViewData.tickets.lastIndex) {
                    l0_2.a(e_2.h(Modifier), SchemeColors.instance.overlayColor)
                }
            }
        }
    }
}
