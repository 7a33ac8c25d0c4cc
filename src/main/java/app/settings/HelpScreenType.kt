package app.settings

/**
 * How the app offers help: not at all, as the operator's web help, or as the app's own Help and
 * support screen.
 */
enum class HelpScreenType {
    NONE,
    WEB,
    NATIVE,
}
