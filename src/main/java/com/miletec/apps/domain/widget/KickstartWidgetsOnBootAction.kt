/*
 * A singleton action with no payload, annotated for the mini library.
 */
package com.miletec.apps.domain.widget

import mini.Action

@Action
data object KickstartWidgetsOnBootAction
