/*
 * Forwards log text and exceptions to Firebase Crashlytics; messages get every nine-digit number
 * starting with 6, 7 or 9 masked, exceptions go as they are.
 */
package app.core

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashReporter {
    companion object Reporter {

        fun logMessage(msg: String) {
            FirebaseCrashlytics.getInstance().log(msg.replace(Regex("([679])\\d{8}"), "██"))
        }
        fun recordException(exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
