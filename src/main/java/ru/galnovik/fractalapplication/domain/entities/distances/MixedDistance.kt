/*
 * Subtype of Distance that Jackson builds when type is "mixed". It adds no fields.
 */
package ru.galnovik.fractalapplication.domain.entities.distances

class MixedDistance : Distance( )
