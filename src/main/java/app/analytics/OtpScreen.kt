/*
 * Screen name for an OTP flow, so create("Login") prints as OTP - Login.
 */
package app.analytics

data class OtpScreen(private val otpServiceTitle: String): ScreenName {
  override fun toString(): String = "OTP - $otpServiceTitle"

  companion object {
    fun create(otpScreenName: String) = OtpScreen(otpScreenName)
  }
}
