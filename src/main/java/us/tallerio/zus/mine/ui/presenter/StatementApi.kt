/*
 * Contract for requesting the statement of a single currency type.
 */
package us.tallerio.zus.mine.ui.presenter

interface StatementApi {
    fun getStatement(currencyType: String)
}
