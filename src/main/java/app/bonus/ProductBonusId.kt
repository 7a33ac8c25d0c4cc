/*
 * Key pairing a product id with a bonus id for per-bonus tasks.
 */
package app.bonus

data class ProductBonusId(val productId: String, val bonusId: String)
