package ru.galnovik.fractalapplication.app.services.beacon
