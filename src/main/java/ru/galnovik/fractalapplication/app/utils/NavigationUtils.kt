package ru.galnovik.fractalapplication.app.utils

import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Navigates only when the shown destination has this action, so a second tap after the screen
 * has changed does nothing instead of throwing.
 */
fun NavController.navigateSafe(@IdRes actionId: Int, args: Bundle? = null) {
    // A null currentDestination, such as when no graph is set yet, also skips navigation.
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId, args)
    }
}

/**
 * Navigates only while the shown destination is currentDestinationId.
 */
fun NavController.navigateSafely(@IdRes currentDestinationId: Int, @IdRes actionId: Int, args: Bundle? = null) {
    // Otherwise a tap repeated after the screen has changed is ignored.
    if (currentDestination?.id == currentDestinationId) {
        navigate(actionId, args)
    }
}

/**
 * One NavHostFragment per graph in containerId, each keeping its own back stack; the menu item
 * ids are the graph ids. Only the selected tab's host is attached and is the primary navigation
 * fragment, so back presses go to its stack. Reselecting a tab returns it to its start screen.
 * The returned LiveData holds the selected tab's NavController.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    // Gets a value only if selectedItemId matches one of the graphs.
    val selectedNavController = MutableLiveData<NavController>()
    val graphIdToTag = mutableMapOf<Int, String>()

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        // After a recreation the hosts are already in the fragment manager
        val navHostFragment = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                // commitNow makes the host create its NavController, so navController.graph can be
                // read on the next line.
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        // This is the root id of the graph resource, and it must equal the menu item id of its
        // tab.
        val graphId = navHostFragment.navController.graph.id
        graphIdToTag[graphId] = tag
        if (selectedItemId == graphId) {
            selectedNavController.value = navHostFragment.navController
            fragmentManager.beginTransaction()
                .attach(navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commitNow()
        } else {
            // Hosts of unselected tabs are detached, not removed, so their back stacks survive.
            fragmentManager.beginTransaction().detach(navHostFragment).commitNow()
        }
    }

    setOnItemSelectedListener { item ->
        val tag = graphIdToTag[item.itemId]
        // A commit after the state is saved would throw. Returning false keeps the current
        // selection.
        if (tag == null || fragmentManager.isStateSaved) {
            false
        } else {
            val selected = fragmentManager.findFragmentByTag(tag) as NavHostFragment
            val transaction = fragmentManager.beginTransaction()
            // Detaching every other host keeps exactly one tab attached.
            graphIdToTag.values.filter { it != tag }.forEach { otherTag ->
                fragmentManager.findFragmentByTag(otherTag)?.let { transaction.detach(it) }
            }
            transaction.attach(selected)
                .setPrimaryNavigationFragment(selected)
                .setReorderingAllowed(true)
                .commit()
            selectedNavController.value = selected.navController
            true
        }
    }

    setOnItemReselectedListener { item ->
        graphIdToTag[item.itemId]?.let { tag ->
            val navController = (fragmentManager.findFragmentByTag(tag) as NavHostFragment).navController
            // Pops back to the start destination and keeps it on the stack.
            navController.popBackStack(navController.graph.startDestination, false)
        }
    }

    // A deep link in the intent opens the tab whose graph handles it
    graphIdToTag.forEach { (graphId, tag) ->
        val navController = (fragmentManager.findFragmentByTag(tag) as NavHostFragment).navController
        // Switching tabs here calls the item-selected listener above, which attaches that graph's
        // host.
        if (navController.handleDeepLink(intent) && selectedItemId != graphId) {
            selectedItemId = graphId
        }
    }

    return selectedNavController
}
