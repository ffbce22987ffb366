/*
 * Shows a wallet list driven by a single WalletState. setData stores the state and redraws the
 * list, getItemCount and getItemViewType derive rows from that state, and the create and bind
 * methods turn each row into a wallet row or a no-wallet prompt. The click callbacks are kept in
 * their own fields and read only when a click happens, so they may be set before or after the
 * data.
 */
package us.tallerio.zus.mine.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.WalletState
import us.tallerio.zus.mine.data.model.WalletBO

class WalletListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_NO_WALLET = 1
        private const val TYPE_HAS_WALLET = 2
    }

    /**
     * Null until setData is first called, and while it is null the list has zero rows.
     */
    private var walletState: WalletState? = null
    private var noWalletListener: (() -> Unit)? = null
    private var hasWalletListener: ((wallet: WalletBO) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any unexpected view type falls back to the no-wallet layout.
        return when (viewType) {
            TYPE_HAS_WALLET -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_has_wallet, parent, false)
                WalletViewHolder(view)
            }
            TYPE_NO_WALLET -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_no_wallet, parent, false)
                NoWalletViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_no_wallet, parent, false)
                NoWalletViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WalletViewHolder) {
            // This cast holds only because WalletViewHolder is created only when
            // getItemViewType sees a HasWallet state.
            val wallet = (walletState as WalletState.HasWallet).dataList[position]
            holder.setData(wallet)
            // The listener field is read at click time, not at bind time, so a later
            // setHasWalletItemClickListener still applies; with no listener set, the click does
            // nothing.
            holder.itemView.setOnClickListener {
                hasWalletListener?.invoke(wallet)
            }
        } else if (holder is NoWalletViewHolder) {
            holder.itemView.setOnClickListener {
                noWalletListener?.invoke()
            }
        }
    }

    override fun getItemCount(): Int {
        // HasWallet gives one row per wallet, NoWallet a single prompt row, and null zero rows;
        // for example, HasWallet with 3 wallets gives 3 rows.
        return when (walletState) {
            is WalletState.HasWallet -> (walletState as WalletState.HasWallet).dataList.size
            WalletState.NoWallet -> 1
            else -> 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on the state, never on the position, so every row in one state
        // shares a type.
        return if (walletState is WalletState.HasWallet) {
            TYPE_HAS_WALLET
        } else {
            TYPE_NO_WALLET
        }
    }

    fun setData(data: WalletState) {
        walletState = data
        // Redraws every row, because a new state can change the row type and the count at the same
        // time.
        notifyDataSetChanged()
    }

    fun setNoWalletItemClickListener(noWalletFunction: () -> Unit) {
        noWalletListener = noWalletFunction
    }

    fun setHasWalletItemClickListener(hasWalletFunction: (wallet: WalletBO) -> Unit) {
        hasWalletListener = hasWalletFunction
    }
}
