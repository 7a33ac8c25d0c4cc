/*
 * Action selecting an account by its id string, which also implements the session Account
 * interface.
 */
package com.miletec.apps.domain.user

import mini.Action
import session.Account

@Action
data class SelectAccountIdAction(val accountId: String): Account
