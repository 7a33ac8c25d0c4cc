/*
 * Empty n_2 subclass whose only content is the OtpActivationViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.otp.OtpActivationViewModel

class OtpActivationViewModelToken2 : n_2<OtpActivationViewModel>()
