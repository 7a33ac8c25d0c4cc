/*
 * Holds support data as one immutable snapshot: the ticket list, null by default, with task status
 * per request, update and comment tasks keyed by string.
 */
package app.support

import com.miletec.apps.network.support.NetworkTicket
import mini.Resource
import mini.Task

data class SupportState(
        val tickets: List<NetworkTicket>? = null,
        val ticketsTask: Task = Resource.d(),
        val updateTicketTaskMap: Map<String, Task> = emptyMap(),
        val commentTicketTaskMap: Map<String, Task> = emptyMap(),
        val sendSupportMessagingRequestTask: Task = Resource.d()
)
