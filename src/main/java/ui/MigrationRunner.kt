/*
 * Builds the ordered list of migrations a version upgrade needs and runs them one after another,
 * stopping at the first failure. Step N is included when fromVersion is below N and toVersion is
 * at least N, so steps are added in ascending order and at most once per call. Instances are
 * cached by class, so repeated calls reuse the same migration objects. Some steps open their own
 * named preferences stores, while the others share the app preferences.
 */
package ui

import android.content.Context
import android.content.SharedPreferences
import com.miletec.apps.domain.userpreferences.migrations.BigConsumptionWidgetMigration
import com.miletec.apps.domain.userpreferences.migrations.MigrationFailedException
import com.miletec.apps.domain.userpreferences.migrations.ModifyPrepaidBalanceWidgetConfigFieldsMigration
import com.miletec.apps.domain.userpreferences.migrations.UnifyBalanceWidgetModelsMigration
import com.miletec.apps.domain.userpreferences.migrations.V3Migration
import com.miletec.apps.ui.utils.PermissionChecker
import com.squareup.moshi.Moshi
import locale.LocaleController
import app.util.getSharedPrefsFile
import kotlin.reflect.KClass

/**
 * Runs necessary migrations from previous app version to the target app version.
 * Migrations are distributed in different classes and are run sequentially.
 */
class MigrationRunner(
  private val context: Context,
  private val moshi: Moshi,
  private val appSharedPreferences: SharedPreferences,
  private val localeController: LocaleController,
) {

  /**
   * Keyed by migration class. getOrPut creates an instance the first time it is needed and returns
   * the cached one afterwards, so constructor arguments from later calls are not used for a class
   * that is already cached.
   */
  private val migrations = mutableMapOf<KClass<out Migration>, Migration>()

  /**
   * Run [Migration]s from [fromVersion] to [toVersion].
   *
   * @param fromVersion version of previous state of application
   * @param toVersion version of target state of application
   *
   * @throws MigrationFailedException in case one of the required [Migration]s failed.
   */
  @Throws(MigrationFailedException::class)
  fun runMigrations(oldState: Int, newState: Int, fromVersion: Int, toVersion: Int) {
    // Example: fromVersion 4 and toVersion 7 collect steps 5, 6 and 7. fromVersion 7 and toVersion
    // 7 collect nothing, so the loop below does nothing.
    val requiredMigrations = mutableListOf<Migration>()
    if (fromVersion < 1 && toVersion >= 1) {
      requiredMigrations += migrations.getOrPut(V3Migration::class) {
        V3Migration(context, appSharedPreferences, moshi)
      }
    }
    if (fromVersion < 2 && toVersion >= 2) {
      requiredMigrations += migrations.getOrPut(BigConsumptionWidgetMigration::class) {
        BigConsumptionWidgetMigration(appSharedPreferences, moshi)
      }
    }
    if (fromVersion < 3 && toVersion >= 3) {
      requiredMigrations += migrations.getOrPut(ClearPermissionsMigration::class) {
        ClearPermissionsMigration(appSharedPreferences)
      }
    }
    if (fromVersion < 4 && toVersion >= 4) {
      requiredMigrations += migrations.getOrPut(UnifyBalanceWidgetModelsMigration::class) {
        UnifyBalanceWidgetModelsMigration(appSharedPreferences, moshi)
      }
    }
    if (fromVersion < 5 && toVersion >= 5) {
      requiredMigrations += migrations.getOrPut(PermissionsCollectionMigration::class) {
        PermissionsCollectionMigration(PermissionChecker(context), appSharedPreferences)
      }
    }
    if (fromVersion < 6 && toVersion >= 6) {
      // These preferences and their file are looked up outside getOrPut, so they are fetched on
      // every call that needs step 6, even when the cached instance is reused.
      val lingverSharedPreferences = context.getSharedPreferences(
        "lingver_preference",
        Context.MODE_PRIVATE,
      )
      val lingverSharedPreferencesFile = context.getSharedPrefsFile("lingver_preference")
      requiredMigrations += migrations.getOrPut(LingverMigration::class) {
        LingverMigration(lingverSharedPreferences, lingverSharedPreferencesFile, moshi, localeController)
      }
    }
    if (fromVersion < 7 && toVersion >= 7) {
      requiredMigrations += migrations.getOrPut(ModifyPrepaidBalanceWidgetConfigFieldsMigration::class) {
        ModifyPrepaidBalanceWidgetConfigFieldsMigration(appSharedPreferences, moshi)
      }
    }
    if (fromVersion < 8 && toVersion >= 8) {
      val ratingsPrefs = context.getSharedPreferences(
        "ratings_prefs",
        Context.MODE_PRIVATE,
      )
      requiredMigrations += migrations.getOrPut(ClearRatingsMigration::class) {
        ClearRatingsMigration(ratingsPrefs)
      }
    }
    if (fromVersion < 9 && toVersion >= 9) {
      val joiPrefs = context.getSharedPreferences(
        "joi",
        Context.MODE_PRIVATE,
      )
      requiredMigrations += migrations.getOrPut(RenameUserNameMigration::class) {
        RenameUserNameMigration(joiPrefs)
      }
    }

    for (migration in requiredMigrations) {
      // Migrations run in list order. The first false result throws, which leaves the later steps
      // unrun while the earlier ones keep their changes.
      if (!migration.migrate()) throw MigrationFailedException()
    }
  }

  /** Whether upgrading from [from] to [to] reaches the latest migration version, 9. */
  fun isUpgradeToLatest(from: Int, to: Int): Boolean {
    // Example: from 3 to 9 gives true. From 9 to 9 gives false because nothing is upgraded, and
    // from 2 to 8 gives false.
    return from < to && to == 9
  }
}
