package com.miletec.apps.network.user

/**
 * The user's answer to a consent.
 */
enum class ConsentChoice {
    ACCEPTED,
    PENDING,
    REJECTED,
}
