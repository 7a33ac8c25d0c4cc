/*
 * Singleton action with no payload; being a data object gives it value equality and a readable
 * toString.
 */
package com.miletec.apps.domain.tariff

import mini.Action

@Action data object ClearPurchasePlanAction
