package app.ui.payment

/**
 * The tabs of the top-up screen; [order] places each tab and its page.
 */
enum class TopUpTab(val order: Int) {
    MANUAL(0),
    AUTOMATIC(1),
    HISTORY(2),
}
