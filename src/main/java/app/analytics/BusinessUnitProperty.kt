/*
 * User property for the business unit, derived from the segment id through getBusinessUnit.
 */
package app.analytics

import com.miletec.apps.network.user.UserAccounts
import app.analytics.getBusinessUnit

data class BusinessUnitProperty(val segmentId: UserAccounts.Segment.SegmentId) :
    Property(PropertyKey.BUSINESS_UNIT, segmentId.getBusinessUnit())
