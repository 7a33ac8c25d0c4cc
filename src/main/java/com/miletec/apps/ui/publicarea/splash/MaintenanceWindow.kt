package com.miletec.apps.ui.publicarea.splash

import com.miletec.apps.domain.remoteconfig.models.RemoteConfigMaintenanceInfo
import java.util.Date

/**
 * Maintenance blocks the app when it is enabled and [now] falls inside its window; a missing start
 * or end leaves that side of the window open.
 */
fun RemoteConfigMaintenanceInfo.isActive(now: Date = Date()): Boolean =
    enabled &&
        (startDate == null || !now.before(startDate)) &&
        (endDate == null || !now.after(endDate))
