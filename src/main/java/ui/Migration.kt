package ui

/** One step that brings the stored preferences of an older app version up to date. */
interface Migration {

    /** Runs the step; false when it failed. */
    fun migrate(): Boolean
}
