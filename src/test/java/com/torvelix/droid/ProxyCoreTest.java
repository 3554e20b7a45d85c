/*
 * Uses the SoProxy singleton and SoService directly, as a library user would. Each test records
 * listener callbacks in seen, as the state name alone or as the state followed by the error code
 * when that code is nonzero, and compares the whole sequence.
 * ShadowVpnService.setPrepareResult(null) makes Robolectric report that no VPN consent is needed.
 * When consent is asked, host.outsideResult decides the consent screen's answer. Other tests start
 * SoService with hand-built intents and read its private dnsServer and tunnelFd fields by
 * reflection to check its own start rules and tunnel handling.
 */
package com.torvelix.droid;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.ParcelFileDescriptor;

import com.proxy.tormedex.SoError;
import com.proxy.tormedex.SoProxy;
import com.proxy.tormedex.SoService;
import com.proxy.tormedex.SoState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: SoProxy as a library (the app's Application has called init and setDNS). */
public class ProxyCoreTest extends AppTest {
    /**
     * JUnit creates a new test instance for each method, so every test starts with an empty list.
     */
    private final List<String> seen = new ArrayList<>();
    private SoProxy proxy;

    @Before
    public void core() {
        // A bare Activity is built and taken through setup before SoProxy is used in each test.
        Robolectric.buildActivity(Activity.class).setup();
        proxy = SoProxy.getInstance();
        // A code of 0 gives the bare name, such as CONNECTED; code 20001 gives "FAIILED 20001".
        proxy.setProxyListener((state, error) -> seen.add(error.getCode() == 0 ? state.name() : state + " " + error.getCode()));
    }

    @Test
    public void startRefusedWhileConnectingStopOnlyWhenConnectedRestartOnlyAfterStart() {
        // A null prepare result means no consent screen, so starts go straight to the service.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
        // Restart before any start and stop while not connected add nothing: the expected list
        // holds only the second start's refusal and the first start's two states.
        proxy.restartProxy();
        proxy.stopProxy();
        proxy.startProxy("user", "pass", "203.0.113.10:8001");
        proxy.startProxy("user", "pass", "203.0.113.10:8001");
        host.run(300);
        // The refusal comes first, so it is reported at once, while the first start's states
        // arrive only as the host runs.
        assertEquals(Arrays.asList("FAIILED 20001", "CONNECTING", "CONNECTED"), seen);
        // The running service holds the same DNS value it falls back to when no DNS extra is
        // given, as the last test shows.
        assertEquals("114.114.114.114", ReflectionHelpers.getField(host.service(SoService.class), "dnsServer"));
        // a network change while the tunnel is up restarts the proxy; the tunnel's own VPN network does not
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_VPN));
        // A change of the VPN network type is ignored, so seen stays at three entries.
        host.run(100);
        assertEquals(3, seen.size());
        // A connectivity broadcast without a network type counts as a real change. The proxy
        // restarts and adds CONNECTING, DISCONNECTED and CONNECTED as entries 3 to 5.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(100);
        assertEquals(Arrays.asList("CONNECTING", "DISCONNECTED", "CONNECTED"), seen.subList(3, 6));
        // Stop while connected adds DISCONNECTING then DISCONNECTED, and the service is gone
        // afterwards.
        proxy.stopProxy();
        host.run(100);
        assertEquals(Arrays.asList("DISCONNECTING", "DISCONNECTED"), seen.subList(6, 8));
        assertNull(host.service(SoService.class));
    }

    @Test
    public void authFailuresReturnToDisconnectedSoANewStartConnects() {
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
        // An empty user name is refused with 7301, and the proxy then reports DISCONNECTED, so a
        // later start is not blocked.
        proxy.startProxy("", "pass", "203.0.113.10:8001"); // the stand-in core refuses an empty argument: 7301
        host.run(300);
        assertEquals(Arrays.asList("CONNECTING", "FAIILED 7301", "DISCONNECTED"), seen);
        // Codes 7302 to 7306 are forced one at a time through the private state update, and each
        // must leave DISCONNECTED as the last state.
        for (int code = 7302; code <= 7306; code++) {
            fail(code);
            assertEquals("DISCONNECTED", seen.get(seen.size() - 1));
        }
        // Code 30002 is likewise followed by DISCONNECTED.
        fail(30002);
        assertEquals(Arrays.asList("FAIILED 30002", "DISCONNECTED"), seen.subList(seen.size() - 2, seen.size()));
        // The index where the new start's callbacks begin, so only those are compared.
        int before = seen.size();
        proxy.startProxy("user", "pass", "203.0.113.10:8001");
        host.run(300);
        assertEquals(Arrays.asList("CONNECTING", "CONNECTED"), seen.subList(before, seen.size()));
    }

    @Test
    public void withoutListenerAFailedStartDoesNotBlockTheNext() {
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
        // With no listener set, the failed start must still reset the proxy, which the service
        // existing after the second start shows.
        proxy.setProxyListener(null);
        proxy.startProxy("", "pass", "203.0.113.10:8001");
        host.run(300);
        proxy.startProxy("user", "pass", "203.0.113.10:8001");
        host.run(300);
        assertNotNull(host.service(SoService.class));
    }

    private void fail(int code) {
        // Calls the private updateProxyState by reflection with FAIILED and the given code, then
        // runs the host 50 so posted callbacks are delivered.
        ReflectionHelpers.callInstanceMethod(proxy, "updateProxyState", ClassParameter.from(SoState.class, SoState.FAIILED),
                ClassParameter.from(SoError.class, new SoError(code, "refused")));
        host.run(50);
    }

    @Test
    public void vpnRefusedReports30001AndEnableProxyAsksAgain() {
        // The consent screen answers cancelled, so the start reports 30001 and no service is
        // started.
        host.outsideResult = Activity.RESULT_CANCELED;
        proxy.startProxy("user", "pass", "203.0.113.10:8001");
        host.run(300);
        assertEquals(Arrays.asList("FAIILED 30001"), seen);
        assertNull(host.service(SoService.class));
        host.outsideResult = Activity.RESULT_OK;
        // enableProxy takes no arguments. With consent now granted, it asks again and reaches
        // CONNECTING and CONNECTED.
        proxy.enableProxy();
        host.run(300);
        assertEquals(Arrays.asList("FAIILED 30001", "CONNECTING", "CONNECTED"), seen);
        assertNotNull(host.service(SoService.class));
    }

    @Test
    public void serviceStopsItselfWithoutProxyAddressOrTunIp() {
        // The proxy address, DNS and allowed-package extras are given, but the tun local IP is
        // not, so the service stops itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoService.class)
                .putExtra("extra_proxy_addr", "203.0.113.10:8001").putExtra("extra_dns", "").putExtra("extra_allowed_package", "");
        SoService service = Robolectric.buildService(SoService.class, intent).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The same intent plus a tun IP is accepted. The service keeps running and reports
        // CONNECTED through the shared listener.
        intent.putExtra("extra_tun_local_ip", "10.0.0.2");
        service = Robolectric.buildService(SoService.class, intent).create().startCommand(0, 1).get();
        assertFalse(shadowOf(service).isStoppedBySelf());
        host.run(300);
        assertEquals(Arrays.asList("CONNECTED"), seen);
        // restarted by the system after being killed: no intent
        service = Robolectric.buildService(SoService.class).create().get();
        // onStartCommand is called directly with a null intent, and the service must stop itself
        // rather than run without settings.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void serviceWithoutDnsOrPackagesUsesDefaultsAndClosesEachTunnel() {
        // Neither DNS nor allowed-package extras are given, so the service must use its defaults.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoService.class)
                .putExtra("extra_proxy_addr", "203.0.113.10:8001").putExtra("extra_tun_local_ip", "10.0.0.2");
        ServiceController<SoService> controller = Robolectric.buildService(SoService.class, intent).create().startCommand(0, 1);
        host.run(300);
        assertEquals("114.114.114.114", ReflectionHelpers.getField(controller.get(), "dnsServer"));
        ParcelFileDescriptor first = ReflectionHelpers.getField(controller.get(), "tunnelFd");
        // After the first start command, the tunnel descriptor is open.
        assertTrue(first.getFileDescriptor().valid());
        // A second start command with a new startId replaces the tunnel and must close the first
        // descriptor. Destroy then closes the second, and each start reports CONNECTED once.
        controller.startCommand(0, 2);
        host.run(300);
        ParcelFileDescriptor second = ReflectionHelpers.getField(controller.get(), "tunnelFd");
        assertFalse(first.getFileDescriptor().valid());
        controller.destroy();
        assertFalse(second.getFileDescriptor().valid());
        assertEquals(Arrays.asList("CONNECTED", "CONNECTED"), seen);
    }
}
