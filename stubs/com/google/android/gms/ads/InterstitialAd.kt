// Stand-in for a Google Mobile Ads interstitial (com.google.android.gms:play-services-ads, not served):
// a plain ad that "loads" at once and shows as a dialog with the word РЕКЛАМА and a close button.
package com.google.android.gms.ads

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

class InterstitialAd(context: Context) {

    var isLoaded = false
        private set

    fun loadAd() {
        isLoaded = true
    }

    /** Shows the loaded ad once; another loadAd() is needed before the next show. */
    fun show(activity: Activity) {
        if (!isLoaded) return
        isLoaded = false
        AlertDialog.Builder(activity)
            .setMessage("РЕКЛАМА")
            .setPositiveButton("ЗАКРЫТЬ", null)
            .show()
    }
}
