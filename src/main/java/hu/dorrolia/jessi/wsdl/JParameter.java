/*
 * Holds a part or schema element with a type QName fixed at construction; it carries no model.
 */
package hu.dorrolia.jessi.wsdl;

import javax.xml.namespace.QName;

import org.jdom.Element;

public class JParameter extends JElement {

    private QName typeQName;

    JParameter(Element element, QName typeQName) {
        super(null, element);
        this.typeQName = typeQName;
    }

    public QName getTypeQName() {
        return typeQName;
    }
}
