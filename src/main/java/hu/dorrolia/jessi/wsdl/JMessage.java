/*
 * Wraps a WSDL message element, whose qualified name uses the document's target namespace.
 * getParameters turns each part into JParameter values: in rpc style it uses the part's type,
 * otherwise the fields of the schema element the part names.
 */
package hu.dorrolia.jessi.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.jdom.Element;

public class JMessage extends JElement {

    JMessage(WSDLModel model, Element element) {
        super(model, element);
    }

    public QName getQName() {
        return new QName(model.getTargetNamespace(), getName());
    }

    /**
     * Each part with an rpc-style binding, else each child element of each part's element.
     */
    public List<JParameter> getParameters(JPortBinding binding, JOperation operation, int direction) throws Exception {
        // Parameters keep part order, and within a part they keep the order of its schema
        // sequence.
        List<JParameter> parameters = new ArrayList<>();
        // Parts are matched in the message element's own namespace.
        for (Object child : element.getChildren("part", element.getNamespace())) {
            Element part = (Element) child;
            // binding must be a SOAP binding, since isRPC reads its soap:binding child.
            if (binding.isRPC()) {
                parameters.add(new JParameter(part, WSDLModel.qname(part, "type")));
            } else {
                // The part's element is resolved in the schemas. Its named or inline complex type
                // supplies the fields, and typeOf may give an inline field type a generated
                // Anonymous name.
                Element partElement = model.schemaChild("element", WSDLModel.qname(part, "element"));
                for (Element parameter : model.elements(model.complexTypeOf(partElement))) {
                    parameters.add(new JParameter(parameter, model.typeOf(parameter)));
                }
            }
        }
        return parameters;
    }
}
