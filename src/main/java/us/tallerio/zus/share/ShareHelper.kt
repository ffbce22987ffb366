/*
 * Entry point for sharing a link. Each call builds a new FacebookShareLauncher for the activity,
 * which reuses or attaches the hidden share fragment and passes the detail on to it.
 */
package us.tallerio.zus.share

import android.support.v4.app.FragmentActivity
import us.tallerio.zus.share.model.ShareContentDetail
import us.tallerio.zus.share.facebook.FacebookShareLauncher

object ShareHelper {

    fun shareLinkContent(activity: FragmentActivity, shareContentDetail: ShareContentDetail) {
        launchShare(activity, shareContentDetail)
    }

    private fun launchShare(
            activity: FragmentActivity,
            shareContentDetail: ShareContentDetail) {
        FacebookShareLauncher(activity)
                .shareLinkContent(shareContentDetail)
    }
}
