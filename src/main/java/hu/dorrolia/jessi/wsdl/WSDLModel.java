/*
 * Wraps the definitions root of a WSDL 1.1 document and finds its named children. It also turns
 * schema types into SSM Types, caching each by QName in first-seen order. XSD built-ins become a
 * String, Boolean or Number base, a named complexType in an embedded schema becomes a record with
 * recursively converted fields, and an element with an inline complex type gets a generated name.
 * The J wrappers hold this model and call find, schemaChild, qname and the type methods to walk
 * from service to port, binding, portType, operation, message and parameter.
 */
package hu.dorrolia.jessi.wsdl;

import hu.dorrolia.util.Sequence;

import info.frantzen.testing.ssmsimulator.types.Type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * A WSDL 1.1 document, and the SSM types of its XML Schema.
 */
public class WSDLModel {

    static final Namespace XSD = Namespace.getNamespace("http://www.w3.org/2001/XMLSchema");

    Element definitions;

    /**
     * Insertion order is conversion order, and getSSMTypes returns the values in that order.
     */
    private Map<QName, Type> types = new LinkedHashMap<>();

    /**
     * JDOM elements compare by identity, so each inline type element is named once per model.
     */
    private Map<Element, QName> anonymousTypes = new HashMap<>();

    WSDLModel(Element definitions) {
        this.definitions = definitions;
    }

    public String getTargetNamespace() {
        return definitions.getAttributeValue("targetNamespace");
    }

    public JService getService(String name) throws Exception {
        return new JService(this, find(definitions, "service", name));
    }

    public Type getSSMType(QName name) throws Exception {
        // The cache also ends recursion, because record stores a record before it converts the
        // fields, so a type that refers to itself gets the same Type back.
        if (types.containsKey(name)) {
            return types.get(name);
        }
        // A name outside the XSD namespace must be a complexType in the schema with the matching
        // targetNamespace; simple types there are not looked up.
        if (!name.getNamespaceURI().equals(XSD.getURI())) {
            return record(name, schemaChild("complexType", name));
        }
        String local = name.getLocalPart();
        // matches tests the whole local name, e.g. string gives String, positiveInteger matches
        // .*[iI]nteger and gives Number, and date gives null and then throws.
        Class<?> base = local.matches("string|normalizedString|token") ? String.class
                : local.equals("boolean") ? Boolean.class
                : local.matches("int|long|short|byte|.*[iI]nteger|decimal|float|double") ? Number.class : null;
        if (base == null) {
            throw new Exception("The type '" + name + "' is not supported");
        }
        types.put(name, new Type(local, base, null));
        return types.get(name);
    }

    public Collection<Type> getSSMTypes() {
        return types.values();
    }

    /**
     * The record goes into the cache before its fields are converted, so a field referring back to
     * name finds it. Fields follow the sequence order.
     */
    private Type record(QName name, Element complexType) throws Exception {
        Map<String, Type> fields = new LinkedHashMap<>();
        Type type = new Type(name.getLocalPart(), null, fields);
        types.put(name, type);
        for (Element field : elements(complexType)) {
            fields.put(field.getAttributeValue("name"), getSSMType(typeOf(field)));
        }
        return type;
    }

    /**
     * The type of a schema element; an anonymous complex type is named once, from the Sequence.
     */
    QName typeOf(Element element) throws Exception {
        if (element.getAttribute("type") != null) {
            return qname(element, "type");
        }
        if (!anonymousTypes.containsKey(element)) {
            // Sequence is static and shared by all models, so numbers keep rising across calls
            // unless Sequence.reset is called.
            QName name = new QName(getTargetNamespace(), "Anonymous" + Sequence.next());
            anonymousTypes.put(element, name);
            // The map entry is set before record runs, so a nested reference to the same element
            // reuses the name.
            record(name, element.getChild("complexType", XSD));
        }
        return anonymousTypes.get(element);
    }

    /**
     * Uses the inline complexType when there is no type attribute, otherwise looks up the named
     * one; an element with neither gives null.
     */
    Element complexTypeOf(Element element) throws Exception {
        return element.getAttribute("type") == null ? element.getChild("complexType", XSD)
                : schemaChild("complexType", qname(element, "type"));
    }

    /**
     * Only element children of a direct xsd:sequence count, and a type without a sequence yields
     * an empty list.
     */
    List<Element> elements(Element complexType) {
        Element sequence = complexType.getChild("sequence", XSD);
        return sequence == null ? new ArrayList<>() : sequence.getChildren("element", XSD);
    }

    Element schemaChild(String kind, QName name) throws Exception {
        // The first schema whose targetNamespace equals the name's namespace is searched. If that
        // schema lacks the component, find throws without trying later schemas.
        for (Object schema : definitions.getChild("types", definitions.getNamespace()).getChildren("schema", XSD)) {
            if (name.getNamespaceURI().equals(((Element) schema).getAttributeValue("targetNamespace"))) {
                return find((Element) schema, kind, name.getLocalPart());
            }
        }
        throw new Exception("The WSDL has no schema for '" + name + "'");
    }

    Element find(Element parent, String kind, String name) throws Exception {
        // Any prefix is cut off, so "tns:Shop" matches name="Shop" whatever its namespace; with no
        // colon, indexOf gives -1 and the whole name is kept.
        String localName = name.substring(name.indexOf(':') + 1);
        for (Object child : parent.getChildren(kind, parent.getNamespace())) {
            if (localName.equals(((Element) child).getAttributeValue("name"))) {
                return (Element) child;
            }
        }
        throw new Exception("The WSDL has no " + kind + " '" + name + "'");
    }

    static QName qname(Element element, String attribute) throws Exception {
        // Splits at the first colon and resolves the prefix in the element's scope. An unprefixed
        // value looks up the empty prefix, and an undeclared prefix such as xs throws with that
        // prefix in the message.
        String[] name = element.getAttributeValue(attribute).split(":", 2);
        Namespace ns = element.getNamespace(name.length > 1 ? name[0] : "");
        if (ns == null) {
            throw new Exception("Could not resolve namespace for prefix '" + name[0] + "'");
        }
        return new QName(ns.getURI(), name[name.length - 1]);
    }
}
