/*
 * Singleton exception signalling the app or OS needs an update.
 */
package com.miletec.apps.slices

object SliceNeedsAppOrOsUpdateException : RuntimeException("The app or OS needs an update")
