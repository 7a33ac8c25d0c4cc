/*
 * Singleton exception signalling no eligible data exists for a slice.
 */
package com.miletec.apps.slices

object SliceNotEligibleDataException : RuntimeException("No eligible data is available for the given slice")
