/*
 * Events for the fragment: start buying a product from its JSON, or leave the screen.
 */
package com.taldetor.viselica.ui.fragments.settingsAdware

import com.taldetor.viselica.ui.base.UiTarget

sealed class AdwareTarget : UiTarget {
    class BuyTarget(val json: String) : AdwareTarget()
    object Dismissed : AdwareTarget()
}
