/*
 * Subtype of Distance that Jackson builds when type is "directional". It adds no fields.
 */
package ru.galnovik.fractalapplication.domain.entities.distances

class DirectionalDistance : Distance()
