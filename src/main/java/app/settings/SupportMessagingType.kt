package app.settings

/**
 * How Help and support offers messaging with the operator's support team: not at all, or by
 * picking one of the user's mobile lines, which the operator then contacts.
 */
enum class SupportMessagingType {
    NONE,
    PHONE_PICKER,
}
