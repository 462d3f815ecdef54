/*
 * Koin module that registers one shared BtDevice, built as BtDeviceImpl from a dependency that
 * get() resolves.
 */
package com.taldetor.viselica.di

import com.taldetor.viselica.bluetooth.BtDevice
import com.taldetor.viselica.bluetooth.BtDeviceImpl
import org.koin.dsl.module

object AppModule {

    private val module = module {
        single<BtDevice> {
            BtDeviceImpl(get())
        }
    }

    fun getModule() = module
}
