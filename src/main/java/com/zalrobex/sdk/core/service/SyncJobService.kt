/*
 * Runs a scheduled background job that starts a sync through the sync repository. The companion
 * owns scheduling under one fixed job id. Before scheduling, it cancels any job already held under
 * that id. It then builds a persisted job that needs any network and, where the feature flag
 * allows, a battery that is not low. The job's start delay depends on whether a last sync has been
 * recorded, and its deadline comes from the alarm settings. scheduleRestart does this work on a
 * background thread and reports failures, and cancelJob removes the job.
 */
package com.zalrobex.sdk.core.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context

import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.ConfigProvider
import com.zalrobex.weplansdk.ErrorReporter
import com.zalrobex.weplansdk.RepositoryProvider
import com.zalrobex.weplansdk.SdkFeatureFlags

internal class SyncJobService: JobService() {

    override fun onStartJob(parameters: JobParameters?): Boolean {
        Logger.info("Triggering Hourly Alarm")

        RepositoryProvider.get(applicationContext)
            .getSyncRepository()
            .sync(false)
        // Returning false tells the scheduler the job is already finished, so no jobFinished call
        // is expected after the sync call returns.
        return false
    }

    /**
     * Returning false asks the scheduler not to retry the job when the system stops it early.
     */
    override fun onStopJob(parameters: JobParameters?) = false

    companion object {

        /**
         * Scheduling and cancelling both use this id, so scheduling again replaces the existing
         * job instead of adding a second one.
         */
        private const val JOB_ID = 72787

        private fun doSchedule(context: Context): Int {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            //Cancel first to prevent having duplicate jobs
            scheduler.cancel(JOB_ID)

            val settings = ConfigProvider.get(context).getAlarmSettingsRepository().getSettings()

            Logger.info("Initialize HourlyJobService")
            val componentName = ComponentName(context, SyncJobService::class.java)
            val builder = JobInfo.Builder(JOB_ID, componentName).apply {
                setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                setPersisted(true)
                setRequiresCharging(false)
                if (SdkFeatureFlags.canRequireBatteryNotLow()) {
                    setRequiresBatteryNotLow(true)
                }

                // A null last sync means no sync has been recorded yet, so the first-delay setting
                // applies; once a sync exists, the default delay is used.
                val delay = if (isSyncStateMissing(context)) {
                    settings.syncAlarmFirstDelayMillis
                } else {
                    settings.syncAlarmDefaultDelayMillis
                }
                setMinimumLatency(delay)
                // The override deadline makes the job run by then even if the network or battery
                // constraints are still unmet.
                setOverrideDeadline(settings.syncAlarmDeadlineMillis)
            }

            return scheduler.schedule(builder.build())
        }

        private fun isSyncStateMissing(context: Context): Boolean {
            return RepositoryProvider.get(context)
                .getSyncRepository()
                .getLastSync() == null
        }

        fun cancelJob(context: Context) {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.cancel(JOB_ID)
        }

        fun scheduleRestart(context: Context) {
            doAsync {
                try {
                    // Any result other than RESULT_SUCCESS is reported as an error; nothing
                    // retries it.
                    if (doSchedule(context.applicationContext) != JobScheduler.RESULT_SUCCESS) {
                        ErrorReporter.report("Error scheduling Sdk Restart", Exception("Job scheduler returned failure"))
                    }
                } catch (e: Exception) {
                    // Exceptions from reading settings or from scheduling are reported here
                    // instead of escaping the background task.
                    ErrorReporter.report("Error scheduling Sdk Restart", e)
                }
            }
        }
    }
}
