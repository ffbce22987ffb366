/*
 * A vertical LinearLayout that inflates its own layout and shows six text fields of one video
 * record. The init block finds the six TextViews once and keeps them in nullable fields.
 * setVideoInfo then copies each display getter of a DcVideoInfoEntity into its view, and any view
 * whose id was not found is skipped by the safe calls.
 */
package us.tallerio.zus.dcam.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import us.tallerio.zus.dcam.ui.entity.DcVideoInfoEntity
import us.tallerio.zus.elm327.R

class DetailInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var titleView: TextView? = null
    private var fileSizeView: TextView? = null
    private var resolutionView: TextView? = null
    private var lengthView: TextView? = null
    private var typeView: TextView? = null
    private var createdAtView: TextView? = null

    init {
        // Passing this with attachToRoot true adds the layout's children directly under this view,
        // so the findViewById lookups below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_dc_detail_info, this, true)
        titleView = findViewById(R.id.tv_title) as TextView?
        fileSizeView = findViewById(R.id.tv_file_size) as TextView?
        resolutionView = findViewById(R.id.tv_resolution) as TextView?
        lengthView = findViewById(R.id.tv_length) as TextView?
        typeView = findViewById(R.id.tv_type) as TextView?
        createdAtView = findViewById(R.id.tv_created_at) as TextView?
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Each entity getter runs here, so the entity must wrap a non-null record: its fileSize and
     * type getters use !! and throw otherwise.
     */
    fun setVideoInfo(dcVideoInfoEntity: DcVideoInfoEntity) {
        titleView?.text = dcVideoInfoEntity.title
        fileSizeView?.text = dcVideoInfoEntity.fileSize
        resolutionView?.text = dcVideoInfoEntity.resolution
        lengthView?.text = dcVideoInfoEntity.length
        typeView?.text = dcVideoInfoEntity.type
        createdAtView?.text = dcVideoInfoEntity.createdAt
    }
}
