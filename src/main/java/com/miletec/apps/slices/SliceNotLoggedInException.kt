/*
 * Singleton exception signalling the user is not logged in.
 */
package com.miletec.apps.slices

object SliceNotLoggedInException : RuntimeException("You are not logged in")
