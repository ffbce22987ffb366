/*
 * Account widget that shows the user's name, VIP label and avatar, and routes taps to account
 * screens. Its layout is inflated into this FrameLayout itself in init, so every later
 * findViewById looks up the inflated children. Avatar taps go to a callback set by the host, while
 * the profile, coupons and orders items each open ProfileWebActivity directly. Callers push data
 * in through updateUserInfo and updateUserAvatar.
 */
package us.tallerio.zus.app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView

import us.tallerio.zus.AppResources.ViewIds
import us.tallerio.zus.account.model.UserInfo
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader
import us.tallerio.zus.elm327.R
import us.tallerio.zus.profile.web.ProfileWebActivity
import us.tallerio.zus.util.ResourceUtils
import us.tallerio.zus.widgets.DrawerItemView

class UserAccountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by the host to handle avatar taps; while it is null, taps on the avatar do nothing.
     */
    var avatarViewClickCallback: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.user_account_view, this, true)

        findViewById<RoundedImageView>(ViewIds.ivUseAvatar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                avatarViewClickCallback?.invoke()
            }
        })
        // Each account item starts a different ProfileWebActivity entry with this view's context.
        findViewById<DrawerItemView>(ViewIds.itemAccountProfile).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ProfileWebActivity.startProfile(context)
            }
        })
        findViewById<DrawerItemView>(ViewIds.itemAccountGriftcardsCoupons).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ProfileWebActivity.startCoupons(context)
            }
        })
        findViewById<DrawerItemView>(ViewIds.itemAccountOrders).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ProfileWebActivity.startOrders(context)
            }
        })
    }

    fun updateUserInfo(user: UserInfo) {
        findViewById<TextView>(ViewIds.tvUserName).text = user.userName
        // Both branches set background, text color and text, so switching VIP state fully replaces
        // the previous label styling.
        if (user.isVip) {
            findViewById<TextView>(ViewIds.tvVip).background = ResourceUtils.getDrawable(R.drawable.shape_label_user_vip)
            findViewById<TextView>(ViewIds.tvVip).setTextColor(ResourceUtils.getColor(R.color.tl_color_green))
            findViewById<TextView>(ViewIds.tvVip).text = ResourceUtils.getText(R.string.user_vip_label)
        } else {
            findViewById<TextView>(ViewIds.tvVip).background = ResourceUtils.getDrawable(R.drawable.shape_label_user_not_vip)
            findViewById<TextView>(ViewIds.tvVip).setTextColor(ResourceUtils.getColor(R.color.tl_color_gray))
            findViewById<TextView>(ViewIds.tvVip).text = ResourceUtils.getText(R.string.user_not_vip_label)
        }

        // The avatar URL is loaded with ic_avatar_normal passed alongside it as the drawable
        // resource.
        ZusImageLoader.display(context, user.avatarUrl, R.drawable.ic_avatar_normal, findViewById<RoundedImageView>(ViewIds.ivUseAvatar))
    }

    fun updateUserAvatar(selectedFilePath: String) {
        // Shows an image from the given path string in the same avatar view, leaving the name and
        // VIP label untouched.
        ZusImageLoader.display(context, selectedFilePath, R.drawable.ic_avatar_normal, findViewById<RoundedImageView>(ViewIds.ivUseAvatar))
    }
}
