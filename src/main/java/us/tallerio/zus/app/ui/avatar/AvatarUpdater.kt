/*
 * Single entry point for replacing the current user's avatar with a file.
 */
package us.tallerio.zus.app.ui.avatar

import java.io.File

interface AvatarUpdater {

    fun updateUserAvatar(selected: File)
}
