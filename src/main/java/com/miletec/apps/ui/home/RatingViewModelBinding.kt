package com.miletec.apps.ui.home

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.ui.home.ratings.RatingStore
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

/** Builds [RatingViewModel] from dependencies resolved through the DI context. */
object RatingViewModelBinding : Function1<NoArgBindingDI<*>, RatingViewModel> {
    /**
     * Order is rating store, auth store, then Dispatcher, matching the constructor. Each token's type
     * argument must equal the class literal beside it.
     */
    override fun invoke(bindViewModel: NoArgBindingDI<*>): RatingViewModel = RatingViewModel(
        bindViewModel.Instance(
            d_2(q_2.e(RatingViewModelRatingStoreToken().superType) as i_2<RatingStore>, RatingStore::class.java),
            null
        ),
        bindViewModel.Instance(
            d_2(q_2.e(RatingViewModelAuthNStoreToken().superType) as i_2<AuthNStore>, AuthNStore::class.java),
            null
        ),
        bindViewModel.Instance(
            d_2(q_2.e(RatingViewModelExtraToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null
        )
    )
}
