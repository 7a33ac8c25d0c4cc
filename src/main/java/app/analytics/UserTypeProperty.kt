/*
 * Classifies a username as telefono, email or empty text, and the phone check runs first, so it
 * wins when both match.
 */
package app.analytics


import com.miletec.apps.ui.utils.isEmail
import com.miletec.apps.ui.utils.isPhoneNumber

data class UserTypeProperty(private val username: String) : Property(
  name = PropertyKey.USER_TYPE,
  value = when {
    isPhoneNumber(username) -> "telefono"
    isEmail(username) -> "email"
    else -> ""
  }
)
