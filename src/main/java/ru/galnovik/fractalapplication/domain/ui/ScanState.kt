/*
 * Sealed set of scan outcomes, so a when over them can be exhaustive.
 */
package ru.galnovik.fractalapplication.domain.ui

sealed class ScanState {
    /**
     * Plain classes, not objects, so two instances never compare equal.
     */
    class Default : ScanState()
    class Result(val value: String) : ScanState()
    class Failed(val reason: String) : ScanState()
    class Canceled : ScanState()
}
