package com.miletec.apps.network.support

/**
 * The state of a support ticket.
 */
enum class NetworkTicketStatus {
    CREATED,
    SCALED_TO_PROVIDER,
    FSM_SCALED,
    CLOSE,
}
