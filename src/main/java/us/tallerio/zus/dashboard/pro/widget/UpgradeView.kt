/*
 * Shows a two-page horizontal carousel of sample pictures, with a title, a description, one button
 * and a row of indicator points beneath. The init block inflates the layout and wires a snapping
 * RecyclerView to SamplePictureAdapter. It also listens for scrolling to stop, and whenever
 * scrolling settles, showPage swaps the texts and button label for the page in view and moves the
 * indicator. The button either scrolls one page forward or, on the last page, runs the callback
 * given through setConfirmCallback. The texts are set only once a scroll settles, so before that
 * the screen shows whatever the inflated layout holds.
 */
package us.tallerio.zus.dashboard.pro.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import kotlinx.android.synthetic.main.pro_dashboard_upgrade_view.view.*

import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.ResourceUtils

class UpgradeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null until setConfirmCallback is called; a tap on the last page then does nothing.
     */
    private var mConfirmCallback: (() -> Unit)? = null

    /**
     * Sets both the adapter items and the indicator point count, so adding a picture adds a page
     * and a point, but showPage only has texts for positions 0 and 1.
     */
    private val samplePictures = listOf(
            R.drawable.ic_dashboard_upgrade_sample1,
            R.drawable.ic_dashboard_upgrade_sample2)

    init {
        LayoutInflater.from(context).inflate(R.layout.pro_dashboard_upgrade_view, this, true)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        // Snaps each fling to one full-width picture, so the first visible position is the page
        // being shown.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = SamplePictureAdapter(samplePictures)

        recyclerView.hasFixedSize()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reads the page only at SCROLL_STATE_IDLE, so the texts change once per
                    // settled swipe rather than on every scroll frame.
                    showPage(layoutManager.findFirstVisibleItemPosition())
                }
            }
        })

        // Advances to the next sample page, or confirms on the last one
        button.setOnClickListener {
            var current = layoutManager.findFirstVisibleItemPosition()
            // With two pictures, position 0 scrolls to 1, and position 1 is the last index
            // (itemCount 2 minus 1), so it fires the callback.
            if (current < recyclerView.adapter!!.itemCount - 1) {
                recyclerView.smoothScrollToPosition(++current)
            } else {
                mConfirmCallback?.invoke()
            }
        }

        indicatorPointsView.setPointCount(samplePictures.size)
        indicatorPointsView.setSelectedPoint(0)

    }

    fun setConfirmCallback(confirmCallback: () -> Unit) {
        this.mConfirmCallback = confirmCallback
    }

    /**
     * Positions other than 0 and 1 leave the texts unchanged but still move the indicator.
     */
    private fun showPage(position: Int) {
        when (position) {
            0 -> showUpgradedStep()
            1 -> showEzzysaverStep()
        }
        indicatorPointsView.setSelectedPoint(position)
    }


    private fun showUpgradedStep() {
        tvUpgradeTitle.text = ResourceUtils.getString(R.string.pro_dashboard_upgraded_title)
        tvUpgradeContent.text = ResourceUtils.getString(R.string.pro_dashboard_upgraded_desc)
        button.text = ResourceUtils.getString(R.string.next)
    }


    private fun showEzzysaverStep() {
        tvUpgradeTitle.text = ResourceUtils.getString(R.string.ezzysaver_dashboard_upgraded_title)
        tvUpgradeContent.text = ResourceUtils.getString(R.string.ezzysaver_dashboard_upgraded_desc)
        button.text = ResourceUtils.getString(R.string.got_it)
    }



    /**
     * Each item is a full-size, center-cropped ImageView built in code, so no item layout is
     * inflated.
     */
    class SamplePictureAdapter(private val samplePictureList: List<Int>) : RecyclerView.Adapter<SamplePictureAdapter.SampleViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SampleViewHolder {
            return SampleViewHolder(ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            })
        }

        override fun onBindViewHolder(holder: SampleViewHolder, position: Int) {
            holder.bindData((samplePictureList[position]))
        }

        override fun getItemCount(): Int = samplePictureList.size

        /**
         * The cast in bindData holds because onCreateViewHolder only ever creates ImageViews.
         */
        class SampleViewHolder(val item: View) : RecyclerView.ViewHolder(item) {

            fun bindData(imageResource: Int) {
                (item as ImageView).setImageResource(imageResource)
            }

        }

    }
}
