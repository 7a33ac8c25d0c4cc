/*
 * Builds an OtpActivationViewModel from a Kodein no-arg binding context by resolving a Dispatcher
 * and then a UserStore. For each, it derives a key from a token's superType through q_2.e and d_2
 * and fetches the instance with a null tag. It then casts the instance to the expected class.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.otp.OtpActivationViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object OtpActivationViewModelProvider : (NoArgBindingDI<*>) -> OtpActivationViewModel {
    override fun invoke(bindViewModel: NoArgBindingDI<*>): OtpActivationViewModel {
        // Type tokens are built from the captured generic supertype of each reference class
        val serviceType = q_2.e(OtpActivationServiceToken().superType) as i_2<Dispatcher>
        val service = bindViewModel.Instance(
            d_2(serviceType, Dispatcher::class.java),
            null
        ) as Dispatcher
        val userStoreType = q_2.e(OtpActivationUserStoreToken().superType) as i_2<UserStore>
        val userStore = bindViewModel.Instance(
            d_2(userStoreType, UserStore::class.java),
            null
        ) as UserStore
        // The dispatcher comes first and the user store second, matching the
        // OtpActivationViewModel constructor.
        return OtpActivationViewModel(service, userStore)
    }
}
