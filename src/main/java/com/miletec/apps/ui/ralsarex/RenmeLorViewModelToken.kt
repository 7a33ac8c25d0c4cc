package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.usernotifications.RenmeLorViewModel

/**
 * The body is empty. Its only content is the RenmeLorViewModel type argument.
 */
class RenmeLorViewModelToken : n_2<RenmeLorViewModel>()
