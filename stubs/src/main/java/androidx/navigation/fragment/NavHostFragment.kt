// Stand-in for androidx.navigation.fragment.NavHostFragment (navigation-fragment, Android-only): a fragment
// that hosts a NavHostController. Its graph comes from NavHostFragment.create(graphId, startArgs) or from the
// app:navGraph / app:defaultNavHost attributes of the FragmentContainerView it was inflated into. Fragment
// destinations replace its child fragment (on the child FragmentManager's back stack), dialog destinations are
// shown as DialogFragments.
package androidx.navigation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.NavigationRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import org.xmlpull.v1.XmlPullParser

open class NavHostFragment : Fragment() {
    private var controller: NavHostController? = null
    private var graphId = 0
    private var startArgs: Bundle? = null
    private var defaultNavHost = false
    private var hostContainer: View? = null
    private val shown = HashMap<NavBackStackEntry, Fragment>()

    val navController: NavController
        get() = checkNotNull(controller) { "NavController is not available before onCreate()" }

    /**
     * savedInstanceState is ignored and no state is saved, so the back stack starts afresh after
     * recreation; the library's NavHostFragment saves its NavController state and restores it in
     * onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            graphId = it.getInt(KEY_GRAPH_ID)
            startArgs = it.getBundle(KEY_START_DESTINATION_ARGS)
        }
        controller = NavHostController(requireContext()).also {
            it.host = Host()
            it.setHostLifecycle(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        hostContainer = container
        // These attributes are read from the layout by the container's id; the library receives
        // them through onInflate.
        if (graphId == 0 && container != null) readContainerAttributes(container)
        // Child fragments go into this view: it carries the fragment's (container's) id.
        return FrameLayout(inflater.context).apply { id = this@NavHostFragment.id }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Navigation.setViewNavController(view, navController)
        hostContainer?.let { Navigation.setViewNavController(it, navController) }
        if (defaultNavHost) parentFragmentManager.beginTransaction().setPrimaryNavigationFragment(this).commit()
        // The graph is set only once the view exists; the library already sets it in onCreate.
        if (graphId != 0 && navController.currentDestination == null) navController.setGraph(graphId, startArgs)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.let { Navigation.setViewNavController(it, null) }
        hostContainer?.let { Navigation.setViewNavController(it, null) }
        hostContainer = null
    }

    /** Reads app:navGraph and app:defaultNavHost of [container] from the layout it was inflated from. */
    private fun readContainerAttributes(container: View) {
        val layoutId = container.sourceLayoutResId
        if (layoutId == 0 || container.id == View.NO_ID) return
        resources.getLayout(layoutId).use { parser ->
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                val attributes = (0 until parser.attributeCount)
                val idIndex = attributes.firstOrNull { parser.getAttributeNamespace(it) == ANDROID && parser.getAttributeName(it) == "id" }
                if (idIndex == null || parser.getAttributeResourceValue(idIndex, 0) != container.id) continue
                for (index in attributes) {
                    if (parser.getAttributeNamespace(index) == ANDROID) continue
                    when (parser.getAttributeName(index)) {
                        "navGraph" -> graphId = parser.getAttributeResourceValue(index, 0)
                        "defaultNavHost" -> defaultNavHost = parser.getAttributeBooleanValue(index, false)
                    }
                }
                return
            }
        }
    }

    private inner class Host : NavController.DestinationHost {
        override fun push(entry: NavBackStackEntry, onBackStack: Boolean) {
            val manager = childFragmentManager
            val className = checkNotNull(entry.destination.className) { "${entry.destination} has no android:name" }
            // Reflection bypasses any FragmentFactory on the child FragmentManager; the library's
            // FragmentNavigator instantiates destinations through that factory.
            val fragment = Class.forName(className, true, requireContext().classLoader)
                .getDeclaredConstructor().newInstance() as Fragment
            fragment.arguments = entry.arguments
            shown[entry] = fragment
            fragment.lifecycle.addObserver(
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY && !manager.fragments.contains(fragment)) {
                        shown.remove(entry)
                        controller?.onEntryRemovedByHost(entry)
                    }
                },
            )
            if (entry.destination.kind == NavDestination.Kind.DIALOG) {
                (fragment as DialogFragment).showNow(manager, entry.id)
            } else {
                val transaction = manager.beginTransaction().setReorderingAllowed(true)
                    .replace(id, fragment, entry.id)
                    .setPrimaryNavigationFragment(fragment)
                if (onBackStack) transaction.addToBackStack(entry.id)
                transaction.commitNow()
            }
        }

        override fun pop(entry: NavBackStackEntry, onBackStack: Boolean) {
            val fragment = shown.remove(entry) ?: return
            when {
                fragment is DialogFragment && entry.destination.kind == NavDestination.Kind.DIALOG -> fragment.dismiss()
                onBackStack -> childFragmentManager.popBackStackImmediate()
                else -> childFragmentManager.beginTransaction().remove(fragment).commitNow()
            }
        }
    }

    companion object {
        private const val ANDROID = "http://schemas.android.com/apk/res/android"
        private const val KEY_GRAPH_ID = "android-support-nav:fragment:graphId"
        private const val KEY_START_DESTINATION_ARGS = "android-support-nav:fragment:startDestinationArgs"

        @JvmStatic
        @JvmOverloads
        fun create(@NavigationRes graphResId: Int, startDestinationArgs: Bundle? = null): NavHostFragment =
            NavHostFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_GRAPH_ID, graphResId)
                    startDestinationArgs?.let { putBundle(KEY_START_DESTINATION_ARGS, it) }
                }
            }

        /** The NavController of the NavHostFragment that [fragment] is (or is inside), else of its view. */
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            // Unlike the library, this does not check the primary navigation fragment of the
            // fragment's parent FragmentManager before falling back to the view.
            generateSequence(fragment) { it.parentFragment }.firstOrNull { it is NavHostFragment }
                ?.let { return (it as NavHostFragment).navController }
            fragment.view?.let { return Navigation.findNavController(it) }
            (fragment as? DialogFragment)?.dialog?.window?.decorView?.let { return Navigation.findNavController(it) }
            throw IllegalStateException("Fragment $fragment does not have a NavController set")
        }
    }
}
