package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoDetailViewModel

/**
 * Carries the same type argument as LorriZoDetailViewModelToken, but it is a distinct class.
 */
public class LorriZoDetailViewModelArgTypeToken :
        n_2<LorriZoDetailViewModel>()
