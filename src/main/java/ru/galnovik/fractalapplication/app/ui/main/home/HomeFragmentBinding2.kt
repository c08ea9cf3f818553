package ru.galnovik.fractalapplication.app.ui.main.home

import android.view.View
import ru.galnovik.fractalapplication.databinding.FragmentHomeBinding

object HomeFragmentBinding2 : (View) -> FragmentHomeBinding {
    override fun invoke(p1: View): FragmentHomeBinding = FragmentHomeBinding.bind(p1)
}
