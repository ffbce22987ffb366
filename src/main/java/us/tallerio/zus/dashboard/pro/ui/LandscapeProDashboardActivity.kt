/*
 * Shows the pro dashboard full screen in landscape, with a clock, and returns to portrait when the
 * device is rolled upright or the close button is pressed. start launches it from the application
 * context with an initial orientation. onCreate then follows roll events to flip between the two
 * landscape modes and adds the dashboard fragment after a short delay. finishWithAnim and
 * onDestroy both disable the orientation listener and request portrait before leaving. The clock
 * ticks only between onResume and onPause.
 */
package us.tallerio.zus.dashboard.pro.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import us.tallerio.base.rx.RxVoid
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.cam.domain.DisplayUtil
import us.tallerio.zus.dashboard.pro.orientation.OrientationListener
import us.tallerio.zus.dashboard.pro.orientation.RollOrientationListener
import us.tallerio.zus.elm327.R
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.util.LanguageManager
import us.tallerio.zus.util.ScreenUtils
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class LandscapeProDashboardActivity : ZusActivity() {

    override fun getTrackerPageName(): String? {
        return null
    }

    companion object {
        private const val SCREEN_ORIENTATION_CONFIG_KEY = "screen_orientation_config" //PRO dashboard启动前的方向

        fun start(screenOrientationConfig: Int) {
            val intent = Intent(ZusApplication.getInstance(), LandscapeProDashboardActivity::class.java)
            // NEW_TASK is needed because the intent is started from the application context, not
            // from an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(SCREEN_ORIENTATION_CONFIG_KEY, screenOrientationConfig)
            ZusApplication.getInstance().startActivity(intent)
        }
    }

    private val timeFormat = SimpleDateFormat("HH:mm", LanguageManager.getCustomLocale())
    private lateinit var mComplexOrientationEventListener: OrientationListener
    private lateinit var mFragment: LandscapeProDashboardFragment
    private var mTimeDisposable: Disposable? = null

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0, which is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, when the extra is
        // absent.
        requestedOrientation = intent.getIntExtra(SCREEN_ORIENTATION_CONFIG_KEY, 0)
        mComplexOrientationEventListener = OrientationListener(this)
        val rollOrientationListener = RollOrientationListener()
        // Either landscape mode is applied directly, so the screen follows whichever side is down.
        // Either portrait mode closes the dashboard, and any other mode is ignored.
        rollOrientationListener.setObserver { mode ->
            when (mode) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> requestedOrientation = mode
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> finishWithAnim()
            }
        }
        mComplexOrientationEventListener.setOnOrientationChangedListener(rollOrientationListener)
        mComplexOrientationEventListener.enable()

        val finish = findViewById<ImageView>(AppResources.ViewIds.ivFinish)
        finish.setOnClickListener { finishWithAnim() }

        mFragment = LandscapeProDashboardFragment()
        // The fragment is added 100 ms after onCreate rather than at once. commitAllowingStateLoss
        // lets the commit go ahead even if the activity state has already been saved.
        Observable.just(RxVoid.INSTANCE).delay(100, TimeUnit.MILLISECONDS)
                .compose(bindToDestroy())
                .compose(Transformers.async())
                .subscribe {
                    supportFragmentManager.beginTransaction()
                            .add(com.zendesk.sdk.R.id.container, mFragment)
                            .commitAllowingStateLoss()
                }
    }

    /**
     * The listener is disabled first so that no roll event can run this again. Portrait is
     * requested and the root view hidden so that the rotation happens with no content on screen.
     * After the fragment is removed, finish runs 200 ms later with no transition animation.
     */
    private fun finishWithAnim() {
        mComplexOrientationEventListener.disable()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        findViewById<RelativeLayout>(AppResources.ViewIds.rootView).visibility = View.INVISIBLE
        supportFragmentManager.beginTransaction().remove(mFragment).commitAllowingStateLoss()
        // The TextView serves only as a handler for the delayed finish.
        findViewById<TextView>(AppResources.ViewIds.tvTime).postDelayed({
            finish()
            overridePendingTransition(0, 0)
        }, 200)
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        ScreenUtils.keepScreenOn(activity!!)
        DisplayUtil.enterFullScreen(this)

        val tvTime = findViewById<TextView>(AppResources.ViewIds.tvTime)
        // Sets the time at once, because interval emits its first tick only after one second. With
        // the "HH:mm" pattern, a time of 2:05 pm shows as 14:05.
        tvTime.text = timeFormat.format(System.currentTimeMillis())
        // The disposable is kept so that onPause can stop the ticking. Each onResume starts a new
        // interval.
        mTimeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .compose(bindToDestroy())
                .compose(Transformers.async())
                .subscribe { tvTime.text = timeFormat.format(System.currentTimeMillis()) }
    }

    override fun onPause() {
        // Disposing before super stops clock updates while paused. Clearing the field leaves
        // nothing for a later pause to dispose again.
        mTimeDisposable?.dispose()
        mTimeDisposable = null
        super.onPause()
    }

    override fun onDestroy() {
        // Disabled before teardown so that a late roll event cannot change the orientation or call
        // finishWithAnim.
        mComplexOrientationEventListener.disable()
        super.onDestroy()
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { //不管旋转过程中，是否按了退出键，还是系统状态栏自动旋转回来，退出前都需旋转回竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_landscape_pro_dashboard
    }
}
