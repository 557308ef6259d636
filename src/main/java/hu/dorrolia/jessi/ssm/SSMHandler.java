package hu.dorrolia.jessi.ssm;

import hu.dorrolia.jessi.wsdl.JMessage;
import hu.dorrolia.jessi.wsdl.JOperation;
import hu.dorrolia.jessi.wsdl.JParameter;
import hu.dorrolia.jessi.wsdl.JPort;
import hu.dorrolia.jessi.wsdl.JPortBinding;
import hu.dorrolia.jessi.wsdl.JService;
import hu.dorrolia.jessi.wsdl.WSDLModel;
import hu.dorrolia.jessi.wsdl.WSDLModelFactory;
import hu.dorrolia.util.Sequence;

import info.frantzen.testing.ssmsimulator.ssm.InteractionVariable;
import info.frantzen.testing.ssmsimulator.ssm.Location;
import info.frantzen.testing.ssmsimulator.ssm.LocationVariable;
import info.frantzen.testing.ssmsimulator.ssm.Message;
import info.frantzen.testing.ssmsimulator.ssm.MessageKind;
import info.frantzen.testing.ssmsimulator.ssm.Operation;
import info.frantzen.testing.ssmsimulator.ssm.Port;
import info.frantzen.testing.ssmsimulator.ssm.Service;
import info.frantzen.testing.ssmsimulator.ssm.ServiceStateMachine;
import info.frantzen.testing.ssmsimulator.ssm.Switch;
import info.frantzen.testing.ssmsimulator.types.Type;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Given a location where to find an XML Schema file,
 * parses and verifies it to make sure it conforms to
 * the SSM format.
 *
 * If OK an instance of a ServiceStateMachine is returned.
 */
public class SSMHandler {

    private static Logger log = Logger.getLogger(SSMHandler.class.getName());

    private URL wsdlUrl;
    private URL schemaUrl;

    private String serviceName;
    private String portName;

    private String wsdlUri;
    private WSDLModel wsdl;


    private SSMSchemaModel ssmModel;
    /**
     * Maps intvar names to their objects.
     * fully qualified varname as key && variable object
     */
    private Map<String, InteractionVariable> intvarMap = new HashMap<String, InteractionVariable>();

     /**
     * Maps location names to their objects.
     */
    private Map<String, Location> locationMap = new HashMap<String, Location>();

    /**
     * Maps message names to their objects.
     */
    private Map<String, Message> messageMap = new HashMap<String, Message>();
    /**
     * Maps operation names to their objects.
     */
    private Map<String, Operation> operationMap = new HashMap<String, Operation>();

    /**
     * Represents the single port this ssm service has.
     */
    private JPort port;

    /**
     * This method takes in the WSDL URL, the SSM Schema URL and the Service and Port names
     * and returns an SSM model
     *
     * @param wsdlUrl
     * @param schemaUrl
     * @param serviceName
     * @param portName
     * @throws Exception
     */
    public static ServiceStateMachine generateSSM(URL wsdlUrl, URL schemaUrl, String serviceName, String portName) throws Exception {

        // A new handler is built per call, so the lookup maps start empty each time.
        return new SSMHandler(wsdlUrl, schemaUrl, serviceName, portName).getSSM();
    }

    /**
     * Creates a handler for the given WSDL, SSM schema, service and port.
     * @param wsdlUrl
     * @param schemaUrl
     * @param serviceName
     * @param portName
     * @throws Exception
     */
    public SSMHandler(URL wsdlUrl, URL schemaUrl, String serviceName, String portName) throws Exception {
        this.wsdlUrl = wsdlUrl;
        this.schemaUrl = schemaUrl;
        this.serviceName = serviceName;
        this.portName = portName;
        Sequence.reset();
        ssmModel = new SSMSchemaModel(schemaUrl, serviceName, portName);
        this.wsdlUri = this.wsdlUrl.toString();
        log.info("Got WSDLUrl '" + wsdlUri + "'");
    }


    /**
     * Builds the model in dependency order: the WSDL and location variables first, then switches,
     * which fill the port and the location, operation, message and interaction variable maps read
     * by the later steps.
     */
    public ServiceStateMachine getSSM() throws Exception {


        ServiceStateMachine ssm = new ServiceStateMachine();
        ssm.setWSDLUrlString(this.wsdlUri);

        // This first getWSDL() call loads the WSDL model into the wsdl field; getLocationVar reads
        // that field directly, so location variables must be built after this line.
        String namespace = getWSDL().getTargetNamespace();
        log.info("Got targetNamespace '" + namespace + "'");
        ssm.setNamespace(namespace);


        JService service = getWSDL().getService(this.serviceName);

        // location vars
        for (LocationVarEntry var : this.ssmModel.getLocVarEntries()) {
            ssm.addVariable(getLocationVar(var));
        }

        // switches and locations
        for (SwitchEntry switchEntry : ssmModel.getSwitchEntries()) {

            Switch sw = this.getSwitch(service, switchEntry);
            ssm.addSwitch(sw);
            // add locations and connect them
            String sourceLocationId = switchEntry.startLocation;
            String targetLocationId = switchEntry.targetLocation;

            // add proper locations
            if (!locationMap.containsKey(sourceLocationId)) {
                locationMap.put(sourceLocationId, new Location(sourceLocationId));
            }
            if (!locationMap.containsKey(targetLocationId)) {
                locationMap.put(targetLocationId, new Location(targetLocationId));
            }
            // connect source and target location
            locationMap.get(sourceLocationId).addOutgoingSwitch(sw);
            sw.setTarget(locationMap.get(targetLocationId));

            // add locations to the SSM
            for (Location loc : locationMap.values()) {
                ssm.addLocation(loc);
            }
        }

        // add all types referenced
        SSMHelper.addTypes(ssm, getWSDL().getSSMTypes());

        System.out.println("### Interaction variables:");
        for (String key : intvarMap.keySet()) {
            System.out.println("\t "+key+" --> "+ intvarMap.get(key).getName());
        }
        System.out.println("### END Interaction variables:");

        // add all interaction vars
        SSMHelper.addInteractionVariables(ssm, intvarMap);

        // add all the services and ports (there can be only one)
        Port port = new Port(getPort().getName());
        Service ss = new Service(this.serviceName);
        ss.addPort(port);
        ssm.addService(ss);

        // add operations
        SSMHelper.addOperations(ssm, operationMap);

        // add messages
        SSMHelper.addMessages(ssm, messageMap);

        // calculate the current location
        Location current = locationMap.get(ssmModel.getInitialState());
        if (current == null) {
            throw new Exception("Location specified as initial state " + ssmModel.getInitialState() + " not found");
        }
        ssm.setCurrentLocation(current);

        return ssm;
    }


    private JPort getPort() throws Exception {
        if (port == null) {
            throw new Exception("The port has not been initialized");
        }

        return this.port;
    }

    /**
     * Get a single LocationVariable
     * @param entry
     * @throws Exception
     */
    private LocationVariable getLocationVar(LocationVarEntry entry) throws Exception {
        String varname = entry.name;
        String typeName = entry.type;
        Element xmlParent = entry.parent;
        QName typeQName = null;

        // The limit of 2 splits only at the first colon: "tns:Foo" gives prefix "tns" and local
        // name "Foo", "a:b:c" gives "a" and "b:c", and "Foo" keeps an empty prefix.
        String[] parts = typeName.split(":", 2);
        String prefix = "";
        String localName = typeName;
        if (parts.length>1) {
            prefix = parts[0];
            localName = parts[1];
        }
        Namespace ns = null;
        // With no prefix the type is taken to be in the parent element's own namespace.
        if (prefix.equals("")) {
            ns = xmlParent.getNamespace();
        } else {
            ns = xmlParent.getNamespace(prefix);
        }

        // A prefix that is not declared on the parent element cannot be resolved, so the variable
        // is rejected.
        if (ns == null) {
            throw new Exception("Could not resolve namespace for prefix '" + prefix + "'");
        }
        typeQName = new QName(ns.getURI(), localName);


        Type ssmType = wsdl.getSSMType(typeQName);
        Object initialValue = ssmType.generateInitialInstance();
        return new LocationVariable(varname, ssmType, initialValue);

    }

    private Switch getSwitch(JService service, SwitchEntry switchEntry) throws Exception {

        // prepare objects
        WSDLModel wsdl = this.getWSDL();

        // get the Port
        JPort port = service.getPort(switchEntry.portName);
        JPortBinding binding = port.getBinding();
        // Only SOAP bindings are accepted; any other binding aborts building the model.
        if (!binding.isSOAPBinding()) {
            throw new Exception("Sorry, we are interested only in SOAP bindings");
        }

        // Each switch overwrites the stored port, so the port reported in the model is the one of
        // the last switch processed.
        this.port = port;

        MessageKind kind = null;

        Message ssmMsg = null;
        JOperation operation = null;
        Operation ssmOperation = null;
        JMessage msg = null;
        String msgName = null;
        int direction = 0;

        List params = null;// parameters as contained in the WSDL + SSM
        List parameters = new ArrayList();// SSM Parameters

        // All unobservable messages are stored under the empty name, so each one replaces the
        // previous entry in messageMap.
        if (switchEntry.kind.equals("unobservable")) {
            // create empty ssm message
            ssmMsg = Message.generateUnobservableMessageForPort(new Port(switchEntry.portName));
            msgName = "";
            messageMap.put(msgName, ssmMsg);
        } else {
            // find the operation that will be wrapped in this switch
            operation = binding.getInterface().getOperation(switchEntry.operationName);
            // create ssm Operation
            ssmOperation = SSMHelper.getSSMOperation(operation);
            // Keyed by operation name, so a later switch on the same operation replaces the
            // earlier SSM operation.
            operationMap.put(switchEntry.operationName, ssmOperation);
        }


        // For an unknown kind the operation lookup above has already run before this branch
        // throws.
        if (!switchEntry.kind.equals("unobservable")) {
            // IN and OUT

            // get appropriate Message
            if (switchEntry.kind.equals("input")) {
                msg = operation.getInputMessage();
            } else if (switchEntry.kind.equals("output")) {
                msg = operation.getOutputMessage();
            } else {
                throw new Exception("Kind '" + switchEntry.kind + "' not known. \n" +
                        " Expected " + "input" + ", " + "output" + " or " + "unobservable");
            }

            // Messages are keyed by the local part of their QName only; a later switch using the
            // same message replaces the entry.
            msgName = msg.getQName().getLocalPart();

            direction = SSMHelper.getDirection(switchEntry.kind);
            kind = SSMHelper.getMessageKind(switchEntry.kind);

            // ssm parameters
            params = msg.getParameters(binding, operation, direction);
            for (Iterator iterator = params.iterator(); iterator.hasNext();) {
                JParameter jparam = (JParameter) iterator.next();
                String varName = jparam.getName();
                QName varTypeQName = jparam.getTypeQName();
                Type varType = wsdl.getSSMType(varTypeQName);

                InteractionVariable param = new InteractionVariable(varName, varType);
                // Parameters with the same name and type name share one map key, so only the last
                // such variable is kept; the same name with a different type gives a separate
                // entry.
                putInteractionVar(switchEntry, varName, varType, param);
                parameters.add(param);
            }


            // create ssm message
            ssmMsg = new Message(msgName, kind, ssmOperation, new Port(switchEntry.portName), parameters);

            messageMap.put(msgName, ssmMsg);
        }

        String restriction = switchEntry.restriction;
        String update = switchEntry.updateMapping;

        return new Switch(ssmMsg, restriction, update);

    }

    /**
     * The WSDL is parsed once per handler and reused on later calls.
     */
    private WSDLModel getWSDL() throws Exception {
        if (wsdl == null) {
            wsdl = WSDLModelFactory.newWSDLModel(wsdlUri);
        }

        return wsdl;
    }

    void putInteractionVar(SwitchEntry switchEntry, String varName, Type varType, InteractionVariable param) {
        String fullyQualifiedVarName = getVarKey(switchEntry, varName, varType);
        intvarMap.put(fullyQualifiedVarName, param);
    }

    /**
     * The key is the variable name, "@", then the type name; for a parameter "id" of type "string"
     * this gives "id@string".
     */
    private String getVarKey(SwitchEntry switchEntry, String varName, Type varType) {
        // key is the variable name followed by its type name
        StringBuffer sb = new StringBuffer();
        sb.append(varName);
        sb.append("@");
        sb.append(varType.getName());
        String fullyQualifiedVarName = sb.toString();
        return fullyQualifiedVarName;
    }

}
