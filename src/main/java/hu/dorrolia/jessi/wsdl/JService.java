/*
 * Wraps a service element; getPort finds its port child by name or throws.
 */
package hu.dorrolia.jessi.wsdl;

import org.jdom.Element;

public class JService extends JElement {

    JService(WSDLModel model, Element element) {
        super(model, element);
    }

    public JPort getPort(String name) throws Exception {
        return new JPort(model, model.find(element, "port", name));
    }
}
