/*
 * Bundles a found BluetoothDevice with its signal strength and makes the pair parcelable.
 */
package com.taldetor.viselica.bluetooth

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable

/**
 * Класс-обертка для BluetoothDevice
 *
 * @property bluetoothDevice найденное устройство
 * @property rssi уровень сигнала
 */
data class BtDeviceWrapper(
    val bluetoothDevice: BluetoothDevice,
    private val rssi: Int
) : Parcelable {

    /**
     * The device is written first and rssi after it; createFromParcel reads them in that order, so
     * both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        bluetoothDevice.writeToParcel(dest, 0)
        dest.writeInt(rssi)
    }

    override fun describeContents() = 0

    internal class DeviceCreator : Parcelable.Creator<BtDeviceWrapper> {
        override fun createFromParcel(source: Parcel) =
            BtDeviceWrapper(BluetoothDevice.CREATOR.createFromParcel(source), source.readInt())

        override fun newArray(size: Int): Array<BtDeviceWrapper?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BtDeviceWrapper> = DeviceCreator()
    }

}
