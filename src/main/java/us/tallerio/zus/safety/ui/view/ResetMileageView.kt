/*
 * Defines the view callback invoked after a mileage reset succeeds.
 */
package us.tallerio.zus.safety.ui.view

import us.tallerio.zus.mileage.ui.lifecycle.ActivityView

interface ResetMileageView : ActivityView {

    fun resetMileageSuccess()
}
