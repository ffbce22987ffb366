/*
 * Wraps the no-wallet row; WalletListAdapter only attaches a click listener.
 */
package us.tallerio.zus.mine.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

class NoWalletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
