/*
 * Converts a network ticket into the app's Ticket, copying the id, key, date and contact number
 * unchanged and translating the status and type enums.
 */
package app.support

import com.miletec.apps.network.support.NetworkTicket
import com.miletec.apps.network.support.NetworkTicketStatus
import com.miletec.apps.network.support.NetworkTicketType
import java.util.Date

data class Ticket(
        val id: String,
        val key: String,
        val status: TicketStatusEnum,
        val type: TicketTypeEnum,
        val createdDate: Date,
        val contactNumber: String
) {
    companion object {
        /**
         * Both when expressions have no else branch, so they must cover every network value;
         * adding a network status or type stops this from compiling until it is mapped.
         */
        fun fromNetwork(networkTicket: NetworkTicket) = Ticket(
                id = networkTicket.id,
                contactNumber = networkTicket.contactNumber,
                createdDate = networkTicket.createdDate,
                key = networkTicket.key,
                status = when (networkTicket.status) {
                    NetworkTicketStatus.CREATED -> TicketStatusEnum.CREATED
                    // CLOSE is the only value that is renamed, becoming CLOSED; every other value
                    // keeps its name.
                    NetworkTicketStatus.CLOSE -> TicketStatusEnum.CLOSED
                    NetworkTicketStatus.FSM_SCALED -> TicketStatusEnum.FSM_SCALED
                    NetworkTicketStatus.SCALED_TO_PROVIDER -> TicketStatusEnum.SCALED_TO_PROVIDER
                },
                type = when (networkTicket.ticketType) {
                    NetworkTicketType.FTTH -> TicketTypeEnum.FTTH
                    NetworkTicketType.XDSL -> TicketTypeEnum.XDSL
                }
        )
    }
}
