package app.support

/**
 * The kind of line a support ticket is about: fibre or xDSL.
 */
enum class TicketTypeEnum {
    FTTH,
    XDSL,
}
