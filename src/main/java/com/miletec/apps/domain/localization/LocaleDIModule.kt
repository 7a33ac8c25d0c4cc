/*
 * Registers one LocaleController singleton, built lazily from the tags in WebLinkConfig.LOCALES
 * and the Dispatcher resolved from the same container.
 */
package com.miletec.apps.domain.localization

import app.fixtures.WebLinkConfig

import app.kodein.DiModuleProvider

import app.dispatch.Dispatcher

import java.util.Locale

import locale.LocaleController
import locale.LocaleControllerImpl

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

internal object LocaleDIModule: DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {

        bind<LocaleController>() with singleton {

            val tagList = WebLinkConfig.LOCALES

            // forLanguageTag does not throw on ill-formed tags; it drops the invalid parts, which
            // can leave an empty locale.
            val localeList = tagList.map { Locale.forLanguageTag(it) }

            val dispatcher: Dispatcher = instance()

            LocaleControllerImpl(localeList, dispatcher)
        }

    }

}
