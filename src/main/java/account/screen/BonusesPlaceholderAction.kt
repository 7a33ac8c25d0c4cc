/*
 * Callback object whose only effect when invoked is writing one log line.
 */
package account.screen

import logging.AppLogger

internal object BonusesPlaceholderAction: () -> Unit {
    override fun invoke() {
        AppLogger.log("TBD: Bonuses and tariffs")
    }
}
