package app.balances.effects

/**
 * A card data object.
 *
 * @property id The identifier of the card.
 * @property lastFour The last four digits of the card.
 * @property expiryMonth The expiry month of the card.
 * @property expiryYear The expiry year of the card.
 * @property brand The brand of the card.
 * @property holderName The holder name of the card.
 */
data class CardData(val id: String, val lastFour: String, val expiryMonth: String, val expiryYear: String, val brand: String, val holderName: String)
