package com.taldetor.viselica.ui.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.e0
import androidx.navigation.l_2
import com.taldetor.viselica.util.FunctionObserver

abstract class BaseFragment<N : UiTarget> : Fragment {


    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    private var viewModel: TargetViewModel<out N>? = null

    open fun getViewModel(): TargetViewModel<out N>? = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subclasses override getViewModel to supply their view model; when it is null, nothing is
        // observed.
        getViewModel()?.also { vm ->
            vm.messages.observe(viewLifecycleOwner, FunctionObserver { event: UiEvent? ->
                when (event) {
                    is UiEvent.ShortText -> Toast.makeText(requireContext(), event.text, Toast.LENGTH_SHORT).show()
                    is UiEvent.StringResource -> Toast.makeText(requireContext(), getString(event.resId), Toast.LENGTH_SHORT).show()
                    is UiEvent.LongText -> Toast.makeText(requireContext(), event.text, Toast.LENGTH_LONG).show()
                    is UiEvent.LongResource -> Toast.makeText(requireContext(), event.resId, Toast.LENGTH_LONG).show()
                    else -> return@FunctionObserver
                }
                // Clearing after the toast stops a recreated view from showing it again; the null
                // that follows hits the else branch and is ignored.
                vm.clearMessage()
            })

            vm.target.observe(viewLifecycleOwner) { target ->
                target?.let {
                    onTargetReceived(it)
                    // Cleared after handling so each target is handled once.
                    vm.clearTarget()
                }
            }
        }

    }


    protected fun navigateTo(destination: l_2) {
        androidx.navigation.fragment.a.a(this).p(destination)
    }

    protected fun getNavStore(): e0? {
        val graphEntry = androidx.navigation.fragment.a.a(this).e()
        return graphEntry?.g()
    }

    /**
     * By default targets are ignored.
     */
    open fun onTargetReceived(target: N) {}


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
