/*
 * Reads one switch element. The from, to and kind attributes are required, while restriction and
 * update are optional and default to an empty string.
 */
package hu.dorrolia.jessi.ssm;

import static hu.dorrolia.jessi.ssm.SSMSchemaModel.required;

import org.jdom.Element;

public class SwitchEntry {

    final String startLocation;
    final String targetLocation;
    final String portName;
    final String operationName;
    final String kind;
    final String restriction;
    final String updateMapping;

    SwitchEntry(Element element, String portName) throws Exception {
        startLocation = required(element, "from");
        targetLocation = required(element, "to");
        this.portName = portName;
        kind = required(element, "kind");
        // An unobservable switch needs no operation attribute and stores null; every other kind
        // must name one.
        operationName = kind.equals("unobservable") ? null : required(element, "operation");
        restriction = element.getAttributeValue("restriction", "");
        updateMapping = element.getAttributeValue("update", "");
    }
}
