package ru.ogpscenter.ogpstracker.service;

import android.location.Location;

interface IGPSTrackerServiceRemote {
    Location getLastTrackPoint();
    int loggingState();
    int getNumberOfUploadedPoints();
    long getLastTrackId();
    long startTracking();
    void stopTracking();
}
