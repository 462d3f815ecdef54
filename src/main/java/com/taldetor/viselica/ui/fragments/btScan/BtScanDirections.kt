/*
 * Builds the navigation action that opens the Bluetooth waiting screen, with the chosen device in
 * the "device" argument. showBtWaiting is the only way to create the action, because the action
 * class is private. Equality, hash and text all depend only on the device, so two actions for the
 * same device compare equal.
 */
package com.taldetor.viselica.ui.fragments.btScan

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.taldetor.viselica.R
import java.io.Serializable

/**
 * Never instantiated; only the companion is used.
 */
class BtScanDirections private constructor() {
    companion object {
        fun showBtWaiting(device: BluetoothDevice?): NavDirections =
            ShowBtWaitingAction(device)

        private class ShowBtWaitingAction(
            private val device: BluetoothDevice?
        ) : NavDirections {
            // Must match an action with id showBtWaiting in the navigation graph, or navigation
            // fails.
            override fun getActionId(): Int = R.id.showBtWaiting

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
                val result = Bundle()
                // BluetoothDevice implements Parcelable on Android, so this branch is the one
                // taken. A null device is stored as null under the same key.
                if (Parcelable::class.java.isAssignableFrom(BluetoothDevice::class.java)) {
                    result.putParcelable("device", this.device as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(BluetoothDevice::class.java)) {
                    result.putSerializable("device", this.device as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        BluetoothDevice::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun equals(other: Any?): Boolean {
                if (this === other) return true

                if (other?.javaClass != javaClass) return false
                other as ShowBtWaitingAction

                if (this.device != other.device) return false

                return true
            }

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun hashCode(): Int {
                // A null device hashes to 0, which agrees with equals treating two null devices as
                // equal.
                return this.device?.hashCode() ?: 0
            }

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun toString(): String {
                var result = "ShowBtWaiting"
                result += "(device=${this.device})"
                return result
            }
        }
    }
}
