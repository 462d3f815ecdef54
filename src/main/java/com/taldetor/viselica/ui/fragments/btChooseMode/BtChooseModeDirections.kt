/*
 * Builds the navigation actions that leave the Bluetooth mode choice screen: one to the waiting
 * screen carrying an optional BluetoothDevice under the "device" key, and one to the scan screen
 * with no arguments.
 */
package com.taldetor.viselica.ui.fragments.btChooseMode

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.viselica.R
import java.io.Serializable

class BtChooseModeDirections private constructor() {
	private data class ShowBtWaiting(
		val device: BluetoothDevice?
	) : NavDirections {
		override fun getActionId() = R.id.showBtWaiting

		override fun getArguments(): Bundle {
			val result = Bundle()
			// BluetoothDevice implements Parcelable, so the first branch is taken; a null device
			// is stored as a null parcelable.
			if (Parcelable::class.java.isAssignableFrom(BluetoothDevice::class.java)) {
				result.putParcelable("device", this.device as Parcelable?)
			} else if (Serializable::class.java.isAssignableFrom(BluetoothDevice::class.java)) {
				result.putSerializable("device", this.device as Serializable?)
			} else {
				throw UnsupportedOperationException(
					"${BluetoothDevice::class.java.name} must implement Parcelable or Serializable or must be an Enum."
				)
			}
			return result
		}
	}

	companion object DirectionsFactory {
		fun waitingAction(device: BluetoothDevice?): NavDirections =
			ShowBtWaiting(
				device
			)

		fun scanAction(): NavDirections =
			ActionOnlyNavDirections(R.id.showBtScan)
	}
}
