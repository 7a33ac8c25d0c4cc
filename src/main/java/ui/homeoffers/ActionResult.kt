package ui.homeoffers

/**
 * One offer card of Home (from remote config's offers): its texts in the user's language, the
 * text of its button and the address the button opens.
 */
data class ActionResult(
    val id: String,
    val title: String,
    val body: String,
    val action: String,
    val actionUri: String,
) {
    /** The name analytics report the offer under. */
    val name: String get() = title

    /** The address opened on a tap. */
    val url: String get() = actionUri
}
