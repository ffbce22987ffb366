package us.tallerio.zus.dcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.startedForResult;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import devices.DashCam;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DcamDevice;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.dcam.DashCamOnLoopback;
import us.tallerio.zus.dcam.ui.entity.DCEntity;
import us.tallerio.zus.dcam.ui.entity.VideoEntity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * The dash cam's file list as the dash-cam preview opens it, with the phone on the camera's
 * Wi-Fi and the camera stand-in on loopback: the camera's two recordings are listed, one plays
 * through to its end on the player (the libvlc stand-in reads it from the camera), and a download
 * asked for there saves the recording on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DCListActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();
    @Rule
    public final DashCamOnLoopback camera = new DashCamOnLoopback();

    /** Screens this test opened; destroyed after it, so none keeps watching the camera. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void camerasRecordingsAreListedOnePlaysAndIsDownloaded() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("dcam@example.com");
        DcamDevice dashCam = (DcamDevice) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.DCAM, vehicle.getId(), "0C5E00EEFF01", "Dash", null));
        camera.joinWifi(dashCam.getWifiName());
        idleUntil(dashCam::isConnected);

        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();
        DCListActivity.start(preview);
        ActivityController<DCListActivity> listScreen =
                Robolectric.buildActivity(DCListActivity.class, started(DCListActivity.class)).setup();
        opened.add(listScreen);
        DCListActivity list = listScreen.get();
        RecyclerView files = list.findViewById(R.id.rv_dc_list);
        idleUntil(() -> videos(files).size() == 2);
        Set<String> listed = new HashSet<>();
        for (int position : videos(files)) {
            listed.add(((VideoEntity) adapter(files).getItem(position)).getFileName());
        }
        assertEquals(new HashSet<>(camera.get().getRecordings()), listed);

        int position = videos(files).get(0);
        VideoEntity entity = (VideoEntity) adapter(files).getItem(position);
        files.measure(0, 0);
        files.layout(0, 0, 1080, 1920);
        files.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_bottom).performClick();
        ShadowActivity.IntentForResult playback = startedForResult(list, intent -> intent.getComponent() != null
                && DCPlayBackActivity.class.getName().equals(intent.getComponent().getClassName()));
        ActivityController<DCPlayBackActivity> playerScreen =
                Robolectric.buildActivity(DCPlayBackActivity.class, playback.intent).setup();
        opened.add(playerScreen);
        // The recording is a minute long; the player has read all of it when its clock shows 01:00.
        TextView elapsed = playerScreen.get().findViewById(R.id.tv_time_current);
        idleUntil(() -> "01:00".equals(elapsed.getText().toString()));
        String previewCopy = entity.getFileName().replace(".MP4", "_s.MP4");
        assertTrue(camera.get().getCommands().contains("GET /CARDV/MOVIE_VIEW/" + previewCopy));

        shadowOf(list).receiveResult(playback.intent, DCPlayBackActivity.RESULT_DOWNLOAD, null);

        File saved = new File(entity.getDCFileBO().getFileSavePath());
        byte[] recording = camera.get().getRecording(entity.getFileName());
        idleUntil(() -> saved.length() == recording.length);
    }

    @Test
    public void listIsReadAgainWhenThePhoneRejoinsTheCameraAfterAFailedRead() throws IOException {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("dcam-off@example.com");
        DcamDevice dashCam = (DcamDevice) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.DCAM, vehicle.getId(), "0C5E00EEFF03", "Dash", null));
        camera.joinWifi(dashCam.getWifiName());
        idleUntil(dashCam::isConnected);
        // The camera is off while the phone stays on its Wi-Fi, so the list opens on a failed read.
        String host = camera.get().getHost();
        int port = Integer.parseInt(camera.get().getAddress().substring(host.length() + 1));
        camera.get().stop();

        ActivityController<DCListActivity> listScreen = Robolectric.buildActivity(DCListActivity.class).setup();
        opened.add(listScreen);
        long readFailed = System.currentTimeMillis() + 3000;
        idleUntil(() -> System.currentTimeMillis() > readFailed);
        DashCam back = DashCam.start(host, port);
        try {
            DashCamOnLoopback.leaveWifi();
            camera.joinWifi(dashCam.getWifiName());
            RecyclerView files = listScreen.get().findViewById(R.id.rv_dc_list);
            idleUntil(() -> videos(files).size() == 2);
        } finally {
            back.stop();
        }
    }

    private static us.tallerio.zus.dcam.ui.adapter.DCAdapter adapter(RecyclerView files) {
        return (us.tallerio.zus.dcam.ui.adapter.DCAdapter) files.getAdapter();
    }

    private static List<Integer> videos(RecyclerView files) {
        List<Integer> positions = new ArrayList<>();
        List<DCEntity> data = adapter(files).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof VideoEntity) {
                positions.add(i);
            }
        }
        return positions;
    }
}
