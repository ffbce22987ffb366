package us.tallerio.zus.safety.reservation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import us.tallerio.zus.elm327.R
import us.tallerio.zus.safety.reservation.ReservationDetailsActivity
import us.tallerio.zus.safety.reservation.data.ReservationRecordDO

/**
 * Rows of the booking history: slot, store and address. A tap opens the booking's details. The
 * list is the caller's, shown as it is.
 */
class ReservationRecordAdapter(private val context: Context, private val records: List<ReservationRecordDO>)
    : RecyclerView.Adapter<ReservationRecordAdapter.RecordViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reservation_record, parent, false)
        return RecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val record = records[position]
        holder.tvScheduleTime.text = record.scheduleTime
        holder.tvStoreName.text = record.storeName
        holder.tvStoreAddress.text = record.storeAddress
        holder.itemView.setOnClickListener { ReservationDetailsActivity.start(context, record) }
    }

    override fun getItemCount(): Int = records.size

    class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvScheduleTime: TextView = itemView.findViewById(R.id.tvScheduleTime)!!
        val tvStoreName: TextView = itemView.findViewById(R.id.tvStoreName)!!
        val tvStoreAddress: TextView = itemView.findViewById(R.id.tvStoreAddress)!!
    }
}
