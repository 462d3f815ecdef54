/*
 * Main menu screen: each button click asks MainViewModel to post a MainTarget, and each target
 * that arrives in onTargetReceived becomes a navigation action built by MainFragmentDirections.
 * The view model keeps no state, so clicks and navigation are linked only through the posted
 * targets, and a button has no effect until its target reaches this fragment.
 */
package com.taldetor.viselica.ui.fragments.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.databinding.FragmentMainBinding
import com.taldetor.viselica.ui.activity.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainFragment : BaseFragment<MainTarget>(R.layout.fragment_main) {

    override val viewModel: MainViewModel by viewModel()
    private val vb: FragmentMainBinding by viewBinding { fragment: Fragment -> FragmentMainBinding.bind(fragment.requireView()) }

    override fun onTargetReceived(target: MainTarget) {
        super.onTargetReceived(target)
        // Each of the five MainTarget objects maps to one navigation action; a new MainTarget
        // subclass needs its own branch here, or its target would lead nowhere.
        when (target) {
            is MainTarget.StartSingle -> findNavController().navigate(MainFragmentDirections.actionStartSingle())
            is MainTarget.StartTwoPlayers -> findNavController().navigate(MainFragmentDirections.actionStartTwoPlayers())
            is MainTarget.OpenChooseMode -> findNavController().navigate(MainFragmentDirections.actionShowBtChooseMode())
            is MainTarget.OpenStatistic -> findNavController().navigate(MainFragmentDirections.actionShowStatistic())
            is MainTarget.OpenSettings -> findNavController().navigate(MainFragmentDirections.actionShowSettings())
        }
    }

    /**
     * Every time the menu's view is created, any connection held by MainActivity's btConnector
     * is dropped. The safe cast skips this when another activity hosts the fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? MainActivity)?.btConnector?.disconnect()

        // The listeners only forward to the view model, so navigation always waits for the posted
        // target and the view model never touches the NavController.
        vb.run {
            onePlayer.setOnClickListener { viewModel.startSingle() }
            twoPlayers.setOnClickListener { viewModel.startTwoPlayers() }
            btGame.setOnClickListener { viewModel.openChooseMode() }
            statistic.setOnClickListener { viewModel.openStatistic() }
            settings.setOnClickListener { viewModel.openSettings() }
        }
    }
}
