/*
 * Base fragment that shows one-shot messages and reacts to navigation targets coming from a
 * TargetViewModel. Once the view exists, it observes messages as toasts and passes targets to
 * onTargetReceived. Each value is cleared after handling, so LiveData does not deliver it again
 * when the view is recreated. On start, a view model that is also a BtConnector.Listener is set as
 * the listener on the BtConnector from Koin. Navigation helpers use this fragment's NavController.
 */
package com.taldetor.viselica.ui.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.taldetor.viselica.bluetooth.BtConnector
import com.taldetor.viselica.util.FunctionObserver
import org.koin.android.ext.android.get

abstract class BaseFragment<N : UiTarget> : Fragment {


    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * The default null turns off message and target observation and Bluetooth listener
     * registration.
     */
    open val viewModel: TargetViewModel<out N>? get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subclasses override viewModel to supply their view model; when it is null, nothing is
        // observed.
        viewModel?.also { vm ->
            vm.messages.observe(viewLifecycleOwner, FunctionObserver { event: UiEvent? ->
                when (event) {
                    is UiEvent.ShortText -> Toast.makeText(requireContext(), event.text, Toast.LENGTH_SHORT).show()
                    is UiEvent.StringResource -> Toast.makeText(requireContext(), getString(event.resId), Toast.LENGTH_SHORT).show()
                    is UiEvent.LongText -> Toast.makeText(requireContext(), event.text, Toast.LENGTH_LONG).show()
                    is UiEvent.LongResource -> Toast.makeText(requireContext(), event.resId, Toast.LENGTH_LONG).show()
                    else -> return@FunctionObserver
                }
                // Clearing sends null back to this observer, which takes the else branch and
                // returns without clearing again, so clearing does not loop.
                vm.clearMessage()
            })

            vm.target.observe(viewLifecycleOwner) { target ->
                target?.let {
                    // Null targets, including the one sent by clearTarget, are skipped; a target
                    // is cleared only after the handler returns.
                    onTargetReceived(it)
                    vm.clearTarget()
                }
            }
        }

    }


    /**
     * A view model that listens to the Bluetooth link hears it while its screen is shown, also when
     * the back stack brings the screen back.
     */
    override fun onStart() {
        super.onStart()
        (viewModel as? BtConnector.Listener)?.let { get<BtConnector>().listener = it }
    }

    protected fun navigateTo(destination: NavDirections) {
        NavHostFragment.findNavController(this).navigate(destination)
    }

    /**
     * Read again on each access from the current back stack entry; it is null when the back stack
     * has no entry.
     */
    protected val navStore: SavedStateHandle?
        get() {
            val graphEntry = NavHostFragment.findNavController(this).currentBackStackEntry
            return graphEntry?.savedStateHandle
        }

    /**
     * By default, received targets are ignored.
     */
    open fun onTargetReceived(target: N) {}


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
