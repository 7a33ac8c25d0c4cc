package com.miletec.apps.domain.balances

/**
 * Resets the rename task once the screen has shown its outcome.
 */
@mini.Action
data object ClearRenamePaymentMethodAction
