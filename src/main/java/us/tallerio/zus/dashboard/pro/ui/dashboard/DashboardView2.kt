/*
 * Declares the two callbacks a dashboard view exposes: the OBD connection state and newly
 * refreshed saving records.
 */
package us.tallerio.zus.dashboard.pro.ui.dashboard

import us.tallerio.zus.mileage.ui.lifecycle.FragmentView
import us.tallerio.zus.obd.data.model.EzzySavingRecord

interface DashboardView2 : FragmentView {
    fun updateOBDConnectionState(connectState: Boolean)

    fun refreshData(ezzySaving: EzzySavingRecord)
}
