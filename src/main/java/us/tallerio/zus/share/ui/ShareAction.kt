/*
 * Parses a JSON string into a share entity, passes its link to ShareHelper and reports the outcome
 * to an optional script callback. The callback gets a string holding a status and the latest user
 * id from the injected AccountManager. Injection runs in init, so userManager is set before
 * execute can be called. A parse error or a missing link reports failure without starting a share.
 */
package us.tallerio.zus.share.ui

import android.support.annotation.Keep
import android.support.v4.app.FragmentActivity
import com.google.inject.Inject
import us.tallerio.zus.account.AccountManager
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.share.ShareHelper
import us.tallerio.zus.share.model.ShareContentDetail
import us.tallerio.zus.share.result.ShareResult
import us.tallerio.zus.util.GsonProvider

class ShareAction(
        val activity: FragmentActivity,
        val data: String
) : ShareHandler {

    init {
        AppInjector.inject(this)
    }

    @Inject
    lateinit var userManager: AccountManager

    override fun execute(onScriptCallback: ((String) -> Unit)?) {
        val shareEntity: ShareEntity? = try {
            GsonProvider.getGson().fromJson<ShareEntity>(data, ShareEntityType().type)
        } catch (e: Exception) {
            null
        }
        // Gson fills fields by reflection, so link can be null here despite its non-null type, for
        // example when the JSON has no "link" key.
        val link: String? = shareEntity?.link
        if (link == null) {
            reportFailure(onScriptCallback)
            return
        }
        ShareHelper.shareLinkContent(activity, ShareContentDetail(link) { result ->
            if (result == ShareResult.Success) {
                reportSuccess(onScriptCallback)
            } else {
                reportFailure(onScriptCallback)
            }
        })
    }

    private fun reportSuccess(function: ((String) -> Unit)?) {
        // Quotes come out backslash-escaped, as {\"status\":\"true\", \"userId\": \"42\"}, and
        // status is the text "true", not a boolean.
        val result = "{\\\"status\\\":\\\"true\\\", \\\"userId\\\": \\\"${userManager.getLatestUserId()}\\\"}"
        function?.invoke(result)
    }

    private fun reportFailure(function: ((String) -> Unit)?) {
        val result = "{\\\"status\\\":\\\"false\\\", \\\"userId\\\": \\\"${userManager.getLatestUserId()}\\\"}"
        function?.invoke(result)
    }

    @Keep
    data class ShareEntity(val link: String, val desc: String, val title: String, val img: String)
}
