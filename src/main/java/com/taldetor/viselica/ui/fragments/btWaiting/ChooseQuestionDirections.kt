/*
 * Builds the navigation action to the chooseQuestion destination; the private constructor allows
 * only the companion factory.
 */
package com.taldetor.viselica.ui.fragments.btWaiting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.viselica.R

class ChooseQuestionDirections private constructor() {
    companion object {
        fun actionToChooseQuestion(): NavDirections = ActionOnlyNavDirections(R.id.chooseQuestion)
    }
}
