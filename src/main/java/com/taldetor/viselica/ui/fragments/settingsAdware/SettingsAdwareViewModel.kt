/*
 * Runs the billing side of the ad settings screen. It connects to Google Play Billing on creation,
 * checks owned purchases, queries the one hard-coded product and launches its purchase. Results go
 * either to setAdsEnabled, which saves the flag and, on false, tells the user and dismisses, or to
 * handleResponseCode, which saves ads as enabled and reports errors. Screen state is a (loading,
 * ads enabled) pair rebuilt by setLoading, and results the fragment must act on are posted as
 * AdwareTarget values.
 */
package com.taldetor.viselica.ui.fragments.settingsAdware

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import com.taldetor.viselica.ui.base.TargetViewModel
import com.taldetor.viselica.util.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SettingsAdwareViewModel(
    private val buildingClient: BillingClient.Builder,
    private val helperSettings: AppPreferences
) : TargetViewModel<AdwareTarget>(), PurchasesUpdatedListener {

    // First: loading in progress, second: ads are still enabled (purchase available)
    private val stateLiveData = MutableLiveData<Pair<Boolean, Boolean>>()
    val state: LiveData<Pair<Boolean, Boolean>> = stateLiveData

    // Response codes that are not reported to the user as errors
    private val okCodes = listOf(0, 1)

    /**
     * stateLiveData and okCodes are declared above, so they are already set when setLoading runs
     * here.
     */
    init {
        setLoading(true)
        startBillingConnection()
    }

    /**
     * lateinit has no initializer, so declaring it after init does not wipe the client assigned by
     * startBillingConnection from init.
     */
    private lateinit var mBillingClient: BillingClient

    /**
     * With an OK result, a list holding the product id means it is owned and ads go off, while a
     * list without it saves ads as on; for example, [] saves true. A null list with OK changes
     * nothing, and any other code goes to handleResponseCode.
     */
    private fun processPurchases(billingResult: BillingResult, sku: List<ItemSku>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            sku?.let { items ->
                val purchases = items.firstOrNull { it.sku == "viselica_jajaz.org" }
                if (purchases == null) setAdsEnabled(true)
                else setAdsEnabled(false)
            }
        } else handleResponseCode(billingResult.responseCode)
    }

    private fun completedPurchases(purchases: List<Purchase>): List<Purchase> {
        // Only PURCHASED ones count, so pending purchases are left out. Unacknowledged ones are
        // acknowledged asynchronously and the result is only logged, so the returned list does not
        // wait for it.
        val completed = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        completed.filter { !it.isAcknowledged }.forEach { purchase ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            mBillingClient.acknowledgePurchase(params) { result ->
                Timber.d("Acknowledge = $result")
            }
        }
        return completed
    }

    private fun setAdsEnabled(case: Boolean) {
        if (!case) {
            postLongMessage("Реклама отключена!")
            postTarget(AdwareTarget.Dismissed)
        }
        helperSettings.saveAdsEnabled(case)
    }

    private fun setLoading(isLoading: Boolean) {
        val purchaseEnabled = AppPreferences.isAdsEnabled
        stateLiveData.value = isLoading to purchaseEnabled
    }

    private fun startBillingConnection() {
        with(buildingClient) {
            // Both must be set on the builder before build(), and the listener routes purchase
            // results to onPurchasesUpdated.
            enablePendingPurchases()
            setListener(this@SettingsAdwareViewModel)
        }
        mBillingClient = buildingClient.build()
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode != BillingClient.BillingResponseCode.OK) handleResponseCode(responseCode)
                setLoading(false)
            }

            override fun onBillingServiceDisconnected() {
                // -1 makes handleResponseCode show an error and post Dismissed, so a lost
                // connection leaves the screen.
                handleResponseCode(-1)
                setLoading(false)
            }
        })
    }

    private fun handleResponseCode(responseCode: Int?) {
        // Any failure first saves ads as enabled. For example, code 6 is not in okCodes, so a
        // message is shown but the screen stays, while -1 also dismisses.
        setAdsEnabled(true)
        responseCode?.let { code ->
            if (code !in okCodes) postShortMessage("Ошибка с кодом = $code")
            // -1 means the billing service is not available: leave the screen
            if (code == -1) postTarget(AdwareTarget.Dismissed)
        }
    }

    fun launchPurchaseFlow(activity: Activity, skuDetails: SkuDetails) {
        val flowParams =
            BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
        val billingResult =
            mBillingClient.launchBillingFlow(activity, flowParams)
        // Already owning the product counts as bought. Otherwise the purchase result arrives later
        // in onPurchasesUpdated, and this only reports launch errors.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            setAdsEnabled(false)
        } else {
            if (billingResult.responseCode !in okCodes)
                postShortMessage("Ошибка с кодом = ${billingResult.responseCode}")
        }
        setLoading(false)
    }

    override fun onPurchasesUpdated(
        responseCode: BillingResult,
        purchases: List<Purchase>?
    ) {
        // A null purchases list gives a null sku list, which processPurchases ignores when the
        // code is OK.
        val sku = purchases?.let { completedPurchases(it) }?.map { ItemSku(it.sku) }
        processPurchases(responseCode, sku)
    }

    override fun onCleared() {
        super.onCleared()
        // Closes the connection opened from init once the view model is discarded.
        mBillingClient.endConnection()
    }

    fun clickCheckBuy() {
        viewModelScope.launch {
            setLoading(true)
            val result =
                withContext(Dispatchers.IO) { mBillingClient.queryPurchases(BillingClient.SkuType.INAPP) }
            val records = result.purchasesList
            with(result) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                    records != null
                ) {
                    processPurchases(
                        billingResult,
                        completedPurchases(records).map { ItemSku(it.sku) }
                    )
                    Timber.d("Items = $billingResult | $purchasesList")
                } else handleResponseCode(billingResult.responseCode)
                setLoading(false)
            }
        }
    }

    fun clickLetBuy() {
        viewModelScope.launch {
            setLoading(true)
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(listOf("viselica_jajaz.org"))
                .setType(BillingClient.SkuType.INAPP)
                .build()
            val result =
                withContext(Dispatchers.IO) {
                    mBillingClient.querySkuDetails(params)
                }
            val sku = result.skuDetailsList?.firstOrNull()
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                sku != null
            ) {
                // Only the product's original JSON is posted; the fragment rebuilds SkuDetails
                // from it and calls launchPurchaseFlow with its activity.
                postTarget(AdwareTarget.BuyTarget(sku.originalJson))
            } else handleResponseCode(result.billingResult.responseCode)
            setLoading(false)
        }
    }
}
