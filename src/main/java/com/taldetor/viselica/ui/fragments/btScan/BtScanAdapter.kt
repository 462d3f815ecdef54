/*
 * Shows one row per BtDeviceWrapper and hands the tapped wrapper to the callback supplied by its
 * owner. setDevices only swaps the list, so the caller must call a notify method to redraw the
 * rows, as BtScanFragment does.
 */
package com.taldetor.viselica.ui.fragments.btScan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.viselica.databinding.ItemBtDeviceBinding
import com.taldetor.viselica.bluetooth.BtDeviceWrapper

class BtScanAdapter(
    private val callback: (BtDeviceWrapper) -> Unit
) : RecyclerView.Adapter<BtScanAdapter.DeviceViewHolder>() {

    private var devices = listOf<BtDeviceWrapper>()

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        with(holder.vb) {
            val device = devices[position]
            val name = device.bluetoothDevice.name
            val address = device.bluetoothDevice.address
            // A device with no name shows its address twice: once as the main text and once in
            // parentheses.
            val primaryText = if (name.isNullOrEmpty()) address else name
            nameLayout.text = primaryText
            macLayout.text = "($address)"

            // A fresh listener is set on every bind, replacing the one from the row's previous
            // device, so a recycled row reports the right device.
            root.setOnClickListener {
                callback(device)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        return DeviceViewHolder(
            ItemBtDeviceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun setDevices(devices: List<BtDeviceWrapper>) {
        this.devices = devices
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the row's views.
     */
    class DeviceViewHolder(val vb: ItemBtDeviceBinding) : RecyclerView.ViewHolder(vb.root)
}
