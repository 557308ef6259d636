/*
 * Wraps a portType element; getOperation finds its operation child by name or throws.
 */
package hu.dorrolia.jessi.wsdl;

import org.jdom.Element;

public class JInterface extends JElement {

    JInterface(WSDLModel model, Element element) {
        super(model, element);
    }

    public JOperation getOperation(String name) throws Exception {
        return new JOperation(model, model.find(element, "operation", name));
    }
}
