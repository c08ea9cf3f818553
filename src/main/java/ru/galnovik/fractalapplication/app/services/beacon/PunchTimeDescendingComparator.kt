/*
 * compareValues with the arguments swapped reverses the natural Long order of time, giving a
 * descending sort.
 */
package ru.galnovik.fractalapplication.app.services.beacon

import ru.galnovik.fractalapplication.data.database.models.PunchEntity

// Orders punches by time, newest first.
class PunchTimeDescendingComparator : Comparator<PunchEntity> {
    override fun compare(o1: PunchEntity, o2: PunchEntity): Int {
        return compareValues(o2.time, o1.time)
    }
}
