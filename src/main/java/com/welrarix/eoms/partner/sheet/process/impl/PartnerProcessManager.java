/*
 * Acts as a client wrapper for a remote workflow web service. The constructor resolves the service
 * address from PropertyFile's serverUrl property, or uses a fixed local address when no Properties
 * object is returned, and stores the generated port in binding. Each public operation forwards its
 * arguments to binding. Most operations come in two overloads: one passes a typed data object
 * straight through, and the other turns a HashMap into an XML string with XmlUtils.map2Xml and
 * calls the matching ByXml service operation. Every method reads binding, so it relies on the
 * constructor having created the port.
 */
package com.welrarix.eoms.partner.sheet.process.impl;

import com.welrarix.eoms.partner.sheet.base.exception.AuthorizedFailedException;
import com.welrarix.eoms.partner.sheet.base.exception.NoSuchProcessInstanceException;
import com.welrarix.eoms.partner.sheet.base.exception.NoSuchProcessTemplateException;
import com.welrarix.eoms.partner.sheet.base.exception.ParameterException;
import com.welrarix.eoms.partner.sheet.base.process.model.ClaimTaskData;
import com.welrarix.eoms.partner.sheet.base.process.model.CreateSubTaskData;
import com.welrarix.eoms.partner.sheet.base.process.model.FinishTaskData;
import com.welrarix.eoms.partner.sheet.base.process.model.ForceHoldData;
import com.welrarix.eoms.partner.sheet.base.process.model.ReInvokeProcessData;
import com.welrarix.eoms.partner.sheet.base.process.model.TransferWorkItemData;
import com.welrarix.eoms.partner.sheet.base.process.model.TriggerProcessData;
import com.welrarix.eoms.process.sheet.wps.PrcoessManagerImplServiceLocator;
import com.welrarix.eoms.process.sheet.wps.PrcoessManagerImpl_PortType;
import com.welrarix.partner.sheet.process.util.PropertyFile;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Properties;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

public class PartnerProcessManager {
	/**
	 * Generated JAX-RPC port, set once by the constructor. It stays null when the address is
	 * malformed or the locator throws ServiceException, and then every forwarding method fails
	 * with NullPointerException.
	 */
	PrcoessManagerImpl_PortType binding;
	/**
	 * Endpoint address of the port. Field initialisers run before the constructor body, so this is
	 * still null when _initPrcoessManagerImplProxy runs, and it is then filled from the stub
	 * rather than pushed into it.
	 */
	private String _endpoint = null;

	public PartnerProcessManager() {
		// Setup errors are printed, not thrown, so construction succeeds even when no usable
		// binding was created.
		this._initPrcoessManagerImplProxy();
	}

    /**
     * 得到伙伴工作流wps的ics层的webservice的物理地址，并赋值给binding，以在程序中调用其中的方法
     */
	private void _initPrcoessManagerImplProxy() {
		try {
			String wpsServerStr = "";
			Properties properties = PropertyFile.getInstance();
				// When PropertyFile yields no Properties at all, a fixed local address is used. If
				// the Properties exist but lack serverUrl, wpsServerStr becomes null and new
				// URL(null) throws MalformedURLException.
				if(properties!=null){
					 wpsServerStr = properties.getProperty("serverUrl");
				}else{
					System.out.println("properties is null ");
					wpsServerStr="http://127.0.0.1:9080/partnerProcess/services/PrcoessManagerImpl?wsdl";
	            }
        	try {
        		URL portAddress = new URL(wpsServerStr);			//得到url
				// The Stub casts below rely on the locator returning an object that is also a
				// javax.xml.rpc.Stub.
				binding = new PrcoessManagerImplServiceLocator().getPrcoessManagerImpl(portAddress);
        	} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			// Guards the Stub casts below, which would throw on a null port.
			if (binding != null) {
				// On first construction _endpoint is null, so the else branch runs and records the
				// address the locator configured, that is, the serverUrl value or the local
				// default.
				if (_endpoint != null)
					((Stub) binding)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
				else
					_endpoint = (String) ((Stub) binding)._getProperty("javax.xml.rpc.service.endpoint.address");
			}
		}
		catch (ServiceException serviceException) {
			// A locator failure is swallowed the same way, leaving binding null.
			serviceException.printStackTrace();
		}
	}
	
	/**
	  * 触发一个流程。
	  * @param userId 触发流程用户ID
	  * @param passwd 流程触发用户密码
	  * @param processTemplateName 流程模板名称
	  * @param operationName 操作名称
	  * @param operationDetail 操作细节
	  * @return 流程触发成功返后台流程实例id
	  * @throws AuthorizedFailedException 权限校验不通过的异常
	  * @throws NoSuchProcessTemplateException 流程模板不存在的异常
	  * @throws ParameterException 解析参数出错的异常
	  * @throws Exception 其他异常
	  */
	 public String triggerProcess(String userId,
	                              String passwd,
	                              String processTemplateName,
	                              String operationName,
	                              HashMap operationDetail
	 )throws AuthorizedFailedException,
	         NoSuchProcessTemplateException,
	         ParameterException,
	         Exception {
		 // The map is flattened to one XML string so that the service receives a plain text
		 // parameter instead of a map type.
		 String opDetail = XmlUtils.map2Xml(operationDetail);			//转化为xml字符串
		 
		 // The XML counterpart of the typed overload below. The instance id string from the
		 // service is returned unchanged.
		 String szReturn = binding.triggerProcessByXml(userId,  //由webservice得到
                 passwd,
                 processTemplateName,
                 operationName,
                 opDetail
                 );   
		 
		 return szReturn;
	 }   

	 public String triggerProcess(String userId,
	                              String passwd,
	                              String processTemplateName,
	                              String operationName,
	                              TriggerProcessData operationDetail)
	     throws AuthorizedFailedException,
	         NoSuchProcessTemplateException,
	         ParameterException,
	         Exception {
		 // The typed object goes to the service as is, with no conversion step.
		 String szReturn = binding.triggerProcess(userId,
				 								passwd,
				 								processTemplateName,
				 								operationName,
				 								operationDetail); 
		 
		 return szReturn;	 
	 }
	 
	 public String triggerEvent(String userId,
	                              String passwd,
	                              String piid,
	                              String processTemplateName,
	                              String operationName,
								  HashMap operationDetail
								  )
	     throws AuthorizedFailedException,
	         NoSuchProcessTemplateException,
	         Exception {
		 // Uses the same map-to-XML conversion as triggerProcess, but this call targets an
		 // existing instance identified by piid.
		 String opDetail = XmlUtils.map2Xml(operationDetail);			//转化为xml字符串

		 String szReturn = binding.triggerEventByXml(userId,
				 									 passwd,
				 									 piid,
				 									 operationName,
                									 opDetail
				 									 ); 
		 return szReturn;
	 }
	 
	 public String terminateProcess(String userId,
             String passwd,
             String piid)
     throws AuthorizedFailedException,
        NoSuchProcessTemplateException,
        ParameterException,
        Exception {
		 // Plain pass-through. A RemoteException from the call propagates under the declared
		 // Exception.
		 String szReturn = binding.terminateProcess(userId,
		 								 passwd,
		 								 piid
		 								 );
		 return szReturn;
	 }
	 
	 public boolean claimTask(String userId,
             String passwd,
             String tkid,
             ClaimTaskData operationDetail)
     throws AuthorizedFailedException,
         ParameterException,
         Exception {
		 // Typed overload. The boolean comes straight from the service.
		 return binding.claimTask(userId, passwd, tkid, operationDetail);
		 
	 }
	 
	 public boolean claimTask(String userId,
             String passwd,
             String tkid,
             HashMap operationDetail)
     throws AuthorizedFailedException,
         ParameterException,
         Exception {
		 // Map overload. It converts through XmlUtils and calls claimTaskByXml instead of
		 // claimTask.
		 return binding.claimTaskByXml(userId, passwd, tkid, XmlUtils.map2Xml(operationDetail));
	 }
	 
	 public boolean cancelClaimTask(String userId,
			 String passwd,
			 String tkiid)
     throws AuthorizedFailedException,
        NoSuchProcessTemplateException,
        ParameterException,
        Exception {
		 // Pass-through that identifies the task only by tkiid. No detail payload is sent.
		 return binding.cancelClaimTask(userId, passwd, tkiid);
	 }
	 
	 public boolean finishTask(String userId,
            String passwd,
            String tkiid,
            FinishTaskData operationDetail)
    throws AuthorizedFailedException,
       ParameterException,
       Exception {
		 // Typed completion. The FinishTaskData object is handed over without conversion.
		 return binding.finishTask(userId, passwd, tkiid, operationDetail);
	 }
	 
	 public boolean finishTask(String userId,
             String passwd,
             String tkiid,
             HashMap operationDetail)
     throws AuthorizedFailedException,
        Exception {
		 // Map completion. It calls finishTaskByXml with the serialised map.
		 return binding.finishTaskByXml(userId, passwd, tkiid, XmlUtils.map2Xml(operationDetail));
	 }
	 
	 public boolean createSubTask(String userId,
			 String passwd,
			 CreateSubTaskData operationDetail)
	 throws AuthorizedFailedException,
	 	NoSuchProcessTemplateException,
	 	ParameterException,
	 	Exception {
		 // Typed overload. Parent and sub-task identity are carried inside CreateSubTaskData.
		 return binding.createSubTask(userId, passwd, operationDetail);
	 }
	 
	 public boolean createSubTask(String userId,
			 String passwd,
			 String parentTaskId,
			 String subTaskName,
			 String taskNameSpace,
			 String parentTaskName,
			 HashMap operationDetail)
	 throws AuthorizedFailedException,
	 	ParameterException,
	 	Exception {
		 // The identifying fields travel as separate string arguments, and only operationDetail is
		 // converted to XML.
		 return binding.createSubTaskByXml(userId, passwd, parentTaskId, subTaskName, taskNameSpace, parentTaskName, XmlUtils.map2Xml(operationDetail));
	 }
	 
	 public boolean transferWorkItem(String userId,
			 String passwd,
			 String tkid,
			 TransferWorkItemData operationDetail)
	 throws AuthorizedFailedException,
	 	NoSuchProcessTemplateException,
	 	ParameterException,
	 	Exception {
		 // Typed transfer. The owners are carried inside TransferWorkItemData.
		 return binding.transferWorkItem(userId, passwd, tkid, operationDetail);
	 }
	 
	 public boolean transferWorkItem(String userId,
			 String passwd,
			 String tkid,
			 String fromOwnerUserId,
			 String fromOwnerRoleId,
			 String toOwnerUserId,
			 String toOwnerRoleId,
			 String operOrgType,
			 HashMap operationDetail)
	 throws AuthorizedFailedException,
	 	Exception {
		 // The source and target owner user and role ids, plus operOrgType, are passed as separate
		 // strings, and only the map is serialised.
		 return binding.transferWorkItemByXml(userId, passwd, tkid, fromOwnerUserId, fromOwnerRoleId, toOwnerUserId, toOwnerRoleId, operOrgType, XmlUtils.map2Xml(operationDetail));
	 }
	 
	 public boolean reInvokeProcess(String userId,
			 String passwd,
			 String piid,
			 String operationName,
			 ReInvokeProcessData operationDetail)
	 throws AuthorizedFailedException,
	 	NoSuchProcessTemplateException,
	 	ParameterException,
	 	Exception {
		 // Typed overload forwarded to reInvokeProcess.
		 return binding.reInvokeProcess(userId, passwd, piid, operationName, operationDetail);
	 }
	 
	 public boolean reInvokeProcess(String userId,
			 String passwd,
			 String piid,
			 String operationName,
			 HashMap operationDetail)
	 throws AuthorizedFailedException,
	 	NoSuchProcessTemplateException,
	 	ParameterException,
	 	Exception {
		 // Map overload forwarded to reInvokeProcessByXml after conversion.
		 return binding.reInvokeProcessByXml(userId, passwd, piid, operationName, XmlUtils.map2Xml(operationDetail));
	 }
	 
	 public String getVariable(String userId,
			 String passwd,
			 String piid,
			 String variableName)
     throws RemoteException {
		 
		 // Unlike most methods here, this one declares only RemoteException, so callers need not
		 // handle the broader Exception.
		 return binding.getVariable(userId, passwd, piid, variableName);
		 
	 }
	 
	 public String getActiveEventHandlers(String userId,
             String passwd,
             String piid)
	 throws AuthorizedFailedException,
 		NoSuchProcessInstanceException {
		 try {
			// Any RemoteException is caught here instead of being declared.
			return binding.getActiveEventHandlers(userId, passwd, piid);
		} catch (RemoteException e) {
			e.printStackTrace();
			// On transport failure the caller receives an empty string, not an exception, so an
			// empty result may mean either no handlers or a failed call.
			return "";
		}
	 }
	 
	 public String forceTerminate(String userId,
             String passwd,
             String piid,
             ForceHoldData operationDetail)
	 throws AuthorizedFailedException,
 		NoSuchProcessInstanceException,
 		ParameterException,
 		Exception  {
		 // Typed pass-through. The result string is returned unchanged.
		 return binding.forceTerminate(userId, passwd, piid, operationDetail);
	 }
	 
	 public boolean isAlive() throws RemoteException, Exception{
		 // The liveness result comes from the remote port itself, so it depends on binding having
		 // been created.
		 return binding.isAlive();
	 }
	 public static void main(String[] args) {
		// Manual run: builds a manager from the configured address and triggers a process with a
		// default-constructed TriggerProcessData.
		PartnerProcessManager p = new PartnerProcessManager();
		TriggerProcessData triggerProcessData = new TriggerProcessData();
		try {
			p.triggerProcess("admin", "admin", "PartnerCommonTaskProcess", "newWorkSheet",triggerProcessData);
		} catch (AuthorizedFailedException e) {
			e.printStackTrace();
		} catch (NoSuchProcessTemplateException e) {
			e.printStackTrace();
		} catch (ParameterException e) {
			// For parameter errors the message is printed before the stack trace.
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 
}
