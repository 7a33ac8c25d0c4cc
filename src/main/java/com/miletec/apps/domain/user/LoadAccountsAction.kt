/*
 * Data object action with no payload, so every dispatch uses the same instance.
 */
package com.miletec.apps.domain.user

import mini.Action

@Action
data object LoadAccountsAction
