/*
 * Contract for starting a unified-balance request; it returns nothing directly.
 */
package us.tallerio.zus.mine.ui.presenter

interface BalanceUnifiedApi {

    fun getBalanceUnified()
}
