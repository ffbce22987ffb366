/*
 * Holds a list of MiningBalanceBO items as one value, with no behaviour.
 */
package us.tallerio.zus.mine.entity

import us.tallerio.zus.mine.data.model.MiningBalanceBO

class MiningBalanceList(val miningBalanceBOList: List<MiningBalanceBO>)
