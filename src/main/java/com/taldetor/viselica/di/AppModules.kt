package com.taldetor.viselica.di

import com.android.billingclient.api.BillingClient
import com.taldetor.viselica.bluetooth.BtConnector
import com.taldetor.viselica.repository.GameRepository
import com.taldetor.viselica.util.AppPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {

    /**
     * What the three modules' get() calls find nowhere else. The Context comes from androidContext.
     * One GameRepository keeps one Room database open; one BtConnector holds the Bluetooth link.
     */
    private val module = module {
        factory { AppPreferences(androidContext()) }
        single { GameRepository(androidContext()) }
        single { BtConnector(get()) }
        factory { BillingClient.newBuilder(androidContext()) }
    }

    fun getModules(): List<Module> = listOf(AppModule.getModule(), FragmentModule.getModule(), viewModelModule, module)
}
