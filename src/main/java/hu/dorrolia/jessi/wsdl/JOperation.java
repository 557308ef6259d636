/*
 * Wraps a portType operation and resolves its input or output child to the message element that
 * child names.
 */
package hu.dorrolia.jessi.wsdl;

import org.jdom.Element;

public class JOperation extends JElement {

    JOperation(WSDLModel model, Element element) {
        super(model, element);
    }

    public JMessage getInputMessage() throws Exception {
        return getMessage("input");
    }

    public JMessage getOutputMessage() throws Exception {
        return getMessage("output");
    }

    /**
     * Throws when the operation has no such child. find drops the message attribute's prefix, so
     * only the local name is matched among the definitions' messages.
     */
    private JMessage getMessage(String direction) throws Exception {
        Element reference = element.getChild(direction, element.getNamespace());
        if (reference == null) {
            throw new Exception("No " + direction + " in operation " + getName());
        }
        return new JMessage(model, model.find(model.definitions, "message", reference.getAttributeValue("message")));
    }
}
