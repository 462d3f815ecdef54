/*
 * Shows the waiting screen while the device waits for a Bluetooth connection. It renders the view
 * model's state events as status text. It asks the user to make the device discoverable, and it
 * navigates on targets from the view model. A discoverable grant of the requested duration starts
 * the connection wait; any other result goes back. After any saved state, a recreated instance
 * goes back at once instead of rebuilding the screen.
 */
package com.taldetor.viselica.ui.fragments.btWaiting

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.databinding.FragmentBtWaitingBinding
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.util.FunctionObserver
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class BtWaitingFragment : BaseFragment<BtWaitingState>() {

    /**
     * Set in onCreateView from saved state; when true no view exists, so onViewCreated must not
     * observe.
     */
    private var isRestarting = false
    /**
     * The fragment's argument bundle is passed into the view model as a parameter.
     */
    private val waitingViewModel by lazy (LazyThreadSafetyMode.NONE) { getViewModel<BtWaitingViewModel> { parametersOf(requireArguments()) } }

    override val viewModel get() = waitingViewModel

    private val vb: FragmentBtWaitingBinding by viewBinding { fragment -> FragmentBtWaitingBinding.bind(fragment.requireView()) }

    private fun observeConnectionState() {
        viewModel.state.observe(viewLifecycleOwner, FunctionObserver {
            when (it) {
                is BtWaitingEvent.DeviceWaitingEvent -> {
                    // An empty time string shows the bare waiting text without parentheses.
                    vb.connectStateTv.text = if (it.time.isEmpty()) "ЖДУ ПОДКЛЮЧЕНИЯ" else "ЖДУ ПОДКЛЮЧЕНИЯ (${it.time})"
                }
                is BtWaitingEvent.ConnectingEvent -> {
                    vb.connectStateTv.text = "ПЫТАЮСЬ ПОДКЛЮЧИТЬСЯ"
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isRestarting) return
        observeConnectionState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTargetReceived(target: BtWaitingState) {
        super.onTargetReceived(target)
        when (target) {
            is BtWaitingState.RequestDiscoverableState -> {
                val discoverableIntent: Intent = Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE).apply {
                    // Requests 120 seconds of discoverability; onActivityResult checks for this
                    // same value.
                    putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 120)
                }
                // Request code 1000 is matched in onActivityResult.
                startActivityForResult(discoverableIntent, 1000)
            }
            is BtWaitingState.NavigateChooseQuestionState -> {
                navigateTo(ChooseQuestionDirections.actionToChooseQuestion())
            }
            is BtWaitingState.NavigateBackState -> {
                findNavController().navigateUp()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1000 -> {
                // For a discoverable request the result code is the granted duration, or
                // cancelled. Only exactly 120 starts waiting; a refusal navigates back.
                if (resultCode > 0 && resultCode == 120) {
                    viewModel.startWaitConnect()
                } else {
                    findNavController().navigateUp()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Any instance state saved by onSaveInstanceState carries true, so a recreated fragment
        // navigates up and returns no view.
        isRestarting = savedInstanceState?.getBoolean("ARG_RESTART", false)?: false
        if (isRestarting) {
            findNavController().navigateUp()
            return null
        }
        return inflater.inflate(R.layout.fragment_bt_waiting, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("ARG_RESTART", true)
    }

}
