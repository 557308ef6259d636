/*
 * Parses the WSDL at the given URI with JDOM and wraps its root element.
 */
package hu.dorrolia.jessi.wsdl;

import org.jdom.input.SAXBuilder;

public class WSDLModelFactory {

    public static WSDLModel newWSDLModel(String uri) throws Exception {
        return new WSDLModel(new SAXBuilder().build(uri).getRootElement());
    }
}
