/*
 * Shows a saving record and the OBD connection state in an EzzySaverView, fed by an
 * ObdDashboardPresenter that this fragment starts and stops. The presenter is created once the
 * view exists. It runs only while the page is both visible to the user and started, and a parent
 * pager can also stop and restart it through startSubscribe and stopSubscribe. The presenter
 * reports back through updateOBDConnectionState and refreshData, which look the widget up on each
 * call.
 */
package us.tallerio.zus.dashboard.pro.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusFragment
import us.tallerio.zus.dashboard.pro.ui.presenter.ObdDashboardPresenter
import us.tallerio.zus.dashboard.pro.ui.presenter.PresenterLifecycle
import us.tallerio.zus.dashboard.pro.ui.dashboard.DashboardView2
import us.tallerio.zus.dashboard.pro.ui.dashboard.SubscriptionControl
import us.tallerio.zus.dashboard.pro.widget.EzzySaverView
import us.tallerio.zus.elm327.R
import us.tallerio.zus.obd.data.model.EzzySavingRecord

class EzzySaverFragment : ZusFragment(), DashboardView2, SubscriptionControl {
    /**
     * Keeps the last visibility hint so that onStart does not start the presenter for a page that
     * is off screen.
     */
    private var visibleToUser: Boolean = false
    private var presenter: PresenterLifecycle? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ezzy_saver, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created here because its callbacks need a view. Until then presenter is
        // null, so every presenter?. call does nothing.
        presenter = ObdDashboardPresenter(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.visibleToUser = isVisibleToUser
        // A hint can arrive before onViewCreated. In that case only the flag is stored, and
        // onStart applies it later.
        presenter?.let {
            if (isVisibleToUser) {
                it.onStart()
            } else {
                it.onStop()
            }
        }
    }

    override fun updateOBDConnectionState(connectState: Boolean) {
        requireView()!!.findViewById<EzzySaverView>(AppResources.ViewIds.ezzySaverView).updateOBDConnectionState(connectState)
    }

    override fun refreshData(ezzySaving: EzzySavingRecord) {
        requireView()!!.findViewById<EzzySaverView>(AppResources.ViewIds.ezzySaverView).refreshData(ezzySaving)
    }

    override fun onStart() {
        super.onStart()
        if (visibleToUser) {
            presenter?.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the presenter whether or not the page is visible. onDestroy stops it once more.
        presenter?.onStop()
    }

    override fun startSubscribe() {
        presenter?.onStart()
    }

    override fun stopSubscribe() {
        presenter?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onStop()
    }
}
