/*
 * Finds or attaches the single FacebookShareFragment tagged on an activity and forwards share
 * requests to it. The fragment is resolved once, when the launcher is constructed, so every
 * launcher on the same activity reaches the same instance.
 */
package us.tallerio.zus.share.facebook

import android.support.v4.app.FragmentActivity
import us.tallerio.zus.share.model.ShareContentDetail

internal class FacebookShareLauncher(private val activity: FragmentActivity) {
    companion object {
        private const val TAG = "FacebookShare"
    }

    private val fragment: FacebookShareFragment = getOrCreateFragment()

    private fun getOrCreateFragment(): FacebookShareFragment {
        return findExistingFragment() ?: FacebookShareFragment().apply {
            this@FacebookShareLauncher.activity.supportFragmentManager
                    .run {
                        beginTransaction().add(this@apply, TAG).commitAllowingStateLoss()
                        // Runs the add now rather than on a later pass, so the fragment is
                        // attached before the first share call.
                        executePendingTransactions()
                    }
        }
    }

    private fun findExistingFragment(): FacebookShareFragment? {
        return activity.supportFragmentManager.findFragmentByTag(TAG) as FacebookShareFragment?
    }

    fun shareLinkContent(shareContentDetail: ShareContentDetail) {
        fragment.shareLinkContent(shareContentDetail)
    }
}
