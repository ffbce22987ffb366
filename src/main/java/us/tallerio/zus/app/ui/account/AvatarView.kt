/*
 * Callback through which a view receives the outcome of an avatar upload.
 */
package us.tallerio.zus.app.ui.account

import us.tallerio.zus.mileage.ui.lifecycle.ActivityView

interface AvatarView : ActivityView {

    fun updateUserAvatarSuccess(selectedFilePath: String)
}
