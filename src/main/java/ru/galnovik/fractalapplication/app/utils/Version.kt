/*
 * Wraps a dot-separated numeric version string and orders versions part by part, counting missing
 * trailing parts as zero. As a result, "1.2" equals "1.2.0". equals and hashCode follow the same
 * rule, so equal versions behave alike in sets and maps.
 */
package ru.galnovik.fractalapplication.app.utils

import kotlin.math.max

class Version(private val version: String) : Comparable<Version> {
    fun get(): String = version

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        return javaClass == other.javaClass && compareTo(other as Version) == 0
    }

    override fun compareTo(other: Version): Int {
        // The split uses a regex for a literal dot. Each part goes through toInt, so a non-numeric
        // part throws NumberFormatException during comparison.
        val thisParts = get().split(Regex("\\.")).toTypedArray()
        val thatParts = other.get().split(Regex("\\.")).toTypedArray()
        val length = max(thisParts.size, thatParts.size)
        for (i in 0 until length) {
            // The parts are compared as numbers, so "1.10" against "1.9" gives 10 > 9 at the
            // second part and returns 1, which is the opposite of the string order.
            val thisPart = if (i < thisParts.size) thisParts[i].toInt() else 0
            val thatPart = if (i < thatParts.size) thatParts[i].toInt() else 0
            if (thisPart < thatPart) return -1
            if (thisPart > thatPart) return 1
        }
        return 0
    }

    // Built from the parts without their trailing zeros, so versions that compare equal hash alike.
    override fun hashCode(): Int = get().split(Regex("\\.")).map { it.toInt() }.dropLastWhile { it == 0 }.hashCode()
}
