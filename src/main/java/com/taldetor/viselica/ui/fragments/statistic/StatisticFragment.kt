/*
 * Shows the saved game statistics and lets the user clear them. The fragment observes the view
 * model's statistics LiveData and writes each GameStats field into its own label. Pressing reset
 * goes through the view model, which clears storage and posts a Close target. On that target the
 * fragment vibrates, shows a toast and navigates up.
 */
package com.taldetor.viselica.ui.fragments.statistic

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.databinding.FragmentGameStatisticBinding
import com.taldetor.viselica.items.GameStats
import com.taldetor.viselica.util.FunctionObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class StatisticFragment : BaseFragment<StatisticTarget>(R.layout.fragment_game_statistic) {

    override val viewModel: StatisticViewModel by viewModel()

    private val vb: FragmentGameStatisticBinding by viewBinding(FragmentGameStatisticBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeStatistics()

        vb.reset.setOnClickListener {
            viewModel.onResetClicked()
        }
    }

    override fun onTargetReceived(target: StatisticTarget) {
        super.onTargetReceived(target)
        when (target) {
            is StatisticTarget.Close -> {
                // Runs before navigateBack because requireContext inside needs the fragment still
                // attached.
                vibrateAndShowToast()
                navigateBack()
            }
        }
    }

    private fun observeStatistics() {
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed, even if the
        // fragment itself lives on.
        viewModel.statistics.observe(viewLifecycleOwner, FunctionObserver<GameStats> {
            vb.gameCount.text = "ВСЕГО ИГР: ${it.total}"
            vb.wins.text = "ПОБЕД: ${it.solved}"
            vb.loss.text = "ПОРАЖЕНИЙ: ${it.lost}"
            vb.score.text = "ОЧКОВ: ${it.score}"
            // averageTime is printed as stored, with a seconds suffix added.
            vb.midTime.text = "СРЕД ВРЕМЯ: ${it.averageTime}сек"
        })
    }

    private fun vibrateAndShowToast() {
        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Below Android O only the plain millisecond vibrate call exists; from O on, a 100 ms
        // one-shot effect at default amplitude gives the same pulse.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            vibrator.vibrate(100)
        } else {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        }
        Toast.makeText(requireContext(), "СТАТИСТИКА ОЧИЩЕНА", Toast.LENGTH_LONG).show()
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }
}
