/*
 * Remote interface of the process-management SOAP port, implemented by the binding stub that the
 * locator returns. Every operation except isAlive takes a userId and a ticket first, and most also
 * take a token or process identifiers. Several operations come in pairs: one takes a typed model
 * object and a ...ByXml variant takes strings instead. The two methods of a pair do not always
 * declare the same checked exceptions.
 */
package com.welrarix.eoms.process.sheet.wps;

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

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface PrcoessManagerImpl_PortType extends Remote {

	public boolean cancelClaimTask(String userId, String ticket, String token)
    throws RemoteException, ParameterException,
        NoSuchProcessTemplateException, AuthorizedFailedException;
	/**
	 * claimTask and claimTaskByXml declare identical exceptions; the XML variant receives the
	 * claim data as one string rather than as a ClaimTaskData.
	 */
	public boolean claimTask(String userId, String ticket, String token, ClaimTaskData claimTaskData)
    throws RemoteException, ParameterException,
        NoSuchProcessTemplateException, AuthorizedFailedException;
	public boolean claimTaskByXml(String userId, String ticket, String token, String claimTaskDataXml)
    throws RemoteException, ParameterException,
        NoSuchProcessTemplateException, AuthorizedFailedException;
	public boolean createSubTask(String userId, String ticket, CreateSubTaskData cst)
    throws RemoteException, ParameterException,
        NoSuchProcessTemplateException, AuthorizedFailedException;
	/**
	 * Unlike createSubTask, this variant takes the instance, activity and template names as
	 * separate strings and does not declare NoSuchProcessTemplateException.
	 */
	public boolean createSubTaskByXml(String userId, String ticket, String processInstanceId, String activityName, String processTemplateName, String subProcessTemplateName, String processForm)
    throws RemoteException, ParameterException,
        AuthorizedFailedException;
	/**
	 * finishTask declares ParameterException but not NoSuchProcessTemplateException, and
	 * finishTaskByXml declares the reverse, so callers switching between them must adjust their
	 * catch clauses.
	 */
	public boolean finishTask(String userId, String ticket, String token, FinishTaskData finishTaskData)
    throws RemoteException, ParameterException,
        AuthorizedFailedException;
	public boolean finishTaskByXml(String userId, String ticket, String token, String finishTaskDataXml)
    throws RemoteException, NoSuchProcessTemplateException,
        AuthorizedFailedException;
	/**
	 * These two String-returning lookups declare NoSuchProcessInstanceException instead of the
	 * template or parameter exceptions.
	 */
	public String getActiveEventHandlers(String userId, String ticket, String token)
    throws RemoteException, NoSuchProcessInstanceException,
        AuthorizedFailedException;
	public String getVariable(String userId, String ticket, String token, String varName)
    throws RemoteException, NoSuchProcessInstanceException,
        AuthorizedFailedException;
	/**
	 * Both reinvoke variants identify the target by process instance ID and activity name rather
	 * than by a token.
	 */
	public boolean reInvokeProcess(String userId, String ticket, String processInstanceID, String activityname, ReInvokeProcessData reInvokeProcessData)
    throws RemoteException, ParameterException,
        NoSuchProcessTemplateException, AuthorizedFailedException;
	public boolean reInvokeProcessByXml(String userId, String ticket, String processInstanceID, String activityname, String reInvokeProcessDataXml)
    throws RemoteException, ParameterException,
        NoSuchProcessTemplateException, AuthorizedFailedException;
	/**
	 * Returns a String rather than a boolean, and does not declare NoSuchProcessTemplateException.
	 */
	public String terminateProcess(String userId, String ticket, String token)
    throws RemoteException, ParameterException,
        AuthorizedFailedException;
	public boolean transferWorkItem(String userId, String ticket, String token, TransferWorkItemData transferWorkItemData)
    throws RemoteException, ParameterException,
        NoSuchProcessTemplateException, AuthorizedFailedException;
	/**
	 * Declares only RemoteException and AuthorizedFailedException, and passes the transfer fields
	 * as separate strings instead of a TransferWorkItemData.
	 */
	public boolean transferWorkItemByXml(String userId, String ticket, String token, String stepName, String ownerId, String dynaLevSlipTime, String eAssistFaultReportId, String reportMemo, String priority)
    throws RemoteException,
        AuthorizedFailedException;
	/**
	 * Event triggering has no typed counterpart; the event form travels only as a string.
	 */
	public String triggerEventByXml(String userId, String ticket, String eventTemplateName, String eventName, String eventForm)
    throws RemoteException, ParameterException,
        NoSuchProcessTemplateException, AuthorizedFailedException;
	/**
	 * Both trigger variants return a String and declare the same four checked exceptions.
	 */
	public String triggerProcessByXml(String userId, String ticket, String processTemplateName, String processInstanceName, String processForm)
    throws RemoteException, ParameterException,
        NoSuchProcessTemplateException, AuthorizedFailedException;

	public String triggerProcess(String userId, String ticket, String processTemplateName, String processInstanceName, TriggerProcessData triggerProcessData)
    throws RemoteException, ParameterException,
        NoSuchProcessTemplateException, AuthorizedFailedException;

	/**
	 * The only operation that declares both ParameterException and NoSuchProcessInstanceException.
	 */
	public String forceTerminate(String userId, String ticket, String processInstanceID, ForceHoldData forcehold)
    throws RemoteException, ParameterException,
        NoSuchProcessInstanceException, AuthorizedFailedException;
	/**
	 * Takes no userId or ticket and declares only RemoteException.
	 */
	public boolean isAlive() throws RemoteException;
}
