// Stand-in for the SSM simulator library.
package info.frantzen.testing.ssmsimulator.ssm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceStateMachine {

    private Map<String, List<Object>> parts = new LinkedHashMap<>();

    public void add(String part, Collection<?> values) {
        parts.computeIfAbsent(part, name -> new ArrayList<>()).addAll(values);
    }

    public void setWSDLUrlString(String wsdlUrl) {
        parts.put("WSDL", List.of(wsdlUrl));
    }

    public void setNamespace(String namespace) {
        parts.put("namespace", List.of(namespace));
    }

    public void setCurrentLocation(Location currentLocation) {
        parts.put("current location", List.of(currentLocation.name));
    }

    public void addVariable(LocationVariable variable) {
        add("location variables", List.of(variable));
    }

    public void addSwitch(Switch sw) {
        add("switches", List.of(sw));
    }

    public void addLocation(Location location) {
        if (!parts.getOrDefault("locations", List.of()).contains(location)) {
            add("locations", List.of(location));
        }
    }

    public void addService(Service service) {
        add("services", List.of(service));
    }

    public String toString() {
        String text = "";
        for (Map.Entry<String, List<Object>> part : parts.entrySet()) {
            text += part.getKey() + " " + part.getValue() + "\n";
        }
        return text;
    }
}
