package app.paymentmethods

import app.validation.IbanValidation
import app.validation.TextFieldState.FieldError
import app.validation.validateCardName
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The checks of the payment fields: a card's name (when a payment method is renamed) is letters and spaces; an IBAN passes its
 * mod-97 check digits, and the strict check takes only a Spanish one.
 */
class PaymentFieldRulesTest {

    @Test
    fun aCardNameIsRequiredAndTakesLettersAndSpacesOnly() {
        assertEquals(FieldError.NO_ERROR, validateCardName("Tarjeta de Luis Pérez"))
        assertEquals(FieldError.REQUIRED, validateCardName("  "))
        assertEquals(FieldError.WRONG_FORMAT, validateCardName("Visa 0069"))
    }

    @Test
    fun anIbanNeedsRightCheckDigitsAndTheStrictCheckASpanishOne() {
        assertEquals(FieldError.NO_ERROR, IbanValidation.checkIban("ES9121000418450200051332"))
        assertEquals(FieldError.WRONG_FORMAT, IbanValidation.checkIban("ES9121000418450200051333"))
        assertEquals(FieldError.REQUIRED, IbanValidation.checkIban(" "))
        assertEquals(FieldError.NO_ERROR, IbanValidation.checkIban("DE89370400440532013000"))
        assertEquals(FieldError.WRONG_FORMAT, IbanValidation.checkIbanStrict("DE89370400440532013000"))
        assertEquals(FieldError.NO_ERROR, IbanValidation.checkIbanStrict("ES9121000418450200051332"))
    }

    @Test
    fun aLongIbanWrittenInGroupsOfFourIsValid() {
        assertEquals(FieldError.NO_ERROR, IbanValidation.checkIban("MT84 MALT 0110 0001 2345 MTLC AST0 01S"))
    }
}
