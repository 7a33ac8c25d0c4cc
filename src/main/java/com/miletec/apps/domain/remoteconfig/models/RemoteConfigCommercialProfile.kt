/*
 * Mirrors the network segment commercial profile as a remote-config value, the type offer items
 * list under commercialProfile.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.miletec.apps.network.user.UserAccounts

enum class RemoteConfigCommercialProfile {
    CONVERGENT,
    MOBILE,
    LANDLINE,
    MOBILE_AND_LANDLINE,
    LANDLINE_AND_INTERNET;

    companion object {
        /**
         * Maps one to one by constant name. Because the when is an expression with no else branch,
         * adding a profile to the network enum breaks the build until a matching constant is added
         * here.
         */
        fun from(
            segmentCommercialProfile: UserAccounts.Segment.SegmentCommercialProfile
        ): RemoteConfigCommercialProfile =
            when (segmentCommercialProfile) {
                UserAccounts.Segment.SegmentCommercialProfile.CONVERGENT -> CONVERGENT
                UserAccounts.Segment.SegmentCommercialProfile.MOBILE -> MOBILE
                UserAccounts.Segment.SegmentCommercialProfile.LANDLINE -> LANDLINE
                UserAccounts.Segment.SegmentCommercialProfile.MOBILE_AND_LANDLINE -> MOBILE_AND_LANDLINE
                UserAccounts.Segment.SegmentCommercialProfile.LANDLINE_AND_INTERNET -> LANDLINE_AND_INTERNET
            }
    }
}
