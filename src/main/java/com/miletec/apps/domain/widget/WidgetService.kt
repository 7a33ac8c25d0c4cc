/*
 * Refreshes one home-screen widget. A queued refresh intent carries a widget id and an update
 * mode; onHandleWork checks both, and a DATA refresh dispatches the widget-data and remote-config
 * loads before it watches both stores. loadAndUpdate combines the two store tasks into
 * WidgetDataChange snapshots. For each snapshot it picks a WidgetRenderer by the exact class of
 * the widget's config and draws a logged-out, forced-update, forbidden, no-data, loading or data
 * view. Other code enters through the companion's update, which enqueues the intent under one
 * fixed job id.
 */
package com.miletec.apps.domain.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.Keep
import androidx.core.app.JobIntentService
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.remoteconfig.FetchRemoteConfigAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import com.miletec.apps.ui.exceptions.ServerInternalException
import com.miletec.apps.ui.widget.WidgetConfigNotFoundException
import app.core.MoneyAndTimeFormatter
import app.dispatch.SourceList
import app.dispatch.allSuccess
import app.dispatch.combine
import app.dispatch.takeUntil
import kotlinx.coroutines.flow.map
import app.dispatch.anyFailure
import app.dispatch.firstError
import logging.AppLogger
import es.joimobile.mijoimobile.R
import app.jobs.DiBaseActivity
import kotlinx.coroutines.launch
import app.dispatch.Dispatcher
import mini.Resource
import org.kodein.di.direct
import org.kodein.di.instance
import app.util.toBundle
import app.util.withLocale
import kotlin.reflect.KClass

/**
 * Uses di, scope and onHandleWork from DiBaseActivity; the dispatcher and the three stores are
 * resolved from di through property delegates.
 */
class WidgetService : DiBaseActivity() {
    /**
     * Only DATA causes any work in onHandleWork; RESIZE is read but ignored, and an intent without
     * the extra is treated as DATA.
     */
    @Keep
    enum class UpdateMode { RESIZE, DATA }

    /**
     * One snapshot of everything the render decision needs, rebuilt on each emission of the
     * combined flow; loadAndUpdate destructures its six constructor fields by position, so
     * reordering them changes which value each local receives.
     */
    @Keep
    data class WidgetDataChange(
        val hasSession: Boolean,
        val consumptionWidgetDataTask: Resource<*>,
        val fetchRemoteConfigTask: Resource<*>,
        val needsUpdate: Boolean,
        val widgetConfig: WidgetConfig?,
        val widgetData: WidgetData?
    ) {
        /**
         * Fixed order: the widget data task first, the remote config task second; allSuccess,
         * anyFailure, firstError and the takeUntil check all read this list, so observation only
         * stops once both tasks are terminal.
         */
        val taskList: List<Resource<*>> = listOf(
            consumptionWidgetDataTask,
            fetchRemoteConfigTask
        )
    }

    /**
     * Passed to WidgetRenderer.renderError to choose the error view; LOGGED_OUT is used both for a
     * missing session and for an HttpAuthenticationException.
     */
    @Keep
    enum class ErrorType { FORCE_UPDATE, FORBIDDEN, NO_DATA_AVAILABLE, LOGGED_OUT }

    private val dispatcher by instance<Dispatcher>()

    /**
     * Built on first use from the injected set of (config class, renderer) pairs; toMap keeps the
     * last renderer when two pairs share a class.
     */
    private val handlers by lazy {

        val direct = di.direct


        val theset = direct.instance<Set<Pair<KClass<*>, WidgetRenderer>>>()

        // create map per type of handler
        theset.toMap()
    }

    /**
     * Resolved lazily on first use; only showConfigNotFound needs it.
     */
    private val appWidgetManager by lazy {
        di.direct
            .instance<AppWidgetManager>()
    }

    private val widgetStore by instance<WidgetStore>()

    private val remoteConfigStore by instance<RemoteConfigStore>()

    private val authNStore by instance<AuthNStore>()

    /**
     * Work is done only for ACTION_REFRESH intents in DATA mode; any other action or mode returns
     * without touching the widget.
     */
    override fun onHandleWork(intent: Intent) {
        // 0 is both the default for a missing extra and the value rejected below, so an intent
        // without a widget id stops here.
        val widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, 0)
        val updateMode = intent.getUpdateMode()
            ?: UpdateMode.DATA

        if (widgetId == 0) {
            AppLogger.warn("Invalid widget ID, exiting...")
            return
        }

        when (intent.action) {
            ACTION_REFRESH ->
                when (updateMode) {
                    UpdateMode.DATA ->
                        refreshWidget(widgetId)

                    else -> {}
                }

            else -> {}
        }
    }

    private fun Intent.getUpdateMode(): UpdateMode? {
        // API 33 added the typed getSerializableExtra; older releases use the deprecated untyped
        // call with a safe cast, so a missing or non-UpdateMode extra yields null on both paths.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializableExtra(EXTRA_UPDATE_MODE, UpdateMode::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializableExtra(EXTRA_UPDATE_MODE) as? UpdateMode
        }
    }

    /**
     * launch returns at once, so onHandleWork finishes as soon as the coroutine is started, not
     * when rendering ends.
     */
    private fun refreshWidget(widgetId: Int) {
        scope.launch {
            // Both loads are dispatched before loadAndUpdate subscribes, so the stores are
            // observed only after these loads have been requested.
            dispatcher.dispatch(LoadWidgetDataAction(widgetId))
            dispatcher.dispatch(FetchRemoteConfigAction)
            loadAndUpdate(widgetId)
        }
    }

    /**
     * Suspends while it collects store changes and renders every emission at once, so a widget can
     * show a loading view first and then a data or error view as the tasks finish. needsUpdate is
     * true when remote config reports either the app version or the OS version as unsupported.
     */
    private suspend fun loadAndUpdate(widgetId: Int) {

        // Source order fixes the indices: loadingTasks[0] is the widget task and loadingTasks[1]
        // the remote config task, so adding or reordering sources shifts them.
        val sources =
            SourceList<Resource<*>>().apply {
                sources.add(
                    widgetStore to {
                        // A widget with no entry in the task map yet is seen as an empty resource
                        // instead of null.
                        widgetStore.state.widgetDataTaskMap[widgetId]
                            ?: Resource.empty<Unit>()
                    }
                )
                sources.add(
                    remoteConfigStore to {
                        remoteConfigStore.state.remoteConfigTask
                    }
                )
            }

        // The combined flow emits the current state at once (hot start), then again on each store
        // change, until neither task is pending any more.
        sources.combine(hotStart = true)
            .map { loadingTasks ->
                WidgetDataChange(
                    hasSession = authNStore.state.isLoggedIn(),
                    consumptionWidgetDataTask =
                    loadingTasks[0],
                    fetchRemoteConfigTask =
                    loadingTasks[1],
                    needsUpdate =
                    !remoteConfigStore.state.remoteConfigData.isAppVersionSupported() ||
                        !remoteConfigStore.state.remoteConfigData.isOsVersionSupported(),
                    widgetConfig = widgetStore.state.widgetConfigMap[widgetId],
                    widgetData = widgetStore.state.widgetDataMap[widgetId]
                )
            }
            .takeUntil { change -> change.taskList.all { it.isTerminal } }
            .collect { change ->
            val (hasSession, consumptionWidgetDataTask, fetchRemoteConfigTask, needsUpdate, widgetConfig, widgetData) =
                change
            // Renderers get a context localized to the formatter's locale, rebuilt for each
            // emission.
            val context = this@WidgetService.withLocale(MoneyAndTimeFormatter.locale)
            // Branch order matters: a missing session wins over any task state, success is checked
            // before failure, and the loading view shows only when the tasks have neither all
            // succeeded nor any failed.
            when {
                !hasSession -> {
                    // Each branch rebuilds a WidgetDataChange from the same values only to look up
                    // a renderer; findHandlerFor reads nothing but widgetConfig.
                    findHandlerFor(
                        WidgetDataChange(
                            hasSession = false,
                            consumptionWidgetDataTask =
                            consumptionWidgetDataTask,
                            fetchRemoteConfigTask =
                            fetchRemoteConfigTask,
                            needsUpdate = needsUpdate,
                            widgetConfig = widgetConfig,
                            widgetData = widgetData
                        )
                    )?.renderError(context, widgetId, widgetConfig, ErrorType.LOGGED_OUT)
                        ?: showConfigNotFound(widgetId) // no renderer for this widget's config
                }

                // With both tasks successful, an unsupported app or OS version shows the
                // forced-update error instead of the data.
                change.taskList.allSuccess() -> {
                    when {
                        needsUpdate -> {
                            findHandlerFor(
                                WidgetDataChange(
                                    hasSession = true,
                                    consumptionWidgetDataTask =
                                    consumptionWidgetDataTask,
                                    fetchRemoteConfigTask =
                                    fetchRemoteConfigTask,
                                    needsUpdate = needsUpdate,
                                    widgetConfig = widgetConfig,
                                    widgetData = widgetData
                                )
                            )?.renderError(context, widgetId, widgetConfig, ErrorType.FORCE_UPDATE)
                        }

                        else -> {
                            findHandlerFor(
                                WidgetDataChange(
                                    hasSession = true,
                                    consumptionWidgetDataTask =
                                    consumptionWidgetDataTask,
                                    fetchRemoteConfigTask =
                                    fetchRemoteConfigTask,
                                    needsUpdate = needsUpdate,
                                    widgetConfig = widgetConfig,
                                    widgetData = widgetData
                                )
                            )?.renderData(context, widgetId, UpdateMode.DATA, widgetData!!)
                        }
                    }
                }

                // The view shown here depends on the type of the error that firstError returns for
                // the task list.
                change.taskList.anyFailure() -> {
                    val error = change.taskList.firstError()!!

                    when (error) {
                        is WidgetConfigNotFoundException -> {
                            // Shown directly, without looking up a renderer.
                            showConfigNotFound(widgetId)
                        }

                        is HttpAuthenticationException -> {
                            findHandlerFor(
                                WidgetDataChange(
                                    hasSession = true,
                                    consumptionWidgetDataTask =
                                    consumptionWidgetDataTask,
                                    fetchRemoteConfigTask =
                                    fetchRemoteConfigTask,
                                    needsUpdate = needsUpdate,
                                    widgetConfig = widgetConfig,
                                    widgetData = widgetData
                                )
                            )?.renderError(context, widgetId, widgetConfig, ErrorType.LOGGED_OUT)
                        }

                        is ServerInternalException -> {
                            // Example: statusCode 403 shows FORBIDDEN; 500 with stored widgetData
                            // re-renders that data, and 500 without it shows NO_DATA_AVAILABLE.
                            if (error.statusCode == 403) {
                                findHandlerFor(
                                    WidgetDataChange(
                                        hasSession = true,
                                        consumptionWidgetDataTask =
                                        consumptionWidgetDataTask,
                                        fetchRemoteConfigTask =
                                        fetchRemoteConfigTask,
                                        needsUpdate = needsUpdate,
                                        widgetConfig = widgetConfig,
                                        widgetData = widgetData
                                    )
                                )?.renderError(context, widgetId, widgetConfig, ErrorType.FORBIDDEN)
                            } else {
                                // Falls back to the widgetData already in the store, so a server
                                // error still shows earlier values when there are any.
                                if (widgetData != null) {
                                    findHandlerFor(
                                        WidgetDataChange(
                                            hasSession = true,
                                            consumptionWidgetDataTask =
                                            consumptionWidgetDataTask,
                                            fetchRemoteConfigTask =
                                            fetchRemoteConfigTask,
                                            needsUpdate = needsUpdate,
                                            widgetConfig = widgetConfig,
                                            widgetData = widgetData
                                        )
                                    )?.renderData(
                                        context,
                                        widgetId,
                                        UpdateMode.DATA,
                                        widgetData
                                    )
                                } else {
                                    findHandlerFor(
                                        WidgetDataChange(
                                            hasSession = true,
                                            consumptionWidgetDataTask =
                                            consumptionWidgetDataTask,
                                            fetchRemoteConfigTask =
                                            fetchRemoteConfigTask,
                                            needsUpdate = needsUpdate,
                                            widgetConfig = widgetConfig,
                                            widgetData = widgetData
                                        )
                                    )?.renderError(context, widgetId, widgetConfig, ErrorType.NO_DATA_AVAILABLE)
                                }
                            }
                        }

                        else -> {
                            // Any other error is handled like a non-403 server error: stored data
                            // if present, otherwise NO_DATA_AVAILABLE.
                            if (widgetData != null) {
                                findHandlerFor(
                                    WidgetDataChange(
                                        hasSession = true,
                                        consumptionWidgetDataTask =
                                        consumptionWidgetDataTask,
                                        fetchRemoteConfigTask =
                                        fetchRemoteConfigTask,
                                        needsUpdate = needsUpdate,
                                        widgetConfig = widgetConfig,
                                        widgetData = widgetData
                                    )
                                )?.renderData(context, widgetId, UpdateMode.DATA, widgetData)
                            } else {
                                findHandlerFor(
                                    WidgetDataChange(
                                        hasSession = true,
                                        consumptionWidgetDataTask =
                                        consumptionWidgetDataTask,
                                        fetchRemoteConfigTask =
                                        fetchRemoteConfigTask,
                                        needsUpdate = needsUpdate,
                                        widgetConfig = widgetConfig,
                                        widgetData = widgetData
                                    )
                                )?.renderError(context, widgetId, widgetConfig, ErrorType.NO_DATA_AVAILABLE)
                            }
                        }
                    }
                }

                else -> {
                    // Reached while at least one task is neither successful nor failed, for
                    // example still loading.
                    findHandlerFor(
                        WidgetDataChange(
                            hasSession = true,
                            consumptionWidgetDataTask =
                            consumptionWidgetDataTask,
                            fetchRemoteConfigTask =
                            fetchRemoteConfigTask,
                            needsUpdate = needsUpdate,
                            widgetConfig = widgetConfig,
                            widgetData = widgetData
                        )
                    )?.renderLoading(context, widgetId)
                }
            }
        }
    }

    /**
     * Writes a fixed layout straight through AppWidgetManager; it is used for a
     * WidgetConfigNotFoundException and for a missing session when no renderer matches.
     */
    private fun showConfigNotFound(widgetId: Int) {
        val errorView = RemoteViews(packageName, R.layout.widget_config_not_found)

        appWidgetManager.updateAppWidget(widgetId, errorView)
    }

    private fun findHandlerFor(change: WidgetDataChange): WidgetRenderer? {
        // The lookup uses the exact runtime class of the config, so a subclass of a registered
        // class finds nothing; a null config also yields null, and most callers then skip
        // rendering through ?.
        return change.widgetConfig?.let { handlers[it::class] }
    }

    companion object {
        private const val ACTION_REFRESH = "refresh_widget"
        private const val EXTRA_WIDGET_ID = "widget_id"
        private const val EXTRA_UPDATE_MODE = "update_mode"
        /**
         * The same job id is used for every enqueue.
         */
        private const val JOB_ID = 266

        /**
         * Entry point for other code: it builds the refresh intent and enqueues it, and
         * onHandleWork later receives that intent.
         */
        fun update(
            context: Context,
            widgetId: Int,
            updateMode: UpdateMode
        ) {
            JobIntentService.enqueueWork(
                context,
                WidgetService::class.java,
                JOB_ID,
                createRefreshIntent(context, widgetId, updateMode)
            )
        }

        private fun createRefreshIntent(
            context: Context,
            widgetId: Int,
            updateMode: UpdateMode
        ) = Intent(context, WidgetService::class.java).apply {
            action = ACTION_REFRESH
            // onHandleWork reads the id with getIntExtra and the mode with getSerializableExtra,
            // so the bundle must keep the Int and the enum under these keys.
            putExtras(
                mapOf(
                    EXTRA_WIDGET_ID to widgetId,
                    EXTRA_UPDATE_MODE to updateMode
                ).toBundle()
            )
        }
    }
}
