package us.tallerio.zus.timeline.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.firebase.messaging.FirebaseMessagingService;

import io.reactivex.disposables.Disposable;

import us.tallerio.base.tab.CarFinderTab;
import us.tallerio.base.tab.TabNavigator;
import us.tallerio.base.tab.TimelineTab;
import us.tallerio.zeus.Zeus;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.SyncTag;
import us.tallerio.zus.app.data.model.Installation;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.eventbus.AppEventBus;
import us.tallerio.zus.app.notice.NoticeIds;
import us.tallerio.zus.app.notice.NoticeIntents;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.app.push.ZusFirebaseMessagingService;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.carfinder.data.VehicleParking;
import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.Miner;
import us.tallerio.zus.mine.data.MiningApi;
import us.tallerio.zus.timeline.data.card.BaseTimelineCard;
import us.tallerio.zus.timeline.data.card.HeaderCard;
import us.tallerio.zus.timeline.data.card.MiningRewardCard;
import us.tallerio.zus.timeline.data.card.MiningRewardListCard;
import us.tallerio.zus.timeline.data.card.ParkingCard;
import us.tallerio.zus.timeline.data.card.TipsCard;
import us.tallerio.zus.timeline.presenter.TimelinePresenter;
import us.tallerio.zus.timeline.ui.adapter.TimelineAdapter;
import us.tallerio.zus.timeline.ui.event.TimelineBase;
import us.tallerio.zus.timeline.ui.model.TimelineState;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class TimelineContainerFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("timeline@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void timelineTabNamesTheVehicleAndShowsItsFeed() {
        Fragment tab = openTab();

        assertEquals("Default Vehicle", ((TextView) tab.getView().findViewById(R.id.tv_name)).getText().toString());
        assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof TimelineFragment);
        // Its first page: the vehicle's creation.
        assertTrue(positionOf(HeaderCard.class, feedOf(tab)) >= 0);
    }

    @Test
    public void afterSigningOutAndInTheFeedShowsItsCards() {
        TestUser.signOut();
        vehicle = TestUser.signIn("timeline.again@example.com");

        assertTrue(positionOf(HeaderCard.class, openFeed()) >= 0);
    }

    @Test
    public void aCardThatCameWhileAnotherTabWasShownIsThereWhenTheTabIsOpened() throws Exception {
        // The app opened from a parking notice, on the car finder tab.
        Application app = RuntimeEnvironment.getApplication();
        NoticeManager.getInstance().sendParkingResult(vehicle.getId(), "Parked", "Your car is parked", R.color.dark_yellow);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification parked = shadowOf(notices).getNotification(NoticeIds.getId(NoticeType.PARKING_RESULT, vehicle.getId()));
        Intent tap = shadowOf(parked.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                NoticeIntents.transformNoticeIntent(tap, new Intent(app, MainActivity.class))).setup().visible().get();
        idle(1000);
        assertEquals(CarFinderTab.TAG, Zeus.findNavi(TabNavigator.class).currentTab());

        // A tire-check reminder comes by push meanwhile.
        JSONObject push = new JSONObject()
                .put("push_id", "p1")
                .put("installation_id", Installation.create(null).getInstallationId())
                .put("type", "tireCheck")
                .put("action", "tips")
                .put("vehicle_id", vehicle.getId())
                .put("title", "Tire check")
                .put("alert", "Time to check your tires");
        NewCards newCards = new NewCards();
        AppEventBus.register(newCards);
        Robolectric.buildService(ZusFirebaseMessagingService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGE)
                .putExtra("data", push.toString())).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !newCards.posted; i++) {
            idle(50);
        }
        AppEventBus.unregister(newCards);
        main.findViewById(R.id.tab_timeline).performClick();
        idle(300);

        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(TimelineTab.TAG);
        assertTrue(positionOf(TipsCard.class, feedOf(tab)) >= 0);
    }

    @Test
    public void aParkingShowsAsACardInTheFeed() {
        park();
        idle(300);

        assertTrue(positionOf(ParkingCard.class, openFeed()) >= 0);
    }

    @Test
    public void aShownStateKeepsItsCardsWhenTheNextComes() {
        // The feed shows each state's list on the main thread, while the next is made on another.
        TimelinePresenter timeline = AppInjector.getInjector().getInstance(TimelinePresenter.class);
        List<TimelineState> states = new CopyOnWriteArrayList<>();
        timeline.initTimeline();
        Disposable watch = timeline.watchTimeline().subscribe(states::add);
        idleUntil(() -> !states.isEmpty());

        park();
        idleUntil(() -> states.stream().anyMatch(state -> state.items.stream().anyMatch(ParkingCard.class::isInstance)));
        watch.dispose();
        assertTrue(states.get(0).items.stream().noneMatch(ParkingCard.class::isInstance));
    }

    /** A parking of the vehicle, read back by the car finder as on a "parking" push. */
    private void park() {
        android.location.Location location = new android.location.Location("gps");
        location.setLatitude(40.7);
        location.setLongitude(-74.0);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        VehicleParking.get(vehicle).createLastParking(
                LastParking.create(TestUser.accounts().getCurrentUser(), vehicle, location)).blockingAwait();
        vehicle.getCarFinderManager().syncLastParking();
    }

    @Test
    public void syncedMiningShowsAsCards() throws Exception {
        Miner.mine(server, "timeline@example.com");
        TestUser.await(new MiningApi(PageInfo.EMPTY_INFO).claim());
        // Feeds of earlier tests, still open, may have looked for mining before there was any.
        SyncTag.MINING_HISTORY.reset();
        SyncTag.MINING_TRADING_HISTORY.reset();
        // The first look at today's timeline fetches the day's mining and rewards.
        openFeed();
        for (int i = 0; i < 200 && (SyncTag.MINING_HISTORY.needSync() || SyncTag.MINING_TRADING_HISTORY.needSync()); i++) {
            idle(50);
        }

        RecyclerView feed = openFeed();
        View mined = cardView(MiningRewardCard.class, feed);
        assertEquals("600.000000 CAR", ((TextView) mined.findViewById(R.id.tvMiningAmount)).getText().toString());
        View rewards = cardView(MiningRewardListCard.class, feed);
        assertEquals("600.000000 CAR", ((TextView) rewards.findViewById(R.id.tv_mining_content)).getText().toString());
    }

    /** The view the feed shows for its card of the type, once the card is laid out. */
    private static View cardView(Class<? extends BaseTimelineCard> type, RecyclerView feed) {
        assertTrue(positionOf(type, feed) >= 0);
        RecyclerView.ViewHolder holder = null;
        for (int tries = 0; tries < 20 && holder == null; tries++) {
            idle(50);
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1080, 20000);
            holder = feed.findViewHolderForAdapterPosition(positionOf(type, feed));
        }
        return holder.itemView;
    }

    /** Hears the new-card event after the screens registered before it have. */
    public static class NewCards {
        boolean posted;

        public void onEventMainThread(TimelineBase event) {
            posted = true;
        }
    }

    /** Where the feed shows a card of the type, once its content has arrived; -1 if it never does. */
    private static int positionOf(Class<? extends BaseTimelineCard> type, RecyclerView feed) {
        for (int tries = 0; tries < 300; tries++) {
            List<BaseTimelineCard> cards = ((TimelineAdapter) feed.getAdapter()).getData();
            for (int i = 0; i < cards.size(); i++) {
                if (type.isInstance(cards.get(i))) return i;
            }
            idle(50);
        }
        return -1;
    }

    /** The timeline tab's feed, once its first page has arrived. */
    private RecyclerView openFeed() {
        return feedOf(openTab());
    }

    /** The feed of the timeline tab, once its first page has arrived. */
    private static RecyclerView feedOf(Fragment tab) {
        Fragment feed = tab.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = feed.getView().findViewById(R.id.recycleView);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            idle(50);
        }
        return list;
    }

    private Fragment openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_timeline).performClick();
        idle(1000);
        return main.getSupportFragmentManager().findFragmentByTag(TimelineTab.TAG);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
