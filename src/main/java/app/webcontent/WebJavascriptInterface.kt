/*
 * Pairs an object with the name WebContent exposes it under to page JavaScript.
 */
package app.webcontent

data class WebJavascriptInterface(
    val interfaceObject: Any,
    val interfaceName: String,
)
