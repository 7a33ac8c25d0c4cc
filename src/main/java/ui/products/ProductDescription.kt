package ui.products

/**
 * Names one product of the user: the account, the subscription it belongs to and the product
 * itself. Stores key per-product state (balances, payment methods) on it.
 */
data class ProductDescription(
    val accountId: String,
    val subscriptionId: String,
    val productId: String,
)
