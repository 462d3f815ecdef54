/*
 * Pairs a BluetoothDevice with an rssi integer so the pair can travel in a Parcel. writeToParcel
 * writes the device first and then the integer. createFromParcel reads them back in that same
 * order, so the two must change together.
 */
package io.github.zentanor.blueflow

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable

data class BluetoothDeviceWrapper(private val bluetoothDevice: BluetoothDevice, private val rssi: Int) :Parcelable {
    fun getBluetoothDevice() = bluetoothDevice

    fun getRssi() = rssi

    class BluetoothDeviceWrapperCreator : Parcelable.Creator<BluetoothDeviceWrapper> {
        override fun createFromParcel(source: Parcel): BluetoothDeviceWrapper {
            return BluetoothDeviceWrapper(BluetoothDevice.CREATOR.createFromParcel(source), source.readInt())
        }

        override fun newArray(size: Int): Array<BluetoothDeviceWrapper?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        bluetoothDevice.writeToParcel(dest, 0)
        dest.writeInt(rssi)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BluetoothDeviceWrapper> = BluetoothDeviceWrapperCreator()
    }
}
