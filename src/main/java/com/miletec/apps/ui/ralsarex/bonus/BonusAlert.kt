package com.miletec.apps.ui.ralsarex.bonus

/**
 * The error a bonus activation or cancellation ended in; the CONFLICT kinds are the server's
 * 409 answer.
 */
enum class BonusAlert {
    ERROR_ACTIVATE,
    ERROR_ACTIVATE_CONFLICT,
    ERROR_CANCEL,
    ERROR_CANCEL_CONFLICT,
}
