package com.belvotec.pevonia.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class TravelTrackingUpdateJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        TravelTrackingUpdate travelTrackingUpdate = new TravelTrackingUpdate();
        travelTrackingUpdate.updateTravelTrackLatAndLong(TravelTrackingUpdateJobService.this);

        // Returning false tells the system the job is finished, even though the location and
        // upload callbacks may still be pending.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule the job if it is stopped.
        return false;
    }
}
