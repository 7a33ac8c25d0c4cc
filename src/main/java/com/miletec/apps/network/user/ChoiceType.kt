package com.miletec.apps.network.user

/**
 * Whether a consent is given by accepting it (CONSENT) or by objecting to it (OPPOSITION).
 */
enum class ChoiceType {
    CONSENT,
    OPPOSITION,
}
