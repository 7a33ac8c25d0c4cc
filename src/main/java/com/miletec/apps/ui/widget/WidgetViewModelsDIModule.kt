/*
 * Registers four widget configuration view models in a Kodein container, each under a tag equal to
 * its class's simple name. WidgetViewModelsBindings serves as the module's builder and issues one
 * Bind(...).with(Provider(...)) per view model, and each Provider points at a private creator
 * object. When a tagged view model is requested, Kodein calls that creator, which pulls a
 * Dispatcher, AuthNStore, UserStore and RemoteConfigStore from the same container without a tag
 * and passes them to the view model's constructor. Because these are provider bindings, every
 * request builds a new view model, and the four store types must be resolvable untagged when a
 * view model is first requested.
 */
package com.miletec.apps.ui.widget

import bs.d_2
import bs.i_2
import bs.n_2
import bs.q_2
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import app.kodein.DiModuleProvider
import app.dispatch.Dispatcher
import org.kodein.di.DI
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.bindings.Provider

/**
 * Holds no state of its own; everything it produces lives in the container that runs its builder.
 */
object WidgetViewModelsDIModule: DiModuleProvider() {

    /**
     * The object implements (DI.Builder) -> Unit, and Kotlin treats that type as interchangeable
     * with the receiver form DI.Builder.() -> Unit, so the object can be assigned here directly.
     */
    override val builder: DI.Builder.() -> Unit = WidgetViewModelsBindings

    // Binds each widget configuration view model to its provider, tagged with the view model's simple name.
    object WidgetViewModelsBindings: (DI.Builder) -> Unit {
        override fun invoke(builder: DI.Builder) {
            // run makes the builder the receiver, so Bind and contextType below resolve against
            // the container being built.
            builder.run {
                // The tag is the class's simple name, so this binding is keyed by
                // "BigConsumptionWidgetConfigurationViewModel" and a lookup must pass that exact
                // string; renaming the class changes the tag. The null third argument leaves
                // override handling to the builder's default, and in Kodein a second binding of
                // the same type and tag fails unless overriding is allowed.
                Bind(
                    d_2(
                        q_2.e(BigConsumptionViewModelToken().superType) as i_2<BigConsumptionWidgetConfigurationViewModel>,
                        BigConsumptionWidgetConfigurationViewModel::class.java
                    ),
                    BigConsumptionWidgetConfigurationViewModel::class.java.simpleName,
                    null
                ).with(
                    Provider(
                        contextType,
                        d_2(
                            q_2.e(BigConsumptionBindingToken().superType) as i_2<BigConsumptionWidgetConfigurationViewModel>,
                            BigConsumptionWidgetConfigurationViewModel::class.java
                        ),
                        BigConsumptionViewModelProvider
                    )
                )

                // Same shape as the binding above, with the tag
                // "SmallConsumptionWidgetConfigurationViewModel". Since both type and tag differ
                // from the other three, the four bindings cannot collide.
                Bind(
                    d_2(
                        q_2.e(SmallConsumptionViewModelToken().superType) as i_2<SmallConsumptionWidgetConfigurationViewModel>,
                        SmallConsumptionWidgetConfigurationViewModel::class.java
                    ),
                    SmallConsumptionWidgetConfigurationViewModel::class.java.simpleName,
                    null
                ).with(
                    Provider(
                        contextType,
                        d_2(
                            q_2.e(SmallConsumptionBindingToken().superType) as i_2<SmallConsumptionWidgetConfigurationViewModel>,
                            SmallConsumptionWidgetConfigurationViewModel::class.java
                        ),
                        SmallConsumptionViewModelProvider
                    )
                )

                // Tagged "PrepaidBalanceWidgetConfigurationViewModel" and built by
                // PrepaidBalanceViewModelProvider on each request.
                Bind(
                    d_2(
                        q_2.e(PrepaidBalanceViewModelToken().superType) as i_2<PrepaidBalanceWidgetConfigurationViewModel>,
                        PrepaidBalanceWidgetConfigurationViewModel::class.java
                    ),
                    PrepaidBalanceWidgetConfigurationViewModel::class.java.simpleName,
                    null
                ).with(
                    Provider(
                        contextType,
                        d_2(
                            q_2.e(PrepaidBalanceBindingToken().superType) as i_2<PrepaidBalanceWidgetConfigurationViewModel>,
                            PrepaidBalanceWidgetConfigurationViewModel::class.java
                        ),
                        PrepaidBalanceViewModelProvider
                    )
                )

                // Last of the four bindings, tagged "LatestInvoiceWidgetConfigurationViewModel"; a
                // new widget view model needs a new block here plus its own creator and token
                // classes.
                Bind(
                    d_2(
                        q_2.e(LatestInvoiceViewModelToken().superType) as i_2<LatestInvoiceWidgetConfigurationViewModel>,
                        LatestInvoiceWidgetConfigurationViewModel::class.java
                    ),
                    LatestInvoiceWidgetConfigurationViewModel::class.java.simpleName,
                    null
                ).with(
                    Provider(
                        contextType,
                        d_2(
                            q_2.e(LatestInvoiceBindingToken().superType) as i_2<LatestInvoiceWidgetConfigurationViewModel>,
                            LatestInvoiceWidgetConfigurationViewModel::class.java
                        ),
                        LatestInvoiceViewModelProvider
                    )
                )
            }
        }
    }

    /**
     * Runs each time Kodein serves the big-consumption binding, so every call yields a separate
     * view model. If any of the four dependencies has no untagged binding, its lookup throws and
     * no view model is returned.
     */
    private object BigConsumptionViewModelProvider: (NoArgBindingDI<*>) -> BigConsumptionWidgetConfigurationViewModel {
        /**
         * bindViewModel is the binding context Kodein supplies; its directDI resolves against the
         * same container that holds this binding.
         */
        override fun invoke(bindViewModel: NoArgBindingDI<*>): BigConsumptionWidgetConfigurationViewModel {
            // The null second argument requests the untagged binding, so a Dispatcher bound only
            // under a tag would not be found here.
            val dispatcher: Dispatcher = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(BigConsumptionDependencyToken().superType) as i_2<Dispatcher>,
                        Dispatcher::class.java
                    ),
                    null
                )

            val authNStore: AuthNStore = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(BigConsumptionAuthNStoreToken().superType) as i_2<AuthNStore>,
                        AuthNStore::class.java
                    ),
                    null
                )

            val userStore: UserStore = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(BigConsumptionUserStoreToken().superType) as i_2<UserStore>,
                        UserStore::class.java
                    ),
                    null
                )

            // Whether view models share one store instance or get their own depends on how each
            // store is bound in the container, not on this code.
            val remoteConfigStore: RemoteConfigStore = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(BigConsumptionRemoteConfigStoreToken().superType) as i_2<RemoteConfigStore>,
                        RemoteConfigStore::class.java
                    ),
                    null
                )

            // Arguments are positional, in the order dispatcher, authNStore, userStore,
            // remoteConfigStore; all four creators pass them in this same order.
            return BigConsumptionWidgetConfigurationViewModel(
                dispatcher,
                authNStore,
                userStore,
                remoteConfigStore
            )
        }
    }

    // Subclasses that capture the generic types used to build the type tokens.
    private class BigConsumptionDependencyToken : n_2<Dispatcher>()
    private class BigConsumptionAuthNStoreToken : n_2<AuthNStore>()
    private class BigConsumptionUserStoreToken : n_2<UserStore>()
    private class BigConsumptionRemoteConfigStoreToken : n_2<RemoteConfigStore>()

    /**
     * Two separate token classes with the same type argument: the first is used for the Bind key
     * and the second for the Provider's created type.
     */
    private class BigConsumptionViewModelToken : n_2<BigConsumptionWidgetConfigurationViewModel>()
    private class BigConsumptionBindingToken : n_2<BigConsumptionWidgetConfigurationViewModel>()

    /**
     * Repeats the big-consumption creator step for step, with its own token classes. Changing the
     * dependency list means editing all four creators together with the view model constructors.
     */
    private object SmallConsumptionViewModelProvider: (NoArgBindingDI<*>) -> SmallConsumptionWidgetConfigurationViewModel {
        /**
         * Called by Kodein with the binding context for the small-consumption binding, once for
         * each request of that tag.
         */
        override fun invoke(bindViewModel: NoArgBindingDI<*>): SmallConsumptionWidgetConfigurationViewModel {
            val dispatcher: Dispatcher = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(SmallConsumptionDependencyToken().superType) as i_2<Dispatcher>,
                        Dispatcher::class.java
                    ),
                    null
                )

            val authNStore: AuthNStore = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(SmallConsumptionAuthNStoreToken().superType) as i_2<AuthNStore>,
                        AuthNStore::class.java
                    ),
                    null
                )

            val userStore: UserStore = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(SmallConsumptionUserStoreToken().superType) as i_2<UserStore>,
                        UserStore::class.java
                    ),
                    null
                )

            val remoteConfigStore: RemoteConfigStore = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(SmallConsumptionRemoteConfigStoreToken().superType) as i_2<RemoteConfigStore>,
                        RemoteConfigStore::class.java
                    ),
                    null
                )

            // Same argument order as the other creators; the four resolved values are not kept
            // anywhere else.
            return SmallConsumptionWidgetConfigurationViewModel(
                dispatcher,
                authNStore,
                userStore,
                remoteConfigStore
            )
        }
    }

    /**
     * Each of these classes is referenced only from SmallConsumptionViewModelProvider.
     */
    private class SmallConsumptionDependencyToken : n_2<Dispatcher>()
    private class SmallConsumptionAuthNStoreToken : n_2<AuthNStore>()
    private class SmallConsumptionUserStoreToken : n_2<UserStore>()
    private class SmallConsumptionRemoteConfigStoreToken : n_2<RemoteConfigStore>()

    /**
     * Used by the small-consumption Bind key and its Provider respectively, mirroring the
     * big-consumption pair.
     */
    private class SmallConsumptionViewModelToken : n_2<SmallConsumptionWidgetConfigurationViewModel>()
    private class SmallConsumptionBindingToken : n_2<SmallConsumptionWidgetConfigurationViewModel>()

    /**
     * Creator for the prepaid-balance view model; it looks up the same four dependency types
     * untagged and returns a new instance per request.
     */
    private object PrepaidBalanceViewModelProvider: (NoArgBindingDI<*>) -> PrepaidBalanceWidgetConfigurationViewModel {
        /**
         * No caching happens here, so repeated requests for the prepaid-balance tag each trigger
         * four container lookups.
         */
        override fun invoke(bindViewModel: NoArgBindingDI<*>): PrepaidBalanceWidgetConfigurationViewModel {
            val dispatcher: Dispatcher = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(PrepaidBalanceDependencyToken().superType) as i_2<Dispatcher>,
                        Dispatcher::class.java
                    ),
                    null
                )

            val authNStore: AuthNStore = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(PrepaidBalanceAuthNStoreToken().superType) as i_2<AuthNStore>,
                        AuthNStore::class.java
                    ),
                    null
                )

            val userStore: UserStore = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(PrepaidBalanceUserStoreToken().superType) as i_2<UserStore>,
                        UserStore::class.java
                    ),
                    null
                )

            val remoteConfigStore: RemoteConfigStore = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(PrepaidBalanceRemoteConfigStoreToken().superType) as i_2<RemoteConfigStore>,
                        RemoteConfigStore::class.java
                    ),
                    null
                )

            return PrepaidBalanceWidgetConfigurationViewModel(
                dispatcher,
                authNStore,
                userStore,
                remoteConfigStore
            )
        }
    }

    /**
     * Each of these classes is referenced only from PrepaidBalanceViewModelProvider.
     */
    private class PrepaidBalanceDependencyToken : n_2<Dispatcher>()
    private class PrepaidBalanceAuthNStoreToken : n_2<AuthNStore>()
    private class PrepaidBalanceUserStoreToken : n_2<UserStore>()
    private class PrepaidBalanceRemoteConfigStoreToken : n_2<RemoteConfigStore>()

    /**
     * Used for the prepaid-balance Bind key and Provider created type; moving or renaming them
     * requires updating that binding block.
     */
    private class PrepaidBalanceViewModelToken : n_2<PrepaidBalanceWidgetConfigurationViewModel>()
    private class PrepaidBalanceBindingToken : n_2<PrepaidBalanceWidgetConfigurationViewModel>()

    /**
     * Creator for the latest-invoice view model, built the same way as the other three from the
     * same four dependency types.
     */
    private object LatestInvoiceViewModelProvider: (NoArgBindingDI<*>) -> LatestInvoiceWidgetConfigurationViewModel {
        /**
         * Invoked only through the latest-invoice binding; it is private, so nothing outside this
         * object can call it directly.
         */
        override fun invoke(bindViewModel: NoArgBindingDI<*>): LatestInvoiceWidgetConfigurationViewModel {
            val dispatcher: Dispatcher = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(LatestInvoiceDependencyToken().superType) as i_2<Dispatcher>,
                        Dispatcher::class.java
                    ),
                    null
                )

            val authNStore: AuthNStore = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(LatestInvoiceAuthNStoreToken().superType) as i_2<AuthNStore>,
                        AuthNStore::class.java
                    ),
                    null
                )

            val userStore: UserStore = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(LatestInvoiceUserStoreToken().superType) as i_2<UserStore>,
                        UserStore::class.java
                    ),
                    null
                )

            val remoteConfigStore: RemoteConfigStore = bindViewModel
                .directDI
                .Instance(
                    d_2(
                        q_2.e(LatestInvoiceRemoteConfigStoreToken().superType) as i_2<RemoteConfigStore>,
                        RemoteConfigStore::class.java
                    ),
                    null
                )

            // The return type is fixed by the object's function type, so the Provider built with
            // this creator always yields a LatestInvoiceWidgetConfigurationViewModel.
            return LatestInvoiceWidgetConfigurationViewModel(
                dispatcher,
                authNStore,
                userStore,
                remoteConfigStore
            )
        }
    }

    /**
     * Each of these classes is referenced only from LatestInvoiceViewModelProvider.
     */
    private class LatestInvoiceDependencyToken : n_2<Dispatcher>()
    private class LatestInvoiceAuthNStoreToken : n_2<AuthNStore>()
    private class LatestInvoiceUserStoreToken : n_2<UserStore>()
    private class LatestInvoiceRemoteConfigStoreToken : n_2<RemoteConfigStore>()

    /**
     * Last pair of token classes, used by the latest-invoice Bind key and its Provider's created
     * type.
     */
    private class LatestInvoiceViewModelToken : n_2<LatestInvoiceWidgetConfigurationViewModel>()
    private class LatestInvoiceBindingToken : n_2<LatestInvoiceWidgetConfigurationViewModel>()
}
