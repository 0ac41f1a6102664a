/*
 * Apache Axis client locator that builds SOAP binding stubs for the single PrcoessManagerImpl
 * port. Each locator holds a mutable endpoint address and port name, and every stub-producing path
 * reads them at call time, so the setters must run before a stub is requested for that stub to use
 * the new values. The typed getters and both getPort forms all end in constructing
 * PrcoessManagerImplSoapBindingStub with this locator as its service.
 */
package com.welrarix.eoms.process.sheet.wps;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class PrcoessManagerImplServiceLocator extends Service implements PrcoessManagerImplService
{
    public PrcoessManagerImplServiceLocator() {
    }

    public PrcoessManagerImplServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public PrcoessManagerImplServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    /**
     * Default endpoint, replaced through setPrcoessManagerImplEndpointAddress or through
     * setEndpointAddress with the port name "PrcoessManagerImpl"; the value is not checked when
     * set, so a malformed address only shows up when a stub is requested.
     */
    private String PrcoessManagerImpl_address = "http://localhost:9080/partnerProcess/services/PrcoessManagerImpl";

    public String getPrcoessManagerImplAddress() {
        return PrcoessManagerImpl_address;
    }

    //WSDD service name
    private String PrcoessManagerImplWSDDServiceName = "PrcoessManagerImpl";

    public String getPrcoessManagerImplWSDDServiceName() {
        return PrcoessManagerImplWSDDServiceName;
    }

    public void setPrcoessManagerImplWSDDServiceName(String name) {
        PrcoessManagerImplWSDDServiceName = name;
    }

    public PrcoessManagerImpl_PortType getPrcoessManagerImpl() throws ServiceException {
       URL endpoint;
        try {
            // A malformed stored address is rethrown as a ServiceException wrapping the
            // MalformedURLException, before any stub is built.
            endpoint = new URL(PrcoessManagerImpl_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getPrcoessManagerImpl(endpoint);
    }

    public PrcoessManagerImpl_PortType getPrcoessManagerImpl(URL portAddress) throws ServiceException {
        try {
            PrcoessManagerImplSoapBindingStub _stub = new PrcoessManagerImplSoapBindingStub(portAddress, this);
            _stub.setPortName(getPrcoessManagerImplWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            // When the stub constructor fails with AxisFault, null is returned instead of an
            // exception, so callers of either typed getter must check for null.
            return null;
        }
    }

    public void setPrcoessManagerImplEndpointAddress(String address) {
        PrcoessManagerImpl_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // A null interface makes isAssignableFrom throw, and the catch turns that into a
            // ServiceException; an unrelated interface falls through to the exception after the
            // try.
            if (PrcoessManagerImpl_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                // Unlike getPrcoessManagerImpl, any failure here, including a malformed address or
                // an AxisFault, reaches the caller as a ServiceException rather than as null.
                PrcoessManagerImplSoapBindingStub _stub = new PrcoessManagerImplSoapBindingStub(new URL(PrcoessManagerImpl_address), this);
                _stub.setPortName(getPrcoessManagerImplWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // Without a port name the lookup is done by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace of portName is ignored; a matching
        // name goes through the typed getter and can therefore yield null.
        if ("PrcoessManagerImpl".equals(inputPortName)) {
            return getPrcoessManagerImpl();
        }
        else  {
            // Any other name still needs an assignable interface, and the stub it returns is then
            // relabelled with the caller's QName.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://impl.process.base.sheet.partner.eoms.welrarix.com", "PrcoessManagerImplService");
    }

    private HashSet ports = null;

    /**
     * The set is built on the first call and cached, and it always holds just the one port QName.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new javax.xml.namespace.QName("http://impl.process.base.sheet.partner.eoms.welrarix.com", "PrcoessManagerImpl"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        
// Only the exact, case-sensitive local name "PrcoessManagerImpl" is accepted; a null or different
// name falls to the exception.
if ("PrcoessManagerImpl".equals(portName)) {
            setPrcoessManagerImplEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws ServiceException {
        // Delegates by local part, so any namespace on the QName is accepted; a null QName throws
        // NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
