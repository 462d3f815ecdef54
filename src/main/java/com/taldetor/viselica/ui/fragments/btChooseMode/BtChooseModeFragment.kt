/*
 * Lets the user pick a Bluetooth role or turn Bluetooth on. On view creation it observes btStatus
 * to toggle the options, checks permissions, and forwards clicks to the view model. The view model
 * answers with BtChooseModeState targets, which onTargetReceived turns into navigation or a
 * request to enable Bluetooth. Missing permissions are requested once on API 23 and up; if they
 * are still missing after the result, or on older APIs, the screen closes.
 */
package com.taldetor.viselica.ui.fragments.btChooseMode

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.databinding.FragmentBtChooseModeBinding
import com.taldetor.viselica.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class BtChooseModeFragment :
	BaseFragment<BtChooseModeState>(R.layout.fragment_bt_choose_mode) {
	override val viewModel: BtChooseModeViewModel by viewModel()
	private val vb by viewBinding(FragmentBtChooseModeBinding::bind)

	private fun observeState() {
		// When Bluetooth is on, only the turn-on option is hidden. When it is off, only the
		// turn-on option is shown.
		viewModel.btStatus.observe(this.viewLifecycleOwner) {
			vb.LLBtTurnOn.visibility = if (it) View.GONE else View.VISIBLE
			vb.LLBtServer.visibility = if (it) View.VISIBLE else View.GONE
			vb.LLBtClient.visibility = if (it) View.VISIBLE else View.GONE
		}
	}

	/**
	 * Every one of these must be granted for the screen to stay open.
	 */
	private val permissions = arrayOf(
		Manifest.permission.BLUETOOTH,
		Manifest.permission.BLUETOOTH_ADMIN,
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
	)

	/**
	 * The grant results are ignored and the real state is checked again; passing true makes a
	 * refusal close the screen instead of asking again.
	 */
	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		checkPermissions(true)
	}

	private fun checkPermissions(isAfterPermission: Boolean) {
		val hasAllPermissions = permissions.all {
			(ContextCompat.checkSelfPermission(
				requireContext(),
				it
			) == PackageManager.PERMISSION_GRANTED)
		}
		if (hasAllPermissions) return

		// Below API 23 permissions cannot be requested at runtime, so the screen closes.
		val notNeedPermission =
			Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isAfterPermission
		if (notNeedPermission) {
			findNavController().navigateUp()
			return
		}
		// The request code 11 is not checked when the result arrives.
		requestPermissions(permissions, 11)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		observeState()

		checkPermissions(false)

		vb.LLBtServer.setOnClickListener {
			viewModel.onGuessModeSelected()
		}
		vb.LLBtClient.setOnClickListener {
			viewModel.onAskModeSelected()
		}
		vb.LLBtTurnOn.setOnClickListener {
			viewModel.onDeviceReady()
		}
	}

	override fun onTargetReceived(target: BtChooseModeState) {
		super.onTargetReceived(target)
		when (target) {
			is BtChooseModeState.WaitState -> {
				// Opens the waiting screen with no device attached.
				val action =
					BtChooseModeDirections.waitingAction(null)
				navigateTo(action)
			}
			is BtChooseModeState.ScanState -> {
				val action =
					BtChooseModeDirections.scanAction()
				navigateTo(action)
			}
			is BtChooseModeState.EnableBtState -> {
				// The activity is passed because the view model needs it to start the enable
				// request.
				requireActivity().let {
					viewModel.requestEnableBluetooth(it)
				}
			}
			is BtChooseModeState.BackState -> {
				findNavController().navigateUp()
			}
		}
	}
}
