/*
 * Memberless token that fixes the n_2 type argument to BonusStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.bonus.BonusStore

public class BonusStoreTypeToken : n_2<BonusStore>()
