/*
 * Memberless token that fixes the n_2 type argument to NextMinOsDisclaimerViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.nextminosdisclaimer.NextMinOsDisclaimerViewModel

public class NextMinOsDisclaimerViewModelArgTypeToken :
        n_2<NextMinOsDisclaimerViewModel>()
