/*
 * Screen for choosing which themes are enabled. The view model's loaded list goes into a
 * ThemeAdapter, where taps edit the items in place. Pressing back saves the adapter's current list
 * through the view model and then pops the screen, so changes are stored only on back.
 */
package com.taldetor.viselica.ui.fragments.themeSettings

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.databinding.FragmentThemesSettingsBinding
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.ui.base.UiTarget
import com.taldetor.viselica.util.FunctionObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class ThemeSettingsFragment : BaseFragment<UiTarget>(R.layout.fragment_themes_settings) {

  override val viewModel: ThemeSettingsViewModel by viewModel()

  private val vb by viewBinding(FragmentThemesSettingsBinding::bind)

  /**
   * The adapter lives as long as the fragment, so it survives when the view is recreated.
   */
  private val adapter = ThemeAdapter()


  private fun observeThemes() {
    viewModel.themes.observe(viewLifecycleOwner, FunctionObserver {
      adapter.setItems(it)
      // setItems does not notify, so the whole list is redrawn here.
      adapter.notifyDataSetChanged()
    })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(vb.recyclerView) {
      adapter = this@ThemeSettingsFragment.adapter
      layoutManager = LinearLayoutManager(this@ThemeSettingsFragment.context)
      itemAnimator = DefaultItemAnimator()
    }

    observeThemes()

    // The callback is bound to the view's lifecycle and is removed when the view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
      viewModel.saveThemes(adapter.getItems())
      findNavController().popBackStack()
    }
  }
}
