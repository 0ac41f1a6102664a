/*
 * Checks the locator's two getPort variants and its rejection of an unknown port name in
 * setEndpointAddress.
 */
package com.welrarix.eoms.process.sheet.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Stub;
import org.junit.Test;

public class PrcoessManagerImplServiceLocatorTest {

	private PrcoessManagerImplServiceLocator locator = new PrcoessManagerImplServiceLocator();

	@Test
	public void getPortByInterfaceGivesStubAtDefaultAddress() throws Exception {
		// Looking up by interface alone must give a PrcoessManagerImplSoapBindingStub with the
		// default endpoint address and the PrcoessManagerImpl port name.
		Stub stub = (Stub) locator.getPort(PrcoessManagerImpl_PortType.class);

		assertTrue(stub instanceof PrcoessManagerImplSoapBindingStub);
		assertEquals("http://localhost:9080/partnerProcess/services/PrcoessManagerImpl",
				stub._getProperty(Stub.ENDPOINT_ADDRESS_PROPERTY));
		assertEquals("PrcoessManagerImpl", stub.getPortName().getLocalPart());
	}

	@Test
	public void getPortWithAnotherNameRelabelsTheStub() throws Exception {
		QName other = new QName("urn:other", "OtherPort");

		// The QName passed in replaces the stub's port name.
		Stub stub = (Stub) locator.getPort(other, PrcoessManagerImpl_PortType.class);

		assertEquals(other, stub.getPortName());
	}

	@Test(expected = ServiceException.class)
	public void setEndpointAddressForUnknownPortThrows() throws Exception {
		// Only the known port name may take a new address; OtherPort must raise ServiceException.
		locator.setEndpointAddress("OtherPort", "http://localhost:9080/other");
	}
}
