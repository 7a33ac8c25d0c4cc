/*
 * Registers three Kodein singletons; PermissionChecker and AppUtils each take one dependency that
 * instance() resolves from the container, and ContactInfoProvider requests get ContactPhotoLoader.
 */
package com.miletec.apps.ui.utils

import app.kodein.DiModuleProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

object UtilsDIModule : DiModuleProvider() {

    /**
     * Each singleton is built lazily, once per container, on its first request.
     */
    override val builder: DI.Builder.() -> Unit = {
        bind<PermissionChecker>() with singleton { PermissionChecker(instance()) }
        bind<ContactInfoProvider>() with singleton { ContactPhotoLoader() }
        bind<AppUtils>() with singleton { AppUtils(instance()) }
    }

}
