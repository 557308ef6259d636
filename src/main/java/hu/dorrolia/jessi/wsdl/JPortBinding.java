/*
 * Wraps a binding element and looks up its soap:binding child in the WSDL SOAP namespace. Both the
 * SOAP check and the rpc style come from that child, and getInterface resolves the type attribute
 * to a portType.
 */
package hu.dorrolia.jessi.wsdl;

import org.jdom.Element;
import org.jdom.Namespace;

public class JPortBinding extends JElement {

    private Element soapBinding;

    JPortBinding(WSDLModel model, Element element) {
        super(model, element);
        soapBinding = element.getChild("binding", Namespace.getNamespace("http://schemas.xmlsoap.org/wsdl/soap/"));
    }

    public boolean isSOAPBinding() {
        return soapBinding != null;
    }

    /**
     * Valid only when isSOAPBinding is true; a missing style, or any style other than rpc, counts
     * as not rpc.
     */
    boolean isRPC() {
        return "rpc".equals(soapBinding.getAttributeValue("style"));
    }

    public JInterface getInterface() throws Exception {
        return new JInterface(model, model.find(model.definitions, "portType", element.getAttributeValue("type")));
    }
}
