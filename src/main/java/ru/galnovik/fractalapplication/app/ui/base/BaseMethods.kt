/*
 * These are the hooks BaseFragment calls in turn from onViewCreated.
 */
package ru.galnovik.fractalapplication.app.ui.base

interface BaseMethods {
    fun getInfoFromBundle()
    fun setupViews()
    fun setOnClickListeners()
    fun initData()
    fun initObservers()
}
