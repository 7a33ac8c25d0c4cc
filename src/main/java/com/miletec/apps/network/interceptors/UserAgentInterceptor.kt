/*
 * Adds a User-Agent header to each request that passes through OkHttp, describing the app and the
 * device. The header text is built once, on first use, from package info, the app label, the
 * installer and Build fields, and then its accents are stripped. Each intercepted request is
 * copied with that header set. Two PackageManager extensions choose the package-info and installer
 * calls that suit the device's API level.
 */
package com.miletec.apps.network.interceptors

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import java.text.Normalizer
import kotlin.text.Regex

class UserAgentInterceptor(
    private val context: Context,
    private val overrideAppName: String? = null
) : Interceptor {

    private val regexUnaccent: Regex = "\\p{InCombiningDiacriticalMarks}+".toRegex()

    /**
     * Built lazily on the first intercept call and reused after that, so package and device data
     * are read only once per interceptor instance.
     */
    private val userAgent: String by lazy {
        buildUserAgent(context)
    }

    private fun buildUserAgent(context: Context): String {
        val manager = context.packageManager
        // A missing package yields placeholder text instead of an exception; a null versionName
        // would be appended as the text null.
        val versionName: String? = try {
            @Suppress("DEPRECATION")
            val info = manager.compatGetPackageInfo(pkg = context.packageName, versionFlag = 0)
            info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "nameNotFound"
        }
        val versionCode: String = try {
            @Suppress("DEPRECATION")
            val info = manager.compatGetPackageInfo(pkg = context.packageName, versionFlag = 0)
            info.versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            "versionCodeNotFound"
        }
        val applicationInfo: ApplicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        // overrideAppName takes precedence; otherwise a labelRes of 0 means the label is not a
        // string resource, so nonLocalizedLabel is used instead.
        val appName = overrideAppName
            ?: if (stringId == 0) {
                applicationInfo.nonLocalizedLabel.toString()
            } else {
                context.getString(stringId)
            }
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val sdk = Build.VERSION.SDK_INT
        val androidVersion = Build.VERSION.RELEASE

        // A null installer name is replaced with StandAloneInstall, so the header always has an
        // installer segment.
        val installer = manager.compatGetInstallerPackageName(pkg = context.packageName) ?: "StandAloneInstall"
        // Produces, for example, App / 1.0(5); StandAloneInstall; (Maker Model; SDK 33; Android
        // 13).
        val sb = StringBuilder()
        sb.append(appName).apply {
            append(" / ")
            append(versionName)
            append("(")
            append(versionCode)
            append("); ")
            append(installer)
            append("; ")
            append("(")
            append(manufacturer)
            append(" ")
            append(model)
            append("; ")
            append("SDK ")
            append(sdk)
            append("; ")
            append("Android ")
            append(androidVersion)
            append(")")
        }

        // NFD splits é into e plus a combining acute accent, and the regex then deletes the
        // accent, so Café becomes Cafe.
        return normalize(sb)
    }

    private fun PackageManager.compatGetInstallerPackageName(pkg: String): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val info = getInstallSourceInfo(pkg)
            info.installingPackageName
        } else {
            @Suppress("DEPRECATION")
            getInstallerPackageName(pkg)
        }

    private fun PackageManager.compatGetPackageInfo(
        pkg: String,
        versionFlag: Int
    ): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val flags = PackageManager.PackageInfoFlags.of(versionFlag.toLong())
            getPackageInfo(pkg, flags)
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(pkg, versionFlag)
        }

    // Decomposes accented characters and strips the combining marks.
    @Suppress("SameParameterValue")
    private fun normalize(sequence: CharSequence): String =
        Normalizer.normalize(sequence, Normalizer.Form.NFD)
            .replace(regex = regexUnaccent, replacement = "")

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().apply {
            // header replaces any User-Agent already on the request rather than adding a second
            // one.
            header(name = "User-Agent", value = userAgent)
        }
        return chain.proceed(request = builder.build())
    }
}
