package app.paymentmethods

import app.paymentmethods.BalanceTopUpTextFieldState.FieldError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The amount rule of a manual top-up (AmountFieldState): whole euros, a multiple of 5, up to 500; the error
 * shows only once the form is submitted, and typing hides it again.
 */
class TopUpAmountRulesTest {

    private fun errorOf(text: String) = AmountFieldState().apply { onValueChange(text) }.error

    @Test
    fun amountsMustBeWholeMultiplesOfFiveUpTo500() {
        assertEquals(FieldError.NO_ERROR, errorOf("25"))
        assertEquals(FieldError.NO_ERROR, errorOf("500"))
        assertEquals(FieldError.WRONG_FORMAT, errorOf("7.5"))
        assertEquals(FieldError.WRONG_FORMAT, errorOf("0"))
        assertEquals(FieldError.NO_MOD_5, errorOf("503"))
        assertEquals(FieldError.GREATER_THAN_500, errorOf("505"))
    }

    @Test
    fun theErrorShowsOnSubmitAndTypingHidesIt() {
        val field = AmountFieldState()
        field.onValueChange("12")
        assertFalse(field.isError)
        field.onSubmit()
        assertTrue(field.isError)
        assertEquals(es.joimobile.mijoimobile.R.string.topup_other_amount_format_error, field.errorMessageRes)
        field.onValueChange("15")
        assertFalse(field.isError)
        assertTrue(field.isValid)
    }
}
