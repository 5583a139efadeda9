/*
 * Keeps a chain of background syncs running. When the app goes to background, a deferred sync is
 * scheduled through JobScheduler on Lollipop and later, or through a wake-up alarm on older
 * releases. Each background run dispatches a sync task and then schedules the next one. Separate
 * start-up and trigger checks dispatch a sync only when one is due, an in-memory flag records
 * whether a sync has happened, and logout clears the stored sync data.
 */
package unnamed

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.moengage.core.MoEngage
import com.moengage.core.internal.utils.c
import com.moengage.rtt.internal.RttReceiver
import com.moengage.rtt.internal.RttSyncJob

object RttController : AppBackgroundObserver {
    private var hasSynced = false
    private const val TAG = "RTT_1.1.00_RttController"

    /**
     * Registration happens only when the object is first accessed, so no background callback
     * arrives until some code has touched RttController.
     */
    init {
        LifecycleManager.Companion.getInstance().addObserver(this)
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun scheduleJobSync(context: Context, nextSyncDelay: Long) {

        val jobSyncComponentName = ComponentName(context, RttSyncJob::class.java)
        val info =
            JobInfo.Builder(91001, jobSyncComponentName).run {
                // The deadline is the delay plus one hour; for example, a 900000 ms interval gives
                // a 900000 ms minimum latency and a 4500000 ms deadline, so the job runs somewhere
                // in that window.
                setOverrideDeadline(nextSyncDelay + (1 * 60 * 60 * 1000))
                setMinimumLatency(nextSyncDelay)
                setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                // JobScheduler rejects persisted jobs from apps that lack the boot-completed
                // permission, so setPersisted is called only when this check returns true.
                if (c.C(context, "android.permission.RECEIVE_BOOT_COMPLETED")) {
                    setPersisted(true)
                }
                build()
            }

        // Scheduling again with the same job ID replaces the pending job, so repeated
        // backgrounding leaves a single sync job.
        val scheduledResult =
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
                .schedule(info)

        Logger2.v("$TAG scheduleFetchJob() : Scheduling result: $scheduledResult")
    }

    private fun scheduleAlarmSync(context: Context, nextSyncDelay: Long) {
        try {
            val receiverIntent = Intent(context, RttReceiver::class.java)
            receiverIntent.action = "MOE_ACTION_SYNC_MESSAGES"
            // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, and setting
            // an alarm for an equal intent replaces the earlier one, so only one sync alarm is
            // pending.
            val receiverPendingIntent = PendingIntent.getBroadcast(
                context,
                91002, receiverIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            (context.getSystemService(Context.ALARM_SERVICE)
                    as AlarmManager).set(
                AlarmManager.RTC_WAKEUP, c.i() + nextSyncDelay,
                receiverPendingIntent
            )
        } catch (e: Exception) {
            Logger2.e("$TAG scheduleBackgroundSync() : ", e)
        }
    }

    override fun onAppBackground2(context: Context) {
        try {
            Logger2.v("$TAG onAppBackground() : ")
            scheduleBackgroundSync2(context)
        } catch (e: Exception) {
            Logger2.e("$TAG onAppBackground() : ", e)
        }
    }

    private fun scheduleBackgroundSync2(context: Context) {
        try {
            val sdkInstance = ConfigRepository.Companion
            // Both the general sync switch and the background-sync setting must be on; otherwise
            // backgrounding schedules nothing.
            if (sdkInstance.getConfig().isSyncEnabled() && SdkConfig.getConfig().rtt.isBackgroundSyncEnabled()) {
                val delayTime = sdkInstance.getConfig().getSyncInterval()
                // Only the job path needs API 21, hence the version split; both paths use the
                // configured sync interval as the delay.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    scheduleJobSync(context, delayTime)
                } else {
                    scheduleAlarmSync(context, delayTime)
                }
            }
        } catch (e: Exception) {
            Logger2.e("$TAG onAppBackground() : ", e)
        }
    }

    private fun dispatchSyncTask(context: Context, jobParameters: SyncJobParameters? = null) {
        if (!ConfigRepository.Companion.getConfig().isSyncEnabled()) {
            return
        }
        // The job parameters pass through to the task unchanged, and they stay null when the sync
        // comes from the start-up or trigger checks.
        TaskManager.Companion.getInstance().execute(TriggerSyncTask(context, jobParameters))
    }

    /**
     * Dispatches a sync now and then schedules the next one, so each background run sets up the
     * following run for as long as both sync settings stay enabled.
     */
    fun backgroundSync2(context: Context, jobParameters: SyncJobParameters? = null) {
        Logger2.v("$TAG backgroundSync() : Will sync in background.")
        dispatchSyncTask(context, jobParameters)
        scheduleBackgroundSync2(context)
    }

    fun getHasSynced() = hasSynced

    fun setHasSynced(hasSynced: Boolean) {
        this.hasSynced = hasSynced
    }

    fun syncOnStartIfDue(context: Context) {
        if (
            SyncEvaluator().shouldSync(
                hasSynced,
                RttRepositoryProvider.Companion.getRepository(context).getLastSyncTime(),
                c.i()
            )
        ) {
            dispatchSyncTask(context)
        }
    }

    fun syncTriggerIfRequired2(context: Context) {
        Logger2.v("$TAG syncTriggerIfRequired() : Will sync trigger if required.")

        if (!MoEngage.f()) {
            val pref = RttRepositoryProvider.Companion.getRepository(context)
            val syncInterval = ConfigRepository.Companion.getConfig().getSyncInterval()
            // A sync is due only once the stored last sync time plus the interval is strictly
            // below the current value; for example, with a last sync of 1000 and an interval of
            // 500, a value of 1501 dispatches but 1500 does not.
            if ((pref.getLastSyncTime() + syncInterval) < c.i()) {
                dispatchSyncTask(context)
            }
        }
    }

    fun onLogout2(context: Context) {
        Logger2.v("$TAG onLogout() : ")
        // Only the stored repository data is cleared; the in-memory flag and any scheduled job or
        // alarm are left as they are.
        RttRepositoryProvider.Companion.getRepository(context).clearData()
    }
}
