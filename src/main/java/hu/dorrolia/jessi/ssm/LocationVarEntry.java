/*
 * Holds the required name and type attributes of one SSM variable element, and keeps that element
 * as parent.
 */
package hu.dorrolia.jessi.ssm;

import static hu.dorrolia.jessi.ssm.SSMSchemaModel.required;

import org.jdom.Element;

public class LocationVarEntry {

    final String name;
    final String type;
    final Element parent;

    LocationVarEntry(Element element) throws Exception {
        name = required(element, "name");
        type = required(element, "type");
        parent = element;
    }
}
