/*
 * Gives Gson the full generic type for parsing ShareAction.ShareEntity.
 */
package us.tallerio.zus.share.ui

import com.google.gson.reflect.TypeToken

class ShareEntityType : TypeToken<ShareAction.ShareEntity>()
