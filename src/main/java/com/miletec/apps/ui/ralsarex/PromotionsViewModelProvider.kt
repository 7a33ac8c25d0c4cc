/*
 * Produces a PromotionsViewModel by looking up a UserStore and then a Dispatcher in the Kodein
 * binding context, each keyed by its named type token. No state is kept between calls, so each
 * invoke performs both lookups again and returns a new view model.
 */
package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.d_2
import bs.q_2
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.promotions.PromotionsViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object PromotionsViewModelProvider : (NoArgBindingDI<*>) -> PromotionsViewModel {
    // Each dependency is looked up by its generic type token, without a tag.
    override fun invoke(binding: NoArgBindingDI<*>): PromotionsViewModel {
        val userStore: UserStore = binding.Instance(
            d_2(
                q_2.e(PromotionsUserStoreToken().superType) as JVMTypeToken<UserStore>,
                UserStore::class.java
            ),
            null
        )
        val dispatcher: Dispatcher = binding.Instance(
            d_2(
                q_2.e(PromotionsDependencyToken().superType) as JVMTypeToken<Dispatcher>,
                Dispatcher::class.java
            ),
            null
        )
        // The constructor receives the UserStore first, matching the lookup order.
        return PromotionsViewModel(
            userStore,
            dispatcher
        )
    }
}
