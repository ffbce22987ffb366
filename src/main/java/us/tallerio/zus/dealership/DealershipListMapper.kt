/*
 * Cleans the dealer tree before wrapping it. Top nodes whose name is null or empty are dropped,
 * and so are child entries whose name is null or empty. Each node that remains becomes a
 * DealerCompany.
 */
package us.tallerio.zus.dealership

import android.text.TextUtils
import io.reactivex.functions.Function
import us.tallerio.zus.dealership.api.model.DealerCompany
import us.tallerio.zus.dealership.api.model.DealerInfo
import us.tallerio.zus.dealership.api.model.DealerTreeNode

object DealershipListMapper : Function<List<DealerTreeNode>, List<DealerCompany>> {
    override fun apply(t: List<DealerTreeNode>): List<DealerCompany> {
        return t.filterNot { TextUtils.isEmpty(it.name) }
                .onEach {
                    // This is the input node's own list, so the caller's tree also loses its
                    // nameless children.
                    val children: MutableList<DealerInfo>? = it.children
                    if (children != null) {
                        // Example: child names ["A", "", "B", ""] give indices [1, 3]; removing 3
                        // and then 1 leaves ["A", "B"].
                        val invalidRecords = mutableListOf<Int>()
                        for (i in 0 until children.size) {
                            if (TextUtils.isEmpty(children[i].name)) invalidRecords.add(i)
                        }
                        // Remove from the end so the remaining indices stay valid
                        invalidRecords.asReversed().forEach {
                            children.removeAt(it)
                        }
                    }
                }
                .map { DealerCompany(it) }
    }
}
