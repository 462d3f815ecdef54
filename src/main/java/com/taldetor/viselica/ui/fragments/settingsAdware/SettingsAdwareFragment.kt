/*
 * Screen for checking or buying the purchase that turns ads off. Button clicks go to the view
 * model, whose (loading, ads enabled) state pair decides which views are visible. Targets it posts
 * come back through onTargetReceived. A buy target carries product JSON, which is turned back into
 * SkuDetails so the view model can open the billing flow with this fragment's activity. A dismiss
 * target navigates up.
 */
package com.taldetor.viselica.ui.fragments.settingsAdware

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.android.billingclient.api.SkuDetails
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.databinding.FragmentSettingsAdwareBinding
import com.taldetor.viselica.util.FunctionObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsAdwareFragment : BaseFragment<AdwareTarget>(R.layout.fragment_settings_adware) {

    override val viewModel: SettingsAdwareViewModel by viewModel()

    private val vb by viewBinding(FragmentSettingsAdwareBinding::bind)

    private fun observeButtonState() {
        // The pair is (loading, ads enabled). While loading, only the spinner shows. Afterwards
        // the check button shows with either the buy button or the completed view; for example,
        // (false, true) shows LLBuy and hides LLBuyCompleted.
        viewModel.state.observe(viewLifecycleOwner, FunctionObserver { (isProgress, isAdsEnabled) ->
            if (isProgress) {
                vb.pbWait.visibility = View.VISIBLE
                vb.LLCheckAdware.visibility = View.GONE
                vb.LLBuy.visibility = View.GONE
                vb.LLBuyCompleted.visibility = View.GONE
            } else {
                vb.pbWait.visibility = View.GONE
                vb.LLCheckAdware.visibility = View.VISIBLE
                if (isAdsEnabled) {
                    vb.LLBuy.visibility = View.VISIBLE
                    vb.LLBuyCompleted.visibility = View.GONE
                } else {
                    vb.LLBuy.visibility = View.GONE
                    vb.LLBuyCompleted.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vb.LLCheckAdware.setOnClickListener { viewModel.clickCheckBuy() }
        vb.LLBuy.setOnClickListener { viewModel.clickLetBuy() }
        // Observing with viewLifecycleOwner ties the observer to this view, so a recreated view
        // does not stack observers.
        observeButtonState()
    }

    override fun onTargetReceived(target: AdwareTarget) {
        super.onTargetReceived(target)
        when (target) {
            is AdwareTarget.BuyTarget -> {
                val sku = SkuDetails(target.json)
                viewModel.launchPurchaseFlow(requireActivity(), sku)
            }
            is AdwareTarget.Dismissed -> {
                findNavController().navigateUp()
            }
        }
    }

}
