/*
 * JAX-RPC service contract for a single port: it reports the port's default address and returns a
 * port proxy for that address or for a URL the caller gives.
 */
package com.welrarix.eoms.process.sheet.wps;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface PrcoessManagerImplService extends Service
{
    public String getPrcoessManagerImplAddress();

    public PrcoessManagerImpl_PortType getPrcoessManagerImpl()
        throws ServiceException;

    public PrcoessManagerImpl_PortType getPrcoessManagerImpl(URL portAddress)
        throws ServiceException;
}
