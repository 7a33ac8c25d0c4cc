/*
 * Action carrying consents info; when omitted, it defaults to ConsentsInfo().
 */
package com.miletec.apps.domain.userpreferences

import app.preferences.ConsentsInfo
import mini.Action

@Action
data class MarkConsentsLatestShownAction(val consentsInfo: ConsentsInfo = ConsentsInfo())
