/*
 * Parses an SSM description with JDOM and checks that the root's service and port attributes equal
 * the requested pair. Only then does it read the initial state, each locationVariable child into a
 * LocationVarEntry and each switch child into a SwitchEntry. The results are fixed once the
 * constructor returns and are read through getters. The entry classes share required, so any
 * missing attribute aborts the whole parse.
 */
package hu.dorrolia.jessi.ssm;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads an SSM description made for the given service and port.
 */
public class SSMSchemaModel {

    private List<LocationVarEntry> locVarEntries = new ArrayList<>();
    private List<SwitchEntry> switchEntries = new ArrayList<>();
    private String initialState;

    public SSMSchemaModel(URL url, String serviceName, String portName) throws Exception {
        Element ssm = new SAXBuilder().build(url).getRootElement();
        // required throws first when service or port is absent, so the mismatch message only ever
        // reports present values, e.g. "made for Shop/ShopPort, not ShopService/ShopPort".
        if (!required(ssm, "service").equals(serviceName) || !required(ssm, "port").equals(portName)) {
            throw new Exception("The SSM description is made for " + ssm.getAttributeValue("service") + "/"
                    + ssm.getAttributeValue("port") + ", not " + serviceName + "/" + portName);
        }
        initialState = required(ssm, "initialState");
        // getChildren by name alone matches only children that have no namespace.
        for (Object variable : ssm.getChildren("locationVariable")) {
            locVarEntries.add(new LocationVarEntry((Element) variable));
        }
        for (Object sw : ssm.getChildren("switch")) {
            // Every switch stores the caller's port name, not a value read from the switch
            // element.
            switchEntries.add(new SwitchEntry((Element) sw, portName));
        }
    }

    /**
     * An empty attribute passes; only an absent one throws, and the message names the element,
     * e.g. "An SSM switch lacks the attribute 'from'".
     */
    static String required(Element element, String attribute) throws Exception {
        String value = element.getAttributeValue(attribute);
        if (value == null) {
            throw new Exception("An SSM " + element.getName() + " lacks the attribute '" + attribute + "'");
        }
        return value;
    }

    public List<LocationVarEntry> getLocVarEntries() {
        return locVarEntries;
    }

    public List<SwitchEntry> getSwitchEntries() {
        return switchEntries;
    }

    public String getInitialState() {
        return initialState;
    }
}
