/*
 * Binds a mixed dash-cam list in a RecyclerView, where each DCEntity's item type picks one of four
 * layouts. Headers get a time text, issues get a tappable label, and videos get date, duration,
 * the img_dc_emrg marker and a thumbnail. Each thumbnail loads asynchronously from BitmapCache. A
 * result is applied only if the holder still carries the same entity, and a failed load puts the
 * entity on PhotoDownloadQueue. Header rows take the full span through FullSpanUtil, and destroy()
 * signals the subject that every pending thumbnail load runs until.
 */
package us.tallerio.zus.dcam.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.dcam.ui.entity.DCEntity;
import us.tallerio.zus.dcam.ui.entity.HeaderEntity;
import us.tallerio.zus.dcam.ui.entity.IssueEntity;
import us.tallerio.zus.dcam.ui.entity.VideoEntity;
import us.tallerio.zus.dcam.ui.util.PhotoDownloadQueue;
import us.tallerio.zus.download.util.BitmapCache;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.util.DisplayUtils;

public class DCAdapter extends BaseMultiItemQuickAdapter<DCEntity, BaseViewHolder> {

	/**
	 * Height to width ratio of the thumbnail placeholder: a 16:9 frame, so height is width times
	 * 0.5625.
	 */
	private static final float ASPECT_RATIO = 9f / 16f;
	/**
	 * Shared by every thumbnail subscription through takeUntil; destroy() is the only place it is
	 * signalled.
	 */
	private final Subject<RxVoid> destroySubject = PublishSubject.create();

	/**
	 * Each type id must be registered with its layout here, or BaseMultiItemQuickAdapter cannot
	 * inflate rows of that type; TYPE_BLANK rows are inflated but nothing is bound to them.
	 */
	public DCAdapter(List<DCEntity> data) {
		super(data);
		addItemType(DCEntity.TYPE_BLANK, R.layout.dc_item_blank);
		addItemType(DCEntity.TYPE_HEADER, R.layout.dc_item_header);
		addItemType(DCEntity.TYPE_ISSUE, R.layout.dc_item_issue);
		addItemType(DCEntity.TYPE_VIDEO, R.layout.dc_item_video);
	}

	@Override
	protected void convert(BaseViewHolder helper, DCEntity item) {
		bindEntity(helper, item);
	}

	protected void bindEntity(BaseViewHolder helper, DCEntity entity) {
		// The casts rely on each subclass reporting its own type constant; a HeaderEntity with
		// TYPE_ISSUE would throw ClassCastException here.
		switch (entity.getItemType()) {
			case DCEntity.TYPE_HEADER:
				HeaderEntity headerEntity = (HeaderEntity) entity;
				helper.setText(R.id.tv_header, headerEntity.getCardTimeStr());
				break;
			case DCEntity.TYPE_ISSUE:
				IssueEntity issueEntity = (IssueEntity) entity;
				// addOnClickListener routes taps on this child view to the adapter's item-child
				// click listener instead of the row's click.
				helper.setText(R.id.tv_issue, issueEntity.mIssue.getStr())
						.addOnClickListener(R.id.tv_issue);
				break;
			case DCEntity.TYPE_VIDEO:
				VideoEntity videoEntity = (VideoEntity) entity;
				bindVideo(helper, videoEntity);
				break;
			default:
				break;
		}
	}

	private void bindVideo(BaseViewHolder helper, VideoEntity entity) {
		// setGone shows img_dc_emrg when isEMRGVideo() is true and sets it GONE otherwise; the
		// three click targets share the same child click listener.
		helper.setText(R.id.tv_dc_date, entity.getCreateTime())
				.setText(R.id.tv_dc_duration, entity.getDurationStr())
				.setGone(R.id.img_dc_emrg, entity.isEMRGVideo())
				.addOnClickListener(R.id.img_dc_play)
				.addOnClickListener(R.id.img_dc_no_image)
				.addOnClickListener(R.id.rl_bottom);
		loadThumbnail(helper, entity);
	}

	private void loadThumbnail(BaseViewHolder helper, VideoEntity entity) {
		ImageView thumbnail = helper.getView(R.id.img_dc_video);
		View noImage = helper.getView(R.id.img_dc_no_image);
		View playButton = helper.getView(R.id.img_dc_play);
		View container = helper.getView(R.id.cl_dc_layout);

		// Before the first layout pass the row width is still 0, so the screen width minus 32dp is
		// used instead. For example, a 1080px screen at density 3 gives 1080 - 96 = 984.
		int width = helper.itemView.getWidth() == 0 ? DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(32) : helper.itemView.getWidth();
		// Continuing the example, 984 * 0.5625 = 553.5, which truncates to 553; this size is used
		// only for the placeholder on failure.
		int height = (int) (width * ASPECT_RATIO);
		// The holder remembers the entity it is bound to, so a load for an earlier binding leaves the views alone.
		thumbnail.setTag(R.id.img_dc_video, entity);

		// The requested width lets the cache produce a drawable sized for the row, and the
		// main-thread switch is required because both callbacks touch views.
		BitmapCache.getRoundedDrawableAsync(helper.itemView.getContext(), entity.getPhotoSavePath(), width)
				.toObservable().takeUntil(destroySubject).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleObserver<Drawable>() {
					@Override
					public void onNext(Drawable drawable) {
						// Recycled holders may be rebound before this load finishes, so a stale
						// drawable is dropped by comparing identity with the tag set above.
						if (thumbnail.getTag(R.id.img_dc_video) != entity) {
							return;
						}
						container.setBackground(null);
						thumbnail.setVisibility(View.VISIBLE);
						noImage.setVisibility(View.GONE);
						playButton.setVisibility(View.VISIBLE);

						ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
						// The image view is resized to the drawable itself, undoing the
						// placeholder size a failed earlier binding may have set.
						layoutParams.width = drawable.getIntrinsicWidth();
						layoutParams.height = drawable.getIntrinsicHeight();
						thumbnail.setLayoutParams(layoutParams);

						thumbnail.setImageDrawable(drawable);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// A stale failure still queues its own entity for download but leaves the
						// views alone, since they now show a different entity.
						if (thumbnail.getTag(R.id.img_dc_video) != entity) {
							PhotoDownloadQueue.get().add(entity);
							return;
						}
						// The computed 16:9 size keeps the row height stable while only the
						// no-image view and background are shown.
						ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
						layoutParams.width = width;
						layoutParams.height = height;
						thumbnail.setLayoutParams(layoutParams);

						thumbnail.setVisibility(View.INVISIBLE);
						noImage.setVisibility(View.VISIBLE);
						playButton.setVisibility(View.INVISIBLE);
						container.setBackgroundResource(R.drawable.bg_dc_layout);

						// Queuing after every failure lets the photo be fetched so that a later
						// bind can find it through BitmapCache.
						PhotoDownloadQueue.get().add(entity);
					}
				});
	}

	@Override
	public void onViewAttachedToWindow(BaseViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		// Both FullSpanUtil hooks are needed: one handles grid span lookup when attached to the
		// list, the other marks staggered-grid header holders as full span.
		FullSpanUtil.onViewAttachedToWindow(holder, this, DCEntity.TYPE_HEADER);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, DCEntity.TYPE_HEADER);
	}

	public void destroy() {
		// Completing ends the takeUntil of loads already running, and the subject accepts no more
		// signals afterwards.
		destroySubject.onComplete();
	}
}
