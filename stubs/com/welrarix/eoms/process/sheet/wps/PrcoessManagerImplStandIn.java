/*
 * 替身（stand-in）：代替伙伴工作流的流程服务器（partnerProcess 应用），不是本程序的一部分。
 * 在 SimpleAxisServer 中以 Axis 服务 PrcoessManagerImpl 发布，流程实例只保存在内存里，
 * 每个收到的调用都打印出来。只随测试编译，供本机试运行和测试使用。
 * 注意：Axis 从字节码读取参数名，本类不能使用 lambda（invokedynamic）。
 */
package com.welrarix.eoms.process.sheet.wps;

import com.welrarix.eoms.partner.sheet.base.exception.NoSuchProcessInstanceException;
import com.welrarix.eoms.partner.sheet.base.exception.ParameterException;
import com.welrarix.eoms.partner.sheet.base.process.model.ClaimTaskData;
import com.welrarix.eoms.partner.sheet.base.process.model.CreateSubTaskData;
import com.welrarix.eoms.partner.sheet.base.process.model.FinishTaskData;
import com.welrarix.eoms.partner.sheet.base.process.model.ForceHoldData;
import com.welrarix.eoms.partner.sheet.base.process.model.ReInvokeProcessData;
import com.welrarix.eoms.partner.sheet.base.process.model.TransferWorkItemData;
import com.welrarix.eoms.partner.sheet.base.process.model.TriggerProcessData;

import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.HashMap;

import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class PrcoessManagerImplStandIn implements PrcoessManagerImpl_PortType {

	/** 流程实例 id -> 触发时的表单 */
	private static HashMap forms = new HashMap();
	/** 流程实例 id -> 已触发的事件名，以逗号分隔 */
	private static HashMap events = new HashMap();
	private static int lastId = 0;
	/** 收到的调用，每行一个：操作名和参数 */
	public static StringBuffer received = new StringBuffer();

	private static synchronized void log(String operation, Object[] args) {
		StringBuffer sb = new StringBuffer(operation).append("(");
		for (int i = 0; i < args.length; i++) {
			sb.append(i > 0 ? ", " : "").append(args[i]);
		}
		sb.append(")");
		System.out.println(sb);
		received.append(sb).append("\n");
	}

	private static synchronized String create(String form) {
		String piid = "_PI:" + (++lastId);
		forms.put(piid, form);
		events.put(piid, new StringBuffer());
		return piid;
	}

	/**
	 * 未知的流程实例：操作声明了 NoSuchProcessInstanceException 的抛出它，否则抛出 ParameterException
	 */
	private static synchronized void check(String piid, boolean noSuchInstance) throws RemoteException {
		if (!forms.containsKey(piid)) {
			String message = "no such process instance: " + piid;
			if (noSuchInstance) {
				throw new NoSuchProcessInstanceException(message);
			}
			throw new ParameterException(message);
		}
	}

	private static synchronized String remove(String piid, boolean noSuchInstance) throws RemoteException {
		check(piid, noSuchInstance);
		forms.remove(piid);
		events.remove(piid);
		return piid;
	}

	public String triggerProcess(String userId, String ticket, String processTemplateName, String processInstanceName, TriggerProcessData triggerProcessData) {
		log("triggerProcess", new Object[] { userId, ticket, processTemplateName, processInstanceName, triggerProcessData });
		return create("");
	}

	public String triggerProcessByXml(String userId, String ticket, String processTemplateName, String processInstanceName, String processForm) {
		log("triggerProcessByXml", new Object[] { userId, ticket, processTemplateName, processInstanceName, processForm });
		return create(processForm);
	}

	public String triggerEventByXml(String userId, String ticket, String eventTemplateName, String eventName, String eventForm) throws RemoteException {
		log("triggerEventByXml", new Object[] { userId, ticket, eventTemplateName, eventName, eventForm });
		synchronized (PrcoessManagerImplStandIn.class) {
			check(eventTemplateName, false);
			StringBuffer names = (StringBuffer) events.get(eventTemplateName);
			names.append(names.length() > 0 ? "," : "").append(eventName);
		}
		return eventTemplateName;
	}

	public String getActiveEventHandlers(String userId, String ticket, String token) throws RemoteException {
		log("getActiveEventHandlers", new Object[] { userId, ticket, token });
		synchronized (PrcoessManagerImplStandIn.class) {
			check(token, true);
			return events.get(token).toString();
		}
	}

	/**
	 * 表单中 &lt;colName&gt;varName&lt;/colName&gt; 之后的 colValue 的文本，没有该字段时为 ""
	 */
	public String getVariable(String userId, String ticket, String token, String varName) throws RemoteException {
		log("getVariable", new Object[] { userId, ticket, token, varName });
		String form;
		synchronized (PrcoessManagerImplStandIn.class) {
			check(token, true);
			form = (String) forms.get(token);
		}
		int field = form.indexOf("<colName>" + varName + "</colName>");
		if (field < 0) {
			return "";
		}
		int start = form.indexOf("<colValue>", field) + "<colValue>".length();
		String value = form.substring(start, form.indexOf("</colValue>", start));
		if (value.startsWith("<![CDATA[") && value.endsWith("]]>")) {
			value = value.substring("<![CDATA[".length(), value.length() - "]]>".length());
		}
		return value;
	}

	public String terminateProcess(String userId, String ticket, String token) throws RemoteException {
		log("terminateProcess", new Object[] { userId, ticket, token });
		return remove(token, false);
	}

	public String forceTerminate(String userId, String ticket, String processInstanceID, ForceHoldData forcehold) throws RemoteException {
		log("forceTerminate", new Object[] { userId, ticket, processInstanceID, forcehold });
		return remove(processInstanceID, true);
	}

	public boolean cancelClaimTask(String userId, String ticket, String token) {
		log("cancelClaimTask", new Object[] { userId, ticket, token });
		return true;
	}

	public boolean claimTask(String userId, String ticket, String token, ClaimTaskData claimTaskData) {
		log("claimTask", new Object[] { userId, ticket, token, claimTaskData });
		return true;
	}

	public boolean claimTaskByXml(String userId, String ticket, String token, String claimTaskDataXml) {
		log("claimTaskByXml", new Object[] { userId, ticket, token, claimTaskDataXml });
		return true;
	}

	public boolean createSubTask(String userId, String ticket, CreateSubTaskData cst) {
		log("createSubTask", new Object[] { userId, ticket, cst });
		return true;
	}

	public boolean createSubTaskByXml(String userId, String ticket, String processInstanceId, String activityName, String processTemplateName, String subProcessTemplateName, String processForm) {
		log("createSubTaskByXml", new Object[] { userId, ticket, processInstanceId, activityName, processTemplateName, subProcessTemplateName, processForm });
		return true;
	}

	public boolean finishTask(String userId, String ticket, String token, FinishTaskData finishTaskData) {
		log("finishTask", new Object[] { userId, ticket, token, finishTaskData });
		return true;
	}

	public boolean finishTaskByXml(String userId, String ticket, String token, String finishTaskDataXml) {
		log("finishTaskByXml", new Object[] { userId, ticket, token, finishTaskDataXml });
		return true;
	}

	public boolean transferWorkItem(String userId, String ticket, String token, TransferWorkItemData transferWorkItemData) {
		log("transferWorkItem", new Object[] { userId, ticket, token, transferWorkItemData });
		return true;
	}

	public boolean transferWorkItemByXml(String userId, String ticket, String token, String stepName, String ownerId, String dynaLevSlipTime, String eAssistFaultReportId, String reportMemo, String priority) {
		log("transferWorkItemByXml", new Object[] { userId, ticket, token, stepName, ownerId, dynaLevSlipTime, eAssistFaultReportId, reportMemo, priority });
		return true;
	}

	public boolean reInvokeProcess(String userId, String ticket, String processInstanceID, String activityname, ReInvokeProcessData reInvokeProcessData) {
		log("reInvokeProcess", new Object[] { userId, ticket, processInstanceID, activityname, reInvokeProcessData });
		return true;
	}

	public boolean reInvokeProcessByXml(String userId, String ticket, String processInstanceID, String activityname, String reInvokeProcessDataXml) {
		log("reInvokeProcessByXml", new Object[] { userId, ticket, processInstanceID, activityname, reInvokeProcessDataXml });
		return true;
	}

	public boolean isAlive() {
		log("isAlive", new Object[0]);
		return true;
	}

	/**
	 * 在给定端口上发布服务：按操作的命名空间分派，映射七个模型 bean
	 */
	public static SimpleAxisServer start(int port) throws Exception {
		StringBuffer wsdd = new StringBuffer();
		wsdd.append("<deployment xmlns=\"http://xml.apache.org/axis/wsdd/\" xmlns:java=\"http://xml.apache.org/axis/wsdd/providers/java\">");
		wsdd.append("<service name=\"PrcoessManagerImpl\" provider=\"java:RPC\">");
		wsdd.append("<namespace>" + new PrcoessManagerImplServiceLocator().getServiceName().getNamespaceURI() + "</namespace>");
		wsdd.append("<parameter name=\"className\" value=\"" + PrcoessManagerImplStandIn.class.getName() + "\"/>");
		wsdd.append("<parameter name=\"allowedMethods\" value=\"*\"/>");
		for (int i = 0; i < PrcoessManagerImplSoapBindingStub.MODEL_BEANS.length; i++) {
			Class bean = PrcoessManagerImplSoapBindingStub.MODEL_BEANS[i];
			wsdd.append("<beanMapping xmlns:m=\"" + PrcoessManagerImplSoapBindingStub.MODEL_NAMESPACE + "\" qname=\"m:"
					+ PrcoessManagerImplSoapBindingStub.modelType(bean).getLocalPart() + "\" languageSpecificType=\"java:" + bean.getName() + "\"/>");
		}
		wsdd.append("</service></deployment>");
		SimpleAxisServer server = new SimpleAxisServer();
		server.setMyConfig(new XMLStringProvider(wsdd.toString()));
		server.setServerSocket(new ServerSocket(port));
		server.start(false);
		return server;
	}

	/**
	 * 用法：PrcoessManagerImplStandIn [端口]，默认 9080
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9080;
		start(port);
		System.out.println("stand-in workflow server on port " + port);
	}
}
