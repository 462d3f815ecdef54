/*
 * Shows the Bluetooth scan screen: a list of found devices and a scan button, both driven by
 * BtScanViewModel's LiveData. Tapping a row calls selectDevice, and any resulting navigation comes
 * back through onTargetReceived. While a scan runs, the button is disabled, the progress bar shows
 * and the button has no click listener. When idle, a tap starts a new scan.
 */
package com.taldetor.viselica.ui.fragments.btScan

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.databinding.FragmentBtScanBinding
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.util.FunctionObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Targets come through onTargetReceived. Close, DeviceSelected and Refresh are handled, and
 * anything else is ignored.
 */
class BtScanFragment : BaseFragment<BtScanState>(R.layout.fragment_bt_scan) {

    private val vb by viewBinding(FragmentBtScanBinding::bind)
    override val viewModel by viewModel<BtScanViewModel>()

    /**
     * The lambda reaches the view model only on a tap, after the fragment is attached.
     */
    private val adapter = BtScanAdapter {
        viewModel.selectDevice(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is set up before observeState, so the first device list lands in an attached
        // adapter.
        vb.list.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(activity)
            it.itemAnimator = DefaultItemAnimator()
        }
        observeState()
    }

    private fun observeState() {
        // Observers bound to viewLifecycleOwner stop when the view is destroyed, so vb is not
        // touched after that.
        viewModel.scanningLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver { isScanning ->
                vb.LLBtScan.isEnabled = !isScanning
                vb.pbWork.visibility = if (isScanning) View.VISIBLE else View.GONE
                if (isScanning) {
                    vb.LLBtScan.text = "СКАНИРОВАНИЕ..."
                    // The listener is removed as well as the button being disabled, so a tap
                    // during a scan cannot start a second one.
                    vb.LLBtScan.setOnClickListener(null)
                } else {
                    vb.LLBtScan.text = "СКАНИРОВАТЬ"
                    vb.LLBtScan.setOnClickListener {
                        viewModel.startScan()
                    }
                }
            }
        )
        viewModel.devicesLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver { devices ->
                adapter.setDevices(devices)
                // The whole list is redrawn because setDevices replaces the list without computing
                // a difference.
                adapter.notifyDataSetChanged()
            }
        )
    }

    override fun onTargetReceived(target: BtScanState) {
        super.onTargetReceived(target)
        when (target) {
            is BtScanState.Close -> {
                // Close goes back up one screen in the navigation stack.
                findNavController().navigateUp()
            }
            is BtScanState.DeviceSelected -> {
                navigateTo(
                    BtScanDirections.showBtWaiting(target.device)
                )
            }
            is BtScanState.Refresh -> {
                // Redraws the rows from the list the adapter already holds, without supplying a
                // new one.
                adapter.notifyDataSetChanged()
            }
            else -> {
                // ignore
            }
        }
    }
}
