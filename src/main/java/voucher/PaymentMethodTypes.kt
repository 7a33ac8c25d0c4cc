package voucher

/**
 * Payment Method Types that are supported for the Voucher component.
 */
val supportedTypes = listOf("directdebit_GB")
