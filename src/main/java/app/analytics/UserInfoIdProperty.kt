/*
 * Passes the user info id unchanged as the USER_INFO_ID property value.
 */
package app.analytics

data class UserInfoIdProperty(private val userInfoId: String) : Property(name = PropertyKey.USER_INFO_ID, value = userInfoId)
