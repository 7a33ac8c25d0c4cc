package app.support

import com.miletec.apps.network.support.NetworkTicket
import mini.Resource

/**
 * Update and comment tasks are kept per String key, so several tickets can have calls in flight.
 */
data class SupportState(
        val tickets: List<NetworkTicket>? = null,
        val ticketsTask: Resource = Resource.d(),
        val updateTicketTaskMap: Map<String, Resource> = emptyMap(),
        val commentTicketTaskMap: Map<String, Resource> = emptyMap(),
        val sendSupportMessagingRequestTask: Resource = Resource.d()
)
