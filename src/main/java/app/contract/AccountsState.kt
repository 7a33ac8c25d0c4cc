package app.contract

/** How many accounts the user holds, as the home screen tells them apart. */
object AccountsState {

    /** One account, or several (then Home offers to switch between them). */
    enum class Mode {
        SINGLE_ACCOUNT,
        MULTIPLE_ACCOUNT,
    }
}
