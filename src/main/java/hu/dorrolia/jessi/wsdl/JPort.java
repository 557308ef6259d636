/*
 * Wraps a service's port element and resolves its binding attribute to a binding among the
 * definitions' children.
 */
package hu.dorrolia.jessi.wsdl;

import org.jdom.Element;

public class JPort extends JElement {

    JPort(WSDLModel model, Element element) {
        super(model, element);
    }

    public JPortBinding getBinding() throws Exception {
        return new JPortBinding(model, model.find(model.definitions, "binding", element.getAttributeValue("binding")));
    }
}
