/*
 * Adapts an operation record into a timeline card, taking its save time as the card time and
 * exposing its title, content, image URL and click URL, with null mapped to an empty string.
 */
package us.tallerio.zus.timeline.data.card

import us.tallerio.zus.app.data.entity.OperationDO

class OperationCard(private val operation: OperationDO) : BaseTimelineCard() {
    init {
        cardTime = operation.saveTime
    }

    val operationTitle get() = operation.title ?: ""

    val operationSubtitle get() =operation.content ?: ""

    val imageUrl get() = operation.imageUrl ?: ""

    val operationUrl get() = operation.clickUrl ?: ""

    override fun hasSameContent(other: BaseTimelineCard?) = true

    override fun getItemType(): Int = 25
}
