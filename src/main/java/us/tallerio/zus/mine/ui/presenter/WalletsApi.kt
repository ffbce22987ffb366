/*
 * Contract for loading the wallet list; callers pass no arguments.
 */
package us.tallerio.zus.mine.ui.presenter

interface WalletsApi {

    fun getWallets()
}
