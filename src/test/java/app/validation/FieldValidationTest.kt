package app.validation

import app.settings.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The forms' rules: a login is an e-mail or a mobile number, a password six characters or more, an IBAN a valid Spanish one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // needs no App
class FieldValidationTest {

    @Test
    fun loginsAndPasswordsAreCheckedAndErrorsShowOnceLeftOrSent() {
        val username = UsernameField(FeatureFlags.usernameFieldConfig())
        username.update("patata")
        assertFalse(username.isValid)
        username.setFocused(false) // Compose reports the field unfocused as it appears
        username.onFocusLost()
        assertFalse(username.isError())
        assertNull(username.number())
        username.setFocused(true)
        username.setFocused(false) // the user leaves it
        username.onFocusLost()
        assertTrue(username.isError())
        assertEquals(TextFieldState.FieldError.WRONG_FORMAT, username.error)

        username.update(" postpaid@example.com ")
        assertEquals("postpaid@example.com", username.value)
        assertTrue(username.isValid)
        username.update("612345678")
        assertTrue(username.isValid)

        val password = PasswordField()
        password.update("12345")
        assertFalse(password.isValid)
        password.update("")
        password.validate() // the form is sent: an untouched field shows its error too
        assertEquals(TextFieldState.FieldError.REQUIRED, password.error)
        assertTrue(password.isError())
        password.update("123456")
        assertTrue(password.isValid)
    }

    @Test
    fun onlyASpanishIbanWithRightControlDigitsIsAccepted() {
        val iban = SpanishIbanField()
        iban.update("")
        iban.validate()
        assertEquals(TextFieldState.FieldError.REQUIRED, iban.error)
        iban.update("ES00 1234 5678")
        assertEquals(TextFieldState.FieldError.WRONG_FORMAT, iban.error)
        iban.update("ES92 2100 0418 4502 0005 1332") // wrong check digits
        assertFalse(iban.isValid)
        iban.update("DE89 3704 0044 0532 0130 00") // valid, but not Spanish
        assertFalse(iban.isValid)
        assertNull(iban.getIbanResult())

        iban.update("ES91 2100 0418 4502 0005 1332")
        assertTrue(iban.isValid)
        assertEquals("ES91", iban.getIbanResult()!!.let { it.countryCode + it.checkDigits })
    }
}
