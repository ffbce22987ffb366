/*
 * Contract for changing the address of the wallet with the given id.
 */
package us.tallerio.zus.mine.ui.presenter

interface WalletAddressApi {
    fun editWalletAddress(map: HashMap<String, String>, id: String)
}
