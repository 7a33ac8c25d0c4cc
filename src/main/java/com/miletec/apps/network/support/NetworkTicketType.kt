package com.miletec.apps.network.support

/**
 * The line a support ticket is about: fibre (FTTH) or DSL.
 */
enum class NetworkTicketType {
    FTTH,
    XDSL,
}
