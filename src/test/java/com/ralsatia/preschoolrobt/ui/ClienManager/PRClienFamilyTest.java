/*
 * Checks the family-member calls of the PRClien singleton against an ApiServer on
 * AppTestSupport.API_PORT. A fresh server is started before each test and closed after it. Each
 * test issues sendAddFamily, deletFamily or getFamily and reads back the event code and data that
 * the Events observer received.
 */
package com.ralsatia.preschoolrobt.ui.ClienManager;

import static org.junit.Assert.assertEquals;

import com.ralsatia.preschoolrobt.AppTestSupport;
import com.ralsatia.preschoolrobt.application.MainApplication;
import com.ralsatia.preschoolrobt.standin.ApiServer;
import com.ralsatia.preschoolrobt.ui.more.getfamily.FamilyMemberItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PRClienFamilyTest {
    private final AppTestSupport.Events events = new AppTestSupport.Events();
    /**
     * PRClien is process-wide, so its observers and family list outlive each test; tearDown must
     * unregister events or later tests would see these events too.
     */
    private final PRClien client = PRClien.getInstance();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(AppTestSupport.API_PORT, Collections.<String, Integer>emptyMap());
        client.registerObserver(events);
    }

    @After
    public void tearDown() {
        client.unRegisterObserver(events);
        server.close();
    }

    @Test
    public void membersAreAddedDeletedAndFetched() throws Exception {
        client.sendAddFamily("u2", "robot-1", "13800000002", "Grand Ma", MainApplication.getInstance());
        assertEquals("family member added", events.next(8211));
        client.sendAddFamily("u3", "robot-1", "13800000003", "Uncle Li", MainApplication.getInstance());
        // a fetch asked for at once leaves the waiting add in place
        client.getFamily("u2", "robot-1", MainApplication.getInstance());
        // The add of u3 and the immediate fetch are in flight together, so their two events may
        // arrive in either order and are compared as a set. What that fetch returned is not
        // checked, which is why a second getFamily follows.
        assertEquals(new HashSet<>(Arrays.asList(8211, 8215)), new HashSet<>(Arrays.asList(
                events.received.poll(10, TimeUnit.SECONDS)[0], events.received.poll(10, TimeUnit.SECONDS)[0])));
        // This fetch starts after both adds are confirmed, so it must see both members in the
        // order they were added: Grand Ma first, then u3's number.
        client.getFamily("u2", "robot-1", MainApplication.getInstance());
        events.next(8215);
        List<FamilyMemberItem> family = client.getmFamilyRember();
        assertEquals(2, family.size());
        assertEquals("Grand Ma", family.get(0).relationship);
        assertEquals("13800000003", family.get(1).mobile);

        // After u2 is removed, the next fetch is made as u3, the member who remains, and must
        // return only that member.
        client.deletFamily("u2", "robot-1", MainApplication.getInstance());
        assertEquals("family member deleted", events.next(8213));
        client.getFamily("u3", "robot-1", MainApplication.getInstance());
        events.next(8215);
        assertEquals(1, client.getmFamilyRember().size());
        assertEquals("u3", client.getmFamilyRember().get(0).userId);
    }

    @Test
    public void refusalsCarryTheServersMessage() throws Exception {
        client.sendAddFamily("u2", "robot-2", "13800000002", "Mum", MainApplication.getInstance());
        events.next(8211);
        // A repeated add of the same user to the same robot is refused with 8212, and the data is
        // the server's own text, unlike the fixed client messages in withNoServerEachCallFails.
        client.sendAddFamily("u2", "robot-2", "13800000002", "Mum", MainApplication.getInstance());
        assertEquals("u2 is already a family member", events.next(8212));
        client.deletFamily("u9", "robot-2", MainApplication.getInstance());
        assertEquals("u9 is not a family member", events.next(8214));
    }

    @Test
    public void withNoServerEachCallFails() throws Exception {
        // With the server closed before any call, each of the three calls reports its own failure
        // event carrying a fixed client-side message. The second close in tearDown then runs on a
        // server that is already closed.
        server.close();
        client.sendAddFamily("u2", "robot-3", "13800000002", "Mum", MainApplication.getInstance());
        assertEquals("add family fail", events.next(8212));
        client.deletFamily("u2", "robot-3", MainApplication.getInstance());
        assertEquals("delete fail", events.next(8214));
        client.getFamily("u2", "robot-3", MainApplication.getInstance());
        assertEquals("get family fail", events.next(8216));
    }
}
