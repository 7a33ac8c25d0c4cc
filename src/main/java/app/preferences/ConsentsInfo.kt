/*
 * Records when consents were requested; defaults to construction time.
 */
package app.preferences

import java.util.Date

data class ConsentsInfo(val consentsRequestedDate: Date = Date())
