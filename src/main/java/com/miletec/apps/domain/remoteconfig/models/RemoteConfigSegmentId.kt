/*
 * Mirrors the user account segment ids inside the remote config model. from maps each UserAccounts
 * segment id to the constant with the same name.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.miletec.apps.network.user.UserAccounts

enum class RemoteConfigSegmentId {
    RESIDENTIAL,
    SOHO,
    FREELANCE,
    COMPANY,
    UNKNOWN;
    companion object {
        fun from(segmentId: UserAccounts.Segment.SegmentId): RemoteConfigSegmentId {
            // This when is used as an expression with no else branch. A new constant in the source
            // enum will therefore not compile until it is mapped here.
            return when (segmentId) {
                UserAccounts.Segment.SegmentId.RESIDENTIAL -> RESIDENTIAL
                UserAccounts.Segment.SegmentId.SOHO -> SOHO
                UserAccounts.Segment.SegmentId.FREELANCE -> FREELANCE
                UserAccounts.Segment.SegmentId.COMPANY -> COMPANY
                UserAccounts.Segment.SegmentId.UNKNOWN -> UNKNOWN
            }
        }
    }
}
