/*
 * Starts one local Axis server on a free port for the whole class, stores its address as serverUrl
 * in the shared PropertyFile, and builds a PartnerProcessManager that reaches it over SOAP. Tests
 * check the manager's return values and, through the server's received record, which remote
 * operations it called and with what arguments. The final test points serverUrl at a port with
 * nothing listening and leaves it there.
 */
package com.welrarix.eoms.partner.sheet.process.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welrarix.eoms.partner.sheet.base.process.model.ReInvokeProcessData;
import com.welrarix.eoms.partner.sheet.base.process.model.TriggerProcessData;
import com.welrarix.eoms.process.sheet.wps.PrcoessManagerImplStandIn;
import com.welrarix.partner.sheet.process.util.PropertyFile;

import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.HashMap;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 经 PartnerProcessManager 调用本机的替身流程服务器（stubs/ 中的 PrcoessManagerImplStandIn）
 */
public class PartnerProcessManagerTest {

	private static SimpleAxisServer server;
	private static PartnerProcessManager manager;

	/**
	 * Port 0 makes the OS choose an unused port; the socket is then closed so the server can bind
	 * that port.
	 */
	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	/**
	 * Every manager in this class is built only after this call has set serverUrl.
	 */
	private static void pointAt(int port) {
		PropertyFile.getInstance().setProperty("serverUrl",
				"http://localhost:" + port + "/partnerProcess/services/PrcoessManagerImpl");
	}

	@BeforeClass
	public static void startStandIn() throws Exception {
		int port = freePort();
		// The server must be up and serverUrl must be set before the manager is created.
		server = PrcoessManagerImplStandIn.start(port);
		pointAt(port);
		manager = new PartnerProcessManager();
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop();
	}

	/** 值都不需要 URL 编码，所以 map2Xml 再处理一次得到同样的文档 */
	private static HashMap form() {
		// A new map is built for every use, because map2Xml rewrites the values of the map it
		// gets, as XmlUtilsTest shows.
		HashMap map = new HashMap();
		map.put("sheetId", "HL-1103");
		map.put("title", "alarm");
		return map;
	}

	private static void assertReceived(String call) {
		// The check matches by substring, so other calls the server has recorded do not affect it.
		String received = PrcoessManagerImplStandIn.received.toString();
		assertTrue(received, received.indexOf(call) >= 0);
	}

	@Test
	public void triggerProcessWithMapThenGetVariableReadsItsField() throws Exception {
		String piid = manager.triggerProcess("admin", "admin", "PartnerCommonTaskProcess", "newWorkSheet", form());

		assertEquals("HL-1103", manager.getVariable("admin", "admin", piid, "sheetId"));
	}

	@Test
	public void triggerProcessWithDataGivesNewId() throws Exception {
		String first = manager.triggerProcess("admin", "admin", "PartnerCommonTaskProcess", "newWorkSheet", new TriggerProcessData());
		String second = manager.triggerProcess("admin", "admin", "PartnerCommonTaskProcess", "newWorkSheet", new TriggerProcessData());

		assertTrue(first.length() > 0);
		// Identical input must still yield two distinct, non-empty instance ids.
		assertFalse(first.equals(second));
	}

	@Test
	public void triggerEventIsNamedByActiveEventHandlers() throws Exception {
		String piid = manager.triggerProcess("admin", "admin", "PartnerCommonTaskProcess", "newWorkSheet", form());

		assertEquals(piid, manager.triggerEvent("admin", "admin", piid, "PartnerCommonTaskProcess", "replyEvent", form()));
		assertEquals("replyEvent", manager.getActiveEventHandlers("admin", "admin", piid));
	}

	@Test
	public void terminatedProcessIsGone() throws Exception {
		String piid = manager.triggerProcess("admin", "admin", "PartnerCommonTaskProcess", "newWorkSheet", form());

		assertEquals(piid, manager.terminateProcess("admin", "admin", piid));
		// After termination, getVariable must throw, while getActiveEventHandlers returns an empty
		// string.
		try {
			manager.getVariable("admin", "admin", piid, "sheetId");
			fail("getVariable on a terminated process");
		} catch (RemoteException e) {
		}
		assertEquals("", manager.getActiveEventHandlers("admin", "admin", piid));
	}

	@Test
	public void taskMapOverloadsDeliverTheFormDocument() throws Exception {
		// Built from a fresh map, this is the same document each overload is expected to send.
		String xml = XmlUtils.map2Xml(form());

		assertTrue(manager.claimTask("admin", "admin", "tk1", form()));
		assertTrue(manager.finishTask("admin", "admin", "tk1", form()));
		assertTrue(manager.createSubTask("admin", "admin", "tk1", "sub", "ns", "parent", form()));
		assertTrue(manager.transferWorkItem("admin", "admin", "tk1", "u1", "r1", "u2", "r2", "user", form()));

		// Each map overload must reach the server as its ByXml operation, with arguments in order
		// and the form document last.
		assertReceived("claimTaskByXml(admin, admin, tk1, " + xml + ")");
		assertReceived("finishTaskByXml(admin, admin, tk1, " + xml + ")");
		assertReceived("createSubTaskByXml(admin, admin, tk1, sub, ns, parent, " + xml + ")");
		assertReceived("transferWorkItemByXml(admin, admin, tk1, u1, r1, u2, r2, user, " + xml + ")");
	}

	@Test
	public void reInvokeProcessReachesTheServer() throws Exception {
		assertTrue(manager.reInvokeProcess("admin", "admin", "_PI:9", "act1", new ReInvokeProcessData()));
		assertTrue(manager.reInvokeProcess("admin", "admin", "_PI:9", "act2", form()));

		// The match stops at the trailing comma, so the bean's printed form is not checked.
		assertReceived("reInvokeProcess(admin, admin, _PI:9, act1, ");
		assertReceived("reInvokeProcessByXml(admin, admin, _PI:9, act2, " + XmlUtils.map2Xml(form()) + ")");
	}

	@Test
	public void isAliveAndWithNothingListeningThrows() throws Exception {
		assertTrue(manager.isAlive());

		// A new manager is built after repointing, and isAlive on it must throw RemoteException.
		pointAt(freePort());
		try {
			new PartnerProcessManager().isAlive();
			fail("isAlive with nothing listening");
		} catch (RemoteException e) {
		}
	}
}
