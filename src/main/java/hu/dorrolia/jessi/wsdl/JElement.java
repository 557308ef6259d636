/*
 * Base for the WSDL wrappers: it pairs a JDOM element with its model and reads the element's name
 * attribute.
 */
package hu.dorrolia.jessi.wsdl;

import org.jdom.Element;

class JElement {

    WSDLModel model;
    Element element;

    JElement(WSDLModel model, Element element) {
        this.model = model;
        this.element = element;
    }

    public String getName() {
        return element.getAttributeValue("name");
    }
}
