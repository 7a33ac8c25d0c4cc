/*
 * Marker type for screens named without extra data, adding nothing to ScreenName.
 */
package app.analytics

interface SimpleScreen : ScreenName
