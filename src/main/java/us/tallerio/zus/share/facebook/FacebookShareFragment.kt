/*
 * Headless fragment that owns the Facebook share dialog and turns its outcome into a ShareResult.
 * onCreate builds the callback manager and the dialog, and registers a callback that reads the
 * stored shareResultCallback. shareLinkContent stores the caller's callback and shows the dialog.
 * onActivityResult feeds the dialog's returned result through the callback manager, which fires
 * that registered callback. onCreate must run before shareLinkContent, because both lateinit
 * fields are set there.
 */
package us.tallerio.zus.share.facebook

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import us.tallerio.zus.share.model.ShareContentDetail
import us.tallerio.zus.share.result.ShareResult

internal class FacebookShareFragment : Fragment() {
    private lateinit var callbackManager: CallbackManager
    private lateinit var shareDialog: ShareDialog
    private var shareResultCallback: ((ShareResult) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result?) {
                shareResultCallback?.invoke(ShareResult.Success)
            }

            override fun onCancel() {
                shareResultCallback?.invoke(ShareResult.Cancel)
            }

            override fun onError(error: FacebookException?) {
                // A null error or a null message becomes an empty errorMsg.
                shareResultCallback?.invoke(ShareResult.Failure(error?.message ?: ""))
            }
        })

        // Retained across configuration changes, so the dialog, the manager and the stored
        // callback survive an activity recreation while the dialog is open.
        retainInstance = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, the callback registered in onCreate never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    fun shareLinkContent(shareLinkContent: ShareContentDetail) {
        // When the dialog cannot show link content, nothing is stored or shown and no ShareResult
        // is delivered.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            shareResultCallback = shareLinkContent.shareResultCallback

            val content = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareLinkContent.contentLink))
                    .build()
            shareDialog.show(content)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
