package ru.galnovik.fractalapplication;

interface IBeaconService {
    void start();
    void startOffline(String offlineSessionId);
    void stop();
    boolean isTracking();
}
