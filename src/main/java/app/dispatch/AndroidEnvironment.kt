package app.dispatch

/** Returns true when the content is running in an android environment */
val isAndroidLazy = lazy { true }
fun isAndroid() = isAndroidLazy.value

/**
 * Asserts the code is run in an android environment
 *
 * @throws UnsupportedOperationException if the code is not run in an android environment
 */
fun requireAndroid() {
    // isAndroidLazy always yields true here, so this never throws.
    if (!isAndroid()) {
        throw UnsupportedOperationException("This method can only be called from android environment")
    }
}
