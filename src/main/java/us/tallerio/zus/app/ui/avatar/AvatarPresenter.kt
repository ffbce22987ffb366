/*
 * Uploads a chosen image file, makes it the signed-in user's avatar, then reports the result to an
 * AvatarView. AvatarFunction turns the upload result into a UserDO, and
 * AccountManager.updateUserInfo sends it on. The UserInfo that comes back decides which path
 * string the view receives. The account manager is field-injected in init, so it must be set
 * before updateUserAvatar runs.
 */
package us.tallerio.zus.app.ui.avatar

import android.text.TextUtils

import com.google.inject.Inject
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.functions.Function

import java.io.File

import us.tallerio.zus.account.AccountManager
import us.tallerio.zus.account.auth.entity.UserDO
import us.tallerio.zus.account.model.UserInfo
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.app.ui.account.AvatarView
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.upload.UploadRepository
import us.tallerio.zus.upload.data.entity.UploadFileDO

class AvatarPresenter(view: AvatarView) : LifecyclePresenter<AvatarView>(view), AvatarUpdater {

    @Inject
    private lateinit var mUserManager: AccountManager

    init {
        AppInjector.inject(this)
    }

    override fun updateUserAvatar(selected: File) {
        // With no current user or no userDo, nothing is uploaded and the view is never called.
        mUserManager.currentUser?.userDo?.let {
            UploadRepository.get()
                    .upload(selected)
                    .map(AvatarFunction(it))
                    .toObservable()
                    .flatMap {
                        mUserManager.updateUserInfo(it)
                    }
                    .compose(Transformers.async())
                    .compose(Transformers.waiting())
                    .compose(bindUntilEvent(ActivityEvent.STOP))
                    .subscribe(object : SimpleObserver<UserInfo>() {
                        override fun onNext(t: UserInfo) {
                            // An empty avatarUrl from the server gives the view an empty string
                            // instead of the local file path.
                            if (TextUtils.isEmpty(t.avatarUrl)) {
                                view.updateUserAvatarSuccess("")
                            } else {
                                view.updateUserAvatarSuccess(selected.absolutePath)
                            }
                        }
                    })
        }
    }

    // Sets a copy of the uploaded file as the user's avatar.
    private class AvatarFunction(private val userDo: UserDO) : Function<UploadFileDO, UserDO> {
        /**
         * Writes into the UserDO given to the constructor and returns that same instance.
         */
        override fun apply(it: UploadFileDO): UserDO {
            val ufdo = UploadFileDO()
            ufdo.mimeType = it.mimeType
            ufdo.name = it.name
            ufdo.url = it.url
            userDo.avatar = ufdo
            return userDo
        }
    }
}
