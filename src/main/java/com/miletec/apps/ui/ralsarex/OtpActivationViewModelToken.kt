/*
 * Empty subclass of n_2 with OtpActivationViewModel as its type argument and no members.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.otp.OtpActivationViewModel

class OtpActivationViewModelToken : n_2<OtpActivationViewModel>()
