/*
 * Sets loginTask to Resource.d(), leaving the tokens and the other tasks unchanged.
 */
package com.miletec.apps.domain.authn

import mini.Action

@Action
data object ResetLoginStateAction
