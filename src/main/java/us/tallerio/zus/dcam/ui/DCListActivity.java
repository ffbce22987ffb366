package us.tallerio.zus.dcam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.dcam.ui.adapter.DCAdapter;
import us.tallerio.zus.dcam.ui.contract.DCamListView;
import us.tallerio.zus.dcam.ui.dialog.DownloadProgressDialog;
import us.tallerio.zus.dcam.ui.entity.DCEntity;
import us.tallerio.zus.dcam.ui.entity.DCIssue;
import us.tallerio.zus.dcam.ui.entity.IssueEntity;
import us.tallerio.zus.dcam.ui.entity.VideoEntity;
import us.tallerio.zus.dcam.ui.player.DCFileListActions;
import us.tallerio.zus.dcam.ui.player.DCFileListPresenter;
import us.tallerio.zus.dcam.ui.setting.DcamSettingActivity;
import us.tallerio.zus.dcam.ui.util.PhotoDownloadQueue;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.SimpleObserver;

/**
 * The dash cam's files: the camera's videos merged with the ones saved on the phone, grouped by
 * day. A video opens DCPlayBackActivity, whose result asks for a download or tells of a delete.
 */
public class DCListActivity extends ZusActivity implements DCamListView {

    private RecyclerView mRecyclerView;
    private TextView mTvVersion;
    private View mTipLayout;

    private DCAdapter adapter;
    private DCFileListActions presenter;
    private DownloadProgressDialog downloadDialog;

    /**
     * The video last opened in playback, with its list position: a download asked for by the
     * playback screen is for this one.
     */
    private VideoEntity playingEntity;
    private int playingPosition = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DCListActivity.class));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_dc_list;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.dcam_title_main);

        mRecyclerView = findViewById(R.id.rv_dc_list);
        mTvVersion = findViewById(R.id.tv_dc_version);
        mTipLayout = findViewById(R.id.ll_dc_tip);
        findViewById(R.id.tv_dc_never_show).setOnClickListener(v -> presenter.setNeverShow());

        adapter = new DCAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        downloadDialog = new DownloadProgressDialog(this, v -> onDownloadCancel());

        PhotoDownloadQueue.get().watchPhotoDownload()
                .compose(bindToDestroy())
                .subscribe(new SimpleObserver<VideoEntity>() {
                    @Override
                    public void onNext(VideoEntity video) {
                        onPhotoDownloaded(video);
                    }
                });

        presenter = new DCFileListPresenter(this);
        presenter.startConnect();
    }

    private void onPhotoDownloaded(VideoEntity video) {
        int position = adapter.getData().indexOf(video);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        DCEntity entity = adapter.getItem(position);
        if (entity instanceof VideoEntity) {
            playingEntity = (VideoEntity) entity;
            playingPosition = position;
            DCPlayBackActivity.start(this, playingEntity, view);
        } else if (entity instanceof IssueEntity && ((IssueEntity) entity).mIssue == DCIssue.NEED_FORMATTED) {
            ZusCommonDialog.build(this)
                    .setContentTitle(R.string.confirmation)
                    .setContentText(R.string.dcam_format_card_content)
                    .setCancelBtn(R.string.Cancel, null)
                    .setPositiveBtn(R.string.dcam_format, dialog -> {
                        dialog.dismiss();
                        presenter.formatCard();
                    })
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != DCPlayBackActivity.REQUEST_CODE_PLAY_BACK) {
            return;
        }
        switch (resultCode) {
            case DCPlayBackActivity.RESULT_DOWNLOAD:
                if (playingEntity != null) {
                    downloadDialog.show(playingEntity.getFileName());
                    presenter.download(playingEntity, playingPosition);
                }
                break;
            case DCPlayBackActivity.RESULT_DELETE_BOTH:
            case DCPlayBackActivity.RESULT_DELETE_SD:
            case DCPlayBackActivity.RESULT_DELETE_LOCAL:
                presenter.refresh();
                break;
            default:
                break;
        }
    }

    private void onDownloadCancel() {
        presenter.downloadCancel();
        downloadDialog.error();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dc_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_dc_setting) {
            DcamSettingActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh(List<DCEntity> list) {
        adapter.setNewData(list);
    }

    @Override
    public void showDownloadComplete(int position) {
        downloadDialog.complete();
        Parrot.chirp(R.string.operation_successful);
        if (position >= 0 && position < adapter.getData().size()) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showDownload(long downloadedBytes, long totalBytes) {
        downloadDialog.update(downloadedBytes, totalBytes);
    }

    @Override
    public void showDownloadError() {
        downloadDialog.error();
        Parrot.chirp(R.string.dcam_download_error);
    }

    @Override
    public void showVersion(String version) {
        mTvVersion.setText(version);
    }

    @Override
    public void showDeviceStatus(int status) {
        mTvVersion.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNeverShow(boolean neverShow) {
        mTipLayout.setVisibility(neverShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showHttpError(String url) {
        Parrot.chirp(getString(R.string.dcam_wifi_exception) + " " + url);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
        PhotoDownloadQueue.get().stop();
        super.onDestroy();
    }
}
