/*
 * Client-side SOAP binding for the process-manager port. Each public operation packs its arguments
 * into parallel name and value arrays and hands them to invoke, which builds a fresh Axis Call
 * aimed at the endpoint given to the constructor. invoke registers bean mappings for every model
 * class, declares each parameter's XML type from its runtime value, sets the expected return type
 * and sends the request. invokeString and invokeBoolean only fix that return type and cast the
 * reply. Several operations come in pairs, where one takes a model bean and its ByXml twin takes
 * the data as a string.
 */
package com.welrarix.eoms.process.sheet.wps;

import com.welrarix.eoms.partner.sheet.base.process.model.ClaimTaskData;
import com.welrarix.eoms.partner.sheet.base.process.model.CreateSubTaskData;
import com.welrarix.eoms.partner.sheet.base.process.model.FinishTaskData;
import com.welrarix.eoms.partner.sheet.base.process.model.ForceHoldData;
import com.welrarix.eoms.partner.sheet.base.process.model.ReInvokeProcessData;
import com.welrarix.eoms.partner.sheet.base.process.model.TransferWorkItemData;
import com.welrarix.eoms.partner.sheet.base.process.model.TriggerProcessData;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * PrcoessManagerImpl 端口的 SOAP 绑定（RPC/encoded）：每个操作都经 Call 调用到 cachedEndpoint。
 */
public class PrcoessManagerImplSoapBindingStub extends Stub implements PrcoessManagerImpl_PortType {

    /** 操作所在的命名空间，即 locator 的 getServiceName() 的命名空间 */
    private static final String NAMESPACE = "http://impl.process.base.sheet.partner.eoms.welrarix.com";

    /** 模型 bean 所在的命名空间 */
    public static final String MODEL_NAMESPACE = "http://model.process.base.sheet.partner.eoms.welrarix.com";

    /**
     * Lists every bean class this stub registers with a serializer. A model type not listed here
     * gets no mapping from this stub, so a new bean on the port must be added to this array.
     */
    public static final Class[] MODEL_BEANS = { ClaimTaskData.class, CreateSubTaskData.class,
            FinishTaskData.class, ForceHoldData.class, ReInvokeProcessData.class,
            TransferWorkItemData.class, TriggerProcessData.class };

    /**
     * Stores the service and endpoint directly into Stub's fields and contacts nothing, so a wrong
     * address only shows up at the first invoke.
     */
    public PrcoessManagerImplSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super.service = service;
        super.cachedEndpoint = endpointURL;
    }

    /**
     * 模型 bean 的 XML 类型：模型命名空间下的类名
     */
    public static QName modelType(Class bean) {
        // Drops the package from the class name, so ClaimTaskData.class maps to local name
        // ClaimTaskData in MODEL_NAMESPACE; two model classes must not share a simple name.
        String name = bean.getName();
        return new QName(MODEL_NAMESPACE, name.substring(name.lastIndexOf('.') + 1));
    }

    /**
     * names[i] labels args[i], so both arrays must have the same length and the same wire order.
     * The method returns whatever Axis deserializes for returnType.
     */
    private Object invoke(String operation, String[] names, Object[] args, QName returnType) throws RemoteException {
        Call call;
        try {
            // _createCall can fail with ServiceException, which is not a RemoteException;
            // makeFault wraps it in an AxisFault so callers only handle RemoteException.
            call = _createCall();
        } catch (ServiceException e) {
            throw AxisFault.makeFault(e);
        }
        // A new Call for every operation means the endpoint, operation name and parameters never
        // carry over from an earlier invocation.
        call.setTargetEndpointAddress(cachedEndpoint);
        call.setOperationName(new QName(NAMESPACE, operation));
        call.setEncodingStyle(Constants.URI_SOAP11_ENC);
        // The mappings are registered after setEncodingStyle because Axis picks a call's type
        // mapping by its encoding style. Each model class is bound by its simple name to the bean
        // serializer and deserializer factories.
        for (int i = 0; i < MODEL_BEANS.length; i++) {
            call.registerTypeMapping(MODEL_BEANS[i], modelType(MODEL_BEANS[i]),
                    BeanSerializerFactory.class, BeanDeserializerFactory.class);
        }
        for (int i = 0; i < names.length; i++) {
            // Null and String values are declared as xsd:string, and anything else gets its model
            // type. For example, claimTask with a ClaimTaskData declares type ClaimTaskData, but
            // with null that slot is declared as xsd:string.
            QName type = args[i] == null || args[i] instanceof String ? Constants.XSD_STRING : modelType(args[i].getClass());
            call.addParameter(names[i], type, ParameterMode.IN);
        }
        call.setReturnType(returnType);
        // A SOAP fault or transport failure comes out of Call.invoke as an AxisFault, which is a
        // RemoteException; isAlive throws it when nothing is listening.
        return call.invoke(args);
    }

    private String invokeString(String operation, String[] names, Object[] args) throws RemoteException {
        // Expects xsd:string back and casts the reply; the operations declared to return String
        // use this path.
        return (String) invoke(operation, names, args, Constants.XSD_STRING);
    }

    private boolean invokeBoolean(String operation, String[] names, Object[] args) throws RemoteException {
        // The same path with xsd:boolean; the reply is cast to Boolean and unboxed.
        return ((Boolean) invoke(operation, names, args, Constants.XSD_BOOLEAN)).booleanValue();
    }

    public boolean cancelClaimTask(String userId, String ticket, String token) throws RemoteException {
        return invokeBoolean("cancelClaimTask", new String[] { "userId", "ticket", "token" },
                new Object[] { userId, ticket, token });
    }

    /**
     * The bean form of claimTaskByXml: the same user, ticket and token, with the task data sent as
     * a serialized ClaimTaskData.
     */
    public boolean claimTask(String userId, String ticket, String token, ClaimTaskData claimTaskData) throws RemoteException {
        return invokeBoolean("claimTask", new String[] { "userId", "ticket", "token", "claimTaskData" },
                new Object[] { userId, ticket, token, claimTaskData });
    }

    /**
     * The XML form travels as an ordinary xsd:string argument, so the SOAP encoder escapes its
     * markup instead of inlining it.
     */
    public boolean claimTaskByXml(String userId, String ticket, String token, String claimTaskDataXml) throws RemoteException {
        return invokeBoolean("claimTaskByXml", new String[] { "userId", "ticket", "token", "claimTaskDataXml" },
                new Object[] { userId, ticket, token, claimTaskDataXml });
    }

    public boolean createSubTask(String userId, String ticket, CreateSubTaskData cst) throws RemoteException {
        return invokeBoolean("createSubTask", new String[] { "userId", "ticket", "cst" },
                new Object[] { userId, ticket, cst });
    }

    /**
     * Unlike createSubTask, this sends no data bean, only seven strings, with the last one
     * carrying the process form.
     */
    public boolean createSubTaskByXml(String userId, String ticket, String processInstanceId, String activityName, String processTemplateName, String subProcessTemplateName, String processForm) throws RemoteException {
        return invokeBoolean("createSubTaskByXml", new String[] { "userId", "ticket", "processInstanceId", "activityName", "processTemplateName", "subProcessTemplateName", "processForm" },
                new Object[] { userId, ticket, processInstanceId, activityName, processTemplateName, subProcessTemplateName, processForm });
    }

    public boolean finishTask(String userId, String ticket, String token, FinishTaskData finishTaskData) throws RemoteException {
        return invokeBoolean("finishTask", new String[] { "userId", "ticket", "token", "finishTaskData" },
                new Object[] { userId, ticket, token, finishTaskData });
    }

    public boolean finishTaskByXml(String userId, String ticket, String token, String finishTaskDataXml) throws RemoteException {
        return invokeBoolean("finishTaskByXml", new String[] { "userId", "ticket", "token", "finishTaskDataXml" },
                new Object[] { userId, ticket, token, finishTaskDataXml });
    }

    public String getActiveEventHandlers(String userId, String ticket, String token) throws RemoteException {
        return invokeString("getActiveEventHandlers", new String[] { "userId", "ticket", "token" },
                new Object[] { userId, ticket, token });
    }

    public String getVariable(String userId, String ticket, String token, String varName) throws RemoteException {
        return invokeString("getVariable", new String[] { "userId", "ticket", "token", "varName" },
                new Object[] { userId, ticket, token, varName });
    }

    public boolean reInvokeProcess(String userId, String ticket, String processInstanceID, String activityname, ReInvokeProcessData reInvokeProcessData) throws RemoteException {
        return invokeBoolean("reInvokeProcess", new String[] { "userId", "ticket", "processInstanceID", "activityname", "reInvokeProcessData" },
                new Object[] { userId, ticket, processInstanceID, activityname, reInvokeProcessData });
    }

    public boolean reInvokeProcessByXml(String userId, String ticket, String processInstanceID, String activityname, String reInvokeProcessDataXml) throws RemoteException {
        return invokeBoolean("reInvokeProcessByXml", new String[] { "userId", "ticket", "processInstanceID", "activityname", "reInvokeProcessDataXml" },
                new Object[] { userId, ticket, processInstanceID, activityname, reInvokeProcessDataXml });
    }

    /**
     * terminateProcess and forceTerminate return the server's String reply instead of a success
     * flag.
     */
    public String terminateProcess(String userId, String ticket, String token) throws RemoteException {
        return invokeString("terminateProcess", new String[] { "userId", "ticket", "token" },
                new Object[] { userId, ticket, token });
    }

    public boolean transferWorkItem(String userId, String ticket, String token, TransferWorkItemData transferWorkItemData) throws RemoteException {
        return invokeBoolean("transferWorkItem", new String[] { "userId", "ticket", "token", "transferWorkItemData" },
                new Object[] { userId, ticket, token, transferWorkItemData });
    }

    /**
     * Takes nine strings in this exact order; when editing, keep the names array and the values
     * array in step.
     */
    public boolean transferWorkItemByXml(String userId, String ticket, String token, String stepName, String ownerId, String dynaLevSlipTime, String eAssistFaultReportId, String reportMemo, String priority) throws RemoteException {
        return invokeBoolean("transferWorkItemByXml", new String[] { "userId", "ticket", "token", "stepName", "ownerId", "dynaLevSlipTime", "eAssistFaultReportId", "reportMemo", "priority" },
                new Object[] { userId, ticket, token, stepName, ownerId, dynaLevSlipTime, eAssistFaultReportId, reportMemo, priority });
    }

    public String triggerEventByXml(String userId, String ticket, String eventTemplateName, String eventName, String eventForm) throws RemoteException {
        return invokeString("triggerEventByXml", new String[] { "userId", "ticket", "eventTemplateName", "eventName", "eventForm" },
                new Object[] { userId, ticket, eventTemplateName, eventName, eventForm });
    }

    public String triggerProcessByXml(String userId, String ticket, String processTemplateName, String processInstanceName, String processForm) throws RemoteException {
        return invokeString("triggerProcessByXml", new String[] { "userId", "ticket", "processTemplateName", "processInstanceName", "processForm" },
                new Object[] { userId, ticket, processTemplateName, processInstanceName, processForm });
    }

    /**
     * triggerProcess and triggerProcessByXml both expect a String reply, and the process manager
     * tests use it as the new instance id.
     */
    public String triggerProcess(String userId, String ticket, String processTemplateName, String processInstanceName, TriggerProcessData triggerProcessData) throws RemoteException {
        return invokeString("triggerProcess", new String[] { "userId", "ticket", "processTemplateName", "processInstanceName", "triggerProcessData" },
                new Object[] { userId, ticket, processTemplateName, processInstanceName, triggerProcessData });
    }

    public String forceTerminate(String userId, String ticket, String processInstanceID, ForceHoldData forcehold) throws RemoteException {
        return invokeString("forceTerminate", new String[] { "userId", "ticket", "processInstanceID", "forcehold" },
                new Object[] { userId, ticket, processInstanceID, forcehold });
    }

    /**
     * Sends no parameters; with empty arrays the declaration loop does nothing, but the bean
     * mappings are still registered.
     */
    public boolean isAlive() throws RemoteException {
        return invokeBoolean("isAlive", new String[0], new Object[0]);
    }
}
