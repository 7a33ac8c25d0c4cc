/*
 * Registers one shared StorageManager in the Kodein container, created lazily on first request by
 * StorageManagerFactory.create.
 */
package com.miletec.apps.domain.storage

import core.StorageManagerFactory
import app.kodein.DiModuleProvider
import storage.AltContextStorageManager
import storage.ContextStorageManager
import storage.StorageManager
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

object StorageDIModule: DiModuleProvider() {
	override val builder: DI.Builder.() -> Unit = {
		bind<StorageManager>() with singleton { StorageManagerFactory.create({
			ContextStorageManager(instance())
		}, {
			AltContextStorageManager(instance())
		}) }
	}
}
