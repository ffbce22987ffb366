/*
 * Contract for submitting a new wallet as string key-value request fields.
 */
package us.tallerio.zus.mine.ui.presenter

interface AddWalletApi {

    fun addWallet(map: HashMap<String, String>)
}
