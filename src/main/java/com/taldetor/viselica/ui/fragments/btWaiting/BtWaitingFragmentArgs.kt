/*
 * Reads the waiting screen's single required "device" argument from a navigation Bundle.
 */
package com.taldetor.viselica.ui.fragments.btWaiting

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

data class BtWaitingFragmentArgs(
    val device: BluetoothDevice?
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BtWaitingFragmentArgs {
            // Sets the class loader so the Bundle can unpack the parcelled BluetoothDevice.
            bundle.setClassLoader(BtWaitingFragmentArgs::class.java.classLoader)
            val __device : BluetoothDevice?
            if (bundle.containsKey("device")) {
                // The type check decides whether the stored value may be cast; a type that is
                // neither Parcelable nor Serializable throws.
                if (Parcelable::class.java.isAssignableFrom(BluetoothDevice::class.java) ||
                        Serializable::class.java.isAssignableFrom(BluetoothDevice::class.java)) {
                    // The key must be present, but its value may be null.
                    __device = bundle.get("device") as BluetoothDevice?
                } else {
                    throw UnsupportedOperationException(BluetoothDevice::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }
            } else {
                // A missing key throws, since the argument has no default.
                throw IllegalArgumentException("Required argument \"device\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return BtWaitingFragmentArgs(__device)
        }
    }
}
