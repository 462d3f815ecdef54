package com.taldetor.viselica.ui.activity.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.InterstitialAd
import com.taldetor.viselica.R
import com.taldetor.viselica.bluetooth.BtConnector
import com.taldetor.viselica.util.AppPreferences
import com.taldetor.viselica.util.ColorStyler
import com.taldetor.viselica.util.SoundPlayer
import com.taldetor.viselica.util.UiStyle.fullScreen
import com.taldetor.viselica.util.UiStyle.updateStyle
import org.koin.android.ext.android.inject

/**
 * Hosts the navigation graph. The saved style, its colours and full screen are applied before the
 * content is inflated, since a theme only affects views inflated after it is set.
 */
class MainActivity : AppCompatActivity() {

    /**
     * The shared Bluetooth link; the main menu drops it with disconnect().
     */
    val btConnector: BtConnector by inject()

    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        updateStyle()
        ColorStyler.applyColors(this)
        fullScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        SoundPlayer.loadSounds(this)
    }

    override fun onDestroy() {
        SoundPlayer.release()
        super.onDestroy()
    }

    /**
     * Loads an interstitial for the next showAd(); nothing is loaded once ads are switched off.
     */
    fun loadAd() {
        if (!AppPreferences.isAdsEnabled) return
        interstitialAd = InterstitialAd(this).apply { loadAd() }
    }

    /**
     * Shows the loaded interstitial once, and only while ads are on.
     */
    fun showAd() {
        val ad = interstitialAd ?: return
        if (AppPreferences.isAdsEnabled && ad.isLoaded) {
            interstitialAd = null
            ad.show(this)
        }
    }
}
