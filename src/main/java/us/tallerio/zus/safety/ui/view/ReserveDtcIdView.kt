/*
 * Defines the view callback invoked after a DTC id reservation succeeds.
 */
package us.tallerio.zus.safety.ui.view

import us.tallerio.zus.mileage.ui.lifecycle.ActivityView

interface ReserveDtcIdView : ActivityView {

    fun reserveDTCIdSuccess()
}
