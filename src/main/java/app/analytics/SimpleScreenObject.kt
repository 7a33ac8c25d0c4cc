/*
 * Single shared SimpleScreen instance that holds no state of its own.
 */
package app.analytics

object SimpleScreenObject : SimpleScreen
