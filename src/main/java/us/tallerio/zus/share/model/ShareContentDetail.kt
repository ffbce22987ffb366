/*
 * Holds a link to share plus an optional callback that receives the outcome.
 */
package us.tallerio.zus.share.model

import us.tallerio.zus.share.result.ShareResult

data class ShareContentDetail(
        val contentLink: String,
        val shareResultCallback: ((ShareResult) -> Unit)? = null)
