package us.tallerio.zus.dashboard.pro.ui.presenter

/**
 * ObdDashboardPresenter ignores repeated onStart and unmatched onStop calls.
 */
interface PresenterLifecycle {
    fun onStart()
    /**
     * onStart() must be executed previously
     */
    fun onStop()
}
