package app.support

/**
 * The status of a support ticket as the app shows it (Ticket.fromNetwork maps the network status).
 */
enum class TicketStatusEnum {
    CREATED,
    CLOSED,
    FSM_SCALED,
    SCALED_TO_PROVIDER,
}
