/*
 * Contract for renaming the wallet with the given id, using request fields.
 */
package us.tallerio.zus.mine.ui.presenter

interface WalletNameApi {
    fun editWalletName(map: HashMap<String, String>, id: String)
}
