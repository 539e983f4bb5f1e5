package com.dravorio.addictive.match.solitaire.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * Sends activity info in the background.
 */
public class SyncServiceJbS extends JobService {

    /**
     * Schedules a one-off job under id 8888. Scheduling again with the same id replaces a pending
     * job.
     */
    public static void scheduleSync(Context context) {
        ComponentName serviceName = new ComponentName(context, SyncServiceJbS.class);
        JobInfo.Builder builder = new JobInfo.Builder(8888, serviceName);
        // The job waits at least 1 s and runs within 60 s, whatever its constraints.
        builder.setMinimumLatency(1000);
        builder.setOverrideDeadline(60 * 1000);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        SyncService.runPeriodicSync(this);
        // Returning false tells the scheduler the work is done when onStartJob returns. Anything
        // runPeriodicSync starts asynchronously is not covered by the job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means a stopped job is not rescheduled.
        return false;
    }
}
