/*
 * Requests a token refresh; AuthNStore ignores it while a refresh is already loading.
 */
package com.miletec.apps.domain.authn

import mini.Action

@Action
data object RefreshTokenAction
