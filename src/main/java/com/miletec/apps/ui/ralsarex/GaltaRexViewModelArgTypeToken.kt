package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.prepaid.history.GaltaRexViewModel

/**
 * Empty subclass that keeps GaltaRexViewModel readable in its generic supertype at runtime.
 */
public class GaltaRexViewModelArgTypeToken :
        n_2<GaltaRexViewModel>()
