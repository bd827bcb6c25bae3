/*
 * Runs one TravelTrackingUpdate as a scheduled job and marks the job finished, without asking for
 * a reschedule, when the update runs its finished hook.
 */
package com.belvotec.pevonia.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class TravelTrackingUpdateJobService extends JobService {
    @Override
    public boolean onStartJob(final JobParameters params) {
        TravelTrackingUpdate travelTrackingUpdate = new TravelTrackingUpdate();
        travelTrackingUpdate.finished = new Runnable() {
            @Override
            public void run() {
                // False tells the scheduler not to reschedule this run.
                jobFinished(params, false);
            }
        };
        travelTrackingUpdate.updateTravelTrackLatAndLong(TravelTrackingUpdateJobService.this);

        // Returning true keeps the job running until the location and upload callbacks call
        // jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a job stopped early by the system is not rescheduled.
        return false;
    }
}
