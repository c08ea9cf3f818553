package ru.galnovik.fractalapplication;

interface IGPSService {
    void startTracking(long eventId);
    void startOfflineTracking(String offlineSessionId);
    void stopTracking();
    boolean isTracking();
}
