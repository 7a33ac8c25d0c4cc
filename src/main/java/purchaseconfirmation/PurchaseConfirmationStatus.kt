package purchaseconfirmation

/**
 * Where a plan purchase stands on the confirmation screen: not sent, under way, done or refused.
 */
enum class PurchaseConfirmationStatus {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR,
}
