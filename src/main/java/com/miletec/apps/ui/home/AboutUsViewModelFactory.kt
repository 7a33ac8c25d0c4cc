/*
 * Builds an AboutUsViewModel inside a Kodein no-argument binding. The lambda resolves five
 * dependencies from the container, one at a time. For each, it turns the superType of that
 * dependency's TypeReference token into a Kodein JVM type token. It pairs that token with the Java
 * class and passes the result to Instance with a null tag. It then hands all five results to the
 * view model constructor.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.pushnotifications.PushNotificationsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.ids.FirebaseIdsStore
import com.miletec.apps.ui.home.aboutus.AboutUsViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import locale.LocaleController
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

/**
 * Constructor arguments are positional: firebase ids, user, push notifications, dispatcher,
 * locale. If any lookup finds no binding, it fails, and no view model is built.
 */
val AboutUsViewModelFactory = { bindViewModel: NoArgBindingDI<*> ->
    val firebaseIdsStore: FirebaseIdsStore = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(AboutUsFirebaseIdsStoreToken().superType) as JVMTypeToken<FirebaseIdsStore>, FirebaseIdsStore::class.java),
        null
    )
    val userStore: UserStore = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(AboutUsUserStoreToken().superType) as JVMTypeToken<UserStore>, UserStore::class.java),
        null
    )
    val pushNotificationsStore: PushNotificationsStore = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(AboutUsPushNotificationsStoreToken().superType) as JVMTypeToken<PushNotificationsStore>, PushNotificationsStore::class.java),
        null
    )
    val dispatcher: Dispatcher = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(AboutUsDependencyToken().superType) as JVMTypeToken<Dispatcher>, Dispatcher::class.java),
        null
    )
    val localeController: LocaleController = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(AboutUsServiceToken().superType) as JVMTypeToken<LocaleController>, LocaleController::class.java),
        null
    )

    AboutUsViewModel(
        firebaseIdsStore,
        userStore,
        pushNotificationsStore,
        dispatcher,
        localeController
    )
}
