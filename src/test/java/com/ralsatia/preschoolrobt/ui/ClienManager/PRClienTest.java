/*
 * Exercises the PRClien singleton: event delivery to observers, reactions to the SDK's connection
 * callbacks, the requests it forwards to the SDK, and its in-memory reminder, relationship and
 * device lists. RxJava's computation scheduler is replaced by a TestScheduler, so delays and
 * reconnect timers run only when a test advances the clock; RxJavaPlugins.reset in tearDown
 * restores the default. Each test signs in as u1 and registers an Events observer.
 */
package com.ralsatia.preschoolrobt.ui.ClienManager;

import static com.ralsatia.preschoolrobt.AppTestSupport.device;
import static com.ralsatia.preschoolrobt.AppTestSupport.signIn;
import static com.ralsatia.preschoolrobt.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fgecctv.mqttserve.RalsatiaSDK;
import com.magic.publiclib.base.BaseEventMessage;
import com.magic.publiclib.model.repository.Account;
import com.magic.publiclib.model.table.DeviceBean;
import com.magic.publiclib.rxbus.RxBus;
import com.ralsatia.preschoolrobt.AppTestSupport;
import com.ralsatia.preschoolrobt.application.MainApplication;
import com.ralsatia.preschoolrobt.standin.ApiServer;
import com.ralsatia.preschoolrobt.ui.device.scannerforsuperapp.RelationShipItem;
import com.ralsatia.preschoolrobt.ui.parentscare.bellreminder.RembindThingItem;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PRClienTest {
    /**
     * A virtual clock for everything scheduled on the computation scheduler; nothing queued there
     * runs until advanceTimeBy.
     */
    private final TestScheduler timers = new TestScheduler();
    private final AppTestSupport.Events events = new AppTestSupport.Events();
    private ApiServer server;

    @Before
    public void setUp() {
        // The handler is consulted each time the computation scheduler is asked for, so installing
        // it here covers everything scheduled during the test.
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        signIn("u1", "Mum", "13800000001");
        PRClien.getInstance().registerObserver(events);
        // The field survives from earlier tests on the singleton; clearing it lets the reconnect
        // test wait for it to become non-null.
        PRClien.getInstance().reconnectDisposable = null;
    }

    @After
    public void tearDown() {
        PRClien.getInstance().unRegisterObserver(events);
        RxJavaPlugins.reset();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void observersGetEventsOnTheNotifyThreadLastRegisteredFirst() throws Exception {
        AppTestSupport.Events later = new AppTestSupport.Events();
        List<Object> order = new CopyOnWriteArrayList<>();
        IObserver first = (e, r, d) -> order.add("first");
        IObserver second = (e, r, d) -> order.add("second");
        PRClien.getInstance().registerObserver(first);
        PRClien.getInstance().registerObserver(second);
        PRClien.getInstance().registerObserver(later);

        // The char literal is passed as event code 0x101, which is 257.
        PRClien.getInstance().sendPushMessage('\u0101', "hello");
        // got[2] shows that delivery happens on the thread named NotifyLooperThread, not on the
        // caller's thread.
        Object[] got = later.received.poll(5, TimeUnit.SECONDS);
        assertEquals(257, got[0]);
        assertEquals("hello", got[1]);
        assertEquals("NotifyLooperThread", got[2]);
        assertEquals("hello", events.next(257));
        // Observers are called newest first, so second, registered after first, runs before it.
        assertEquals(Arrays.asList("second", "first"), order);

        PRClien.getInstance().unRegisterObserver(later);
        PRClien.getInstance().unRegisterObserver(first);
        PRClien.getInstance().unRegisterObserver(second);
        // A null payload still reaches the one remaining observer as event 262 with null data,
        // while the removed observers get nothing; order keeps its two earlier entries.
        MainApplication.getInstance().sendHandleMessage(null, '\u0106');
        assertNull(events.next(262));
        assertTrue(later.received.isEmpty());
        assertEquals(2, order.size());
    }

    @Test
    public void connectionStateReachesTheObservers() throws Exception {
        // Calling the client's listener directly, without the SDK, shows that a failure's toString
        // becomes the data of event 258.
        PRClien.getInstance().mListen.connectFailed(new IllegalStateException("refused"));
        assertEquals("java.lang.IllegalStateException: refused", events.next(258));
        PRClien.getInstance().mListen.netLost(null);
        events.next(259);
        // A real connect through the SDK ends in 257, the same code sendPushMessage raised above.
        RalsatiaSDK.getInstance().connect("u1");
        events.next(257);
    }

    @Test
    public void lostConnectionWhileInUseElsewhereLogsOut() throws Exception {
        // With an entry for u1 in the server's map, losing the connection logs u1 out; with the
        // empty map in the next test, the client reconnects instead.
        server = new ApiServer(AppTestSupport.API_PORT, Collections.singletonMap("u1", 1));
        List<BaseEventMessage> bus = new CopyOnWriteArrayList<>();
        // Subscribing before the loss ensures the logout message is captured; disposing before the
        // asserts stops later posts from changing bus.
        Disposable subscription = RxBus.getDefault().toObservable(BaseEventMessage.class).subscribe(bus::add);

        RalsatiaSDK.getInstance().loseConnection(new Exception("broker gone"));
        events.next(263);
        // The logout arrives after 263 and not on the test thread, so the main looper is run until
        // the bus message appears.
        waitFor(() -> !bus.isEmpty());
        subscription.dispose();

        assertFalse(Account.isLogin());
        assertEquals(BaseEventMessage.EVENT_LOGOUT, bus.get(0).event);
        assertEquals("u1", bus.get(0).data);
        // Logging out also raises event 262 to observers.
        events.next(262);
    }

    @Test
    public void lostConnectionOtherwiseReconnectsAfterSixSeconds() throws Exception {
        server = new ApiServer(AppTestSupport.API_PORT, Collections.<String, Integer>emptyMap());
        RalsatiaSDK.getInstance().loseConnection(new Exception("broker gone"));
        events.next(263);
        // The reconnect timer is scheduled asynchronously, so the clock is advanced only once
        // reconnectDisposable is set; advancing earlier would find no task to run.
        waitFor(() -> PRClien.getInstance().reconnectDisposable != null);

        // Not connected after 5 s but connected after 6 s in total, so the reconnect delay lies
        // between 5 and 6 seconds.
        timers.advanceTimeBy(5, TimeUnit.SECONDS);
        assertFalse(RalsatiaSDK.getInstance().isConnected());
        timers.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(RalsatiaSDK.getInstance().isConnected());
        events.next(257);
        assertTrue(Account.isLogin());
    }

    @Test
    public void lostConnectionWithNoServerNeitherLogsOutNorReconnects() throws Exception {
        RalsatiaSDK.getInstance().loseConnection(new Exception("broker gone"));
        events.next(263);
        // The real-time sleep and an always-true waitFor let background work and main-looper tasks
        // finish, so the checks below cannot pass merely because nothing has happened yet.
        Thread.sleep(1000);
        waitFor(() -> true);
        // 10 s on the virtual clock is past the reconnect delay, so a scheduled reconnect would
        // already have connected.
        timers.advanceTimeBy(10, TimeUnit.SECONDS);
        assertTrue(Account.isLogin());
        assertFalse(RalsatiaSDK.getInstance().isConnected());
    }

    @Test
    public void deviceRequestsReachTheSdk() {
        RalsatiaSDK.getInstance().connect("u1");
        PRClien.getInstance().getuserDeviceList();
        // The device-list request waits on the computation scheduler; advancing 1 s lets it reach
        // the SDK's request log.
        timers.advanceTimeBy(1, TimeUnit.SECONDS);
        List<List<Object>> requests = RalsatiaSDK.getInstance().requests();
        assertEquals(Collections.singletonList("getUserDeviceList"), requests.get(requests.size() - 1));

        PRClien.getInstance().getDeviceInfoReuqest("uuid-7");
        // The device-info request is sent within 10 ms and reads the signed-in user when it goes
        // out, not when it was asked for, so signing in as u2 in between puts u2 into it.
        signIn("u2", "Dad", "13800000002");
        timers.advanceTimeBy(10, TimeUnit.MILLISECONDS);
        requests = RalsatiaSDK.getInstance().requests();
        assertEquals(Arrays.asList("getDeviceInfo", "u2", "uuid-7"), requests.get(requests.size() - 1));
    }

    @Test
    public void remindersAreAddedFirstUpdatedAndDeletedByTransactionId() {
        PRClien client = PRClien.getInstance();
        client.getmRembindThingItemList().clear();
        client.AddRembindRhingitem(reminder("t1", "milk"));
        client.AddRembindRhingitem(reminder("t2", "nap"));
        // New reminders go in at index 0, so t2, added last, comes before t1.
        assertEquals("t2", client.getmRembindThingItemList().get(0).getTransaction_id());

        RembindThingItem changed = reminder("t1", "warm milk");
        client.updateRembindRhingitem(changed);
        // Updating replaces the entry with the same transaction id by the new object, and it keeps
        // its position at index 1.
        assertSame(changed, client.getmRembindThingItemList().get(1));

        // Deletion matches on transaction id alone; the null title does not matter.
        client.deleteRembindRhingitem(reminder("t2", null));
        assertEquals(1, client.getmRembindThingItemList().size());
        assertEquals("warm milk", client.getmRembindThingItemList().get(0).title);
    }

    /**
     * Builds a reminder with only its transaction id and title set.
     */
    private static RembindThingItem reminder(String id, String title) {
        RembindThingItem item = new RembindThingItem();
        item.transaction_id = id;
        item.title = title;
        return item;
    }

    @Test
    public void relationsAndDevicesAreLookedUpByDeviceAndUser() {
        PRClien client = PRClien.getInstance();
        // Both lists are cleared first because the singleton keeps them between tests.
        client.clearRelationShipList();
        client.clearDeviceBeanList();
        client.AddRelationShipItem(new RelationShipItem("d1", "u9", "Grandpa"));
        client.AddRelationShipItem(new RelationShipItem("d1", "u1", "Mum"));
        // device() also makes each parsed bean the application's current device. The relationship
        // must match both deviceId and userId, so d1/u9 is skipped for u1, and a device with no
        // match gives the empty string, not null.
        assertEquals("Mum", client.getRelationship(device("{\"deviceId\":\"d1\",\"userId\":\"u1\"}")));
        assertEquals("", client.getRelationship(device("{\"deviceId\":\"d2\",\"userId\":\"u1\"}")));

        DeviceBean stored = device("{\"deviceId\":\"d1\",\"userId\":\"u1\",\"deviceName\":\"Robo\"}");
        client.AddDeviceBeanItem(device("{\"deviceId\":\"d1\",\"userId\":\"u9\"}"));
        client.AddDeviceBeanItem(stored);
        // The query's userId matches neither entry, yet the bean added last for d1 is returned, so
        // the lookup does not require the userId to match.
        assertSame(stored, client.getDeviceBean(device("{\"deviceId\":\"d1\",\"userId\":\"other\"}")));
        DeviceBean unknown = device("{\"deviceId\":\"d3\"}");
        // A device not in the list comes back as the very object passed in.
        assertSame(unknown, client.getDeviceBean(unknown));
    }
}
