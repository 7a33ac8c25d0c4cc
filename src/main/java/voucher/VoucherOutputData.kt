package voucher

import base.OutputData

/**
 * Data class for the output of the voucher component.
 *
 * @param isValid Represents the validity of the user input.
 * @param paymentMethodType Payment method type of the component.
 */
data class VoucherOutputData(
    val isValid: Boolean,
    val paymentMethodType: String?
) : OutputData
