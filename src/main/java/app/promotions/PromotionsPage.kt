package app.promotions

/**
 * What the promotions web page needs from the app: the customer the page is opened for (the
 * signed-in user's id), sent as its customerId query parameter.
 */
data class PromotionsPage(val customerId: String)
