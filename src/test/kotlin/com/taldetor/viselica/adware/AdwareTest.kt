/*
 * Exercises the ad-removal settings screen against the test billing client. A check with no
 * recorded purchase keeps the buy entry and the ads on. A recorded purchase turns ads off, gets
 * acknowledged and closes the screen. Direct calls to the purchase listener show how each response
 * code is reported. Billing answers come back asynchronously, so taps that query the store wait on
 * the progress view instead of a single idle.
 */
package com.taldetor.viselica.adware

import android.app.Activity
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.taldetor.viselica.AppRobot
import com.taldetor.viselica.AppRobot.screen
import com.taldetor.viselica.AppRobot.tap
import com.taldetor.viselica.R
import com.taldetor.viselica.settings.back
import com.taldetor.viselica.settings.playSingleGame
import com.taldetor.viselica.ui.fragments.settings.SettingsFragment
import com.taldetor.viselica.ui.fragments.settingsAdware.SettingsAdwareFragment
import com.taldetor.viselica.util.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdwareTest {

    @After
    fun tearDown() {
        BillingClient.setPurchasesForTests() // the store forgets what a test bought
        AppRobot.stop()
    }

    /**
     * Must be called from the main menu: it goes through settings to the ad entry and fails at
     * once if that screen did not open.
     */
    private fun Activity.openAdware() {
        tap(R.id.LL_settings)
        tap(R.id.LL_adware)
        assertTrue(screen is SettingsAdwareFragment)
    }

    private fun Activity.isShown(id: Int) = requireViewById<View>(id).visibility == View.VISIBLE

    /** Taps the entry and waits until the billing answer has come back. */
    private fun Activity.tapAndWait(id: Int) {
        tap(id)
        // The screen check comes first because a recorded purchase closes the screen, and then
        // pb_wait is no longer in the view tree for requireViewById to find.
        AppRobot.waitUntil { screen !is SettingsAdwareFragment || !isShown(R.id.pb_wait) }
    }

    @Test
    fun unpaidKeepsAdsAndOffersToBuyWhileARecordedPurchaseTurnsAdsOff() {
        val activity = AppRobot.launch().get()
        activity.openAdware()
        activity.tapAndWait(R.id.LL_check_adware)
        assertTrue(activity.isShown(R.id.LL_buy))
        assertFalse(activity.isShown(R.id.LL_buy_completed))
        // The purchase flow runs; the stand-in's store sells nothing, so ads stay on, quietly.
        activity.tapAndWait(R.id.LL_buy)
        assertTrue(activity.isShown(R.id.LL_buy))
        // With no toast, the failed purchase was handled without any message to the user.
        assertNull(ShadowToast.getTextOfLatestToast())
        activity.back()
        activity.back()
        // With ads still on, starting a single game shows the ad dialog.
        activity.playSingleGame(0)
        val ad = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(ad.isShowing)
        assertEquals("РЕКЛАМА", shadowOf(ad).message)
        ad.dismiss()
        activity.back()
        activity.back()

        // A purchase with this product id is what the next check treats as removing the ads.
        BillingClient.setPurchasesForTests("viselica_jajaz.org")
        activity.openAdware()
        activity.tapAndWait(R.id.LL_check_adware)
        assertEquals("Реклама отключена!", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.screen is SettingsFragment)
        assertFalse(AppPreferences.isAdsEnabled)
        // A client built here reads the same recorded purchases, so it can confirm that the app
        // acknowledged the purchase.
        val store = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build()
        assertTrue(store.queryPurchases(BillingClient.SkuType.INAPP).purchasesList!!.single().isAcknowledged)
        activity.back()
        // The count of dialogs shown so far; it is unchanged after starting a game, so no ad
        // dialog appeared.
        val shown = ShadowDialog.getShownDialogs().size
        activity.playSingleGame(0)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun responseCodesZeroAndOneAreQuietOthersSayTheCodeAndMinusOneClosesTheScreen() {
        val activity = AppRobot.launch().get()
        activity.openAdware()
        // What the billing library calls with each answer.
        val listener = (activity.screen as SettingsAdwareFragment).viewModel
        // In the billing library, 0 is OK and 1 is USER_CANCELED; neither makes a toast.
        for (code in listOf(0, 1)) listener.onPurchasesUpdated(BillingResult(code), null)
        AppRobot.idle()
        assertNull(ShadowToast.getTextOfLatestToast())

        listener.onPurchasesUpdated(BillingResult(6), null)
        AppRobot.idle()
        assertEquals("Ошибка с кодом = 6", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.screen is SettingsAdwareFragment)

        // -1, SERVICE_DISCONNECTED, also shows its code, and in addition the screen navigates back
        // to settings.
        listener.onPurchasesUpdated(BillingResult(-1), null)
        AppRobot.idle()
        assertEquals("Ошибка с кодом = -1", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.screen is SettingsFragment)
    }
}
