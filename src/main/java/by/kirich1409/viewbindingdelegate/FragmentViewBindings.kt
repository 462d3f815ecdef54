package by.kirich1409.viewbindingdelegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/**
 * A fragment's binding lives as long as its view, so it is cleared when the view lifecycle ends.
 */
private class FragmentViewBindingProperty<V : ViewBinding>(
    viewBinder: (Fragment) -> V
) : ViewBindingProperty<Fragment, V>(viewBinder) {

    override fun getLifecycleOwner(thisRef: Fragment): LifecycleOwner = thisRef.viewLifecycleOwner
}

/**
 * Binds with a function of the fragment, e.g. { fragment -> XBinding.bind(fragment.requireView()) }.
 */
internal fun <V : ViewBinding> Fragment.viewBinding(viewBinder: (Fragment) -> V): ViewBindingProperty<Fragment, V> =
    FragmentViewBindingProperty(viewBinder)

/**
 * Binds the fragment's view with a function of the view, e.g. XBinding::bind.
 */
internal fun <V : ViewBinding> Fragment.viewBinding(
    vbFactory: (View) -> V,
    viewProvider: (Fragment) -> View = Fragment::requireView
): ViewBindingProperty<Fragment, V> = FragmentViewBindingProperty { fragment -> vbFactory(viewProvider(fragment)) }
