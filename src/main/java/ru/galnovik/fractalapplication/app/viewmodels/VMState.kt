/*
 * Defines a Serializable view-model state whose Bundle conversions default to an empty Bundle and
 * null.
 */
package ru.galnovik.fractalapplication.app.viewmodels

import android.os.Bundle

import androidx.core.os.bundleOf

import java.io.Serializable

interface VMState: Serializable {
    fun toBundle() : Bundle {
        return bundleOf()
    }

    fun fromBundle(bundle: Bundle) : VMState?{
        return null
    }
}
