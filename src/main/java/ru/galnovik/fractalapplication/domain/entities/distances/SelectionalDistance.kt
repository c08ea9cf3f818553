/*
 * Subtype of Distance for the "selectional" type. It adds a minimum count and a control time in
 * seconds.
 */
package ru.galnovik.fractalapplication.domain.entities.distances

import com.google.gson.annotations.SerializedName

class SelectionalDistance(

    @SerializedName("minCount")
    var minCount: Int,
    @SerializedName("controlTimeInSeconds")
    var controlTimeInSeconds: Long,

    ) : Distance()
