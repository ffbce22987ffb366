/*
 * Wraps a list row view and adds nothing to RecyclerView.ViewHolder.
 */
package us.tallerio.zus.mine.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
