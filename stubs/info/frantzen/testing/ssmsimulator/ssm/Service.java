// Stand-in for the SSM simulator library.
package info.frantzen.testing.ssmsimulator.ssm;

import java.util.ArrayList;
import java.util.List;

public class Service {

    private String name;
    private List<Port> ports = new ArrayList<>();

    public Service(String name) {
        this.name = name;
    }

    public void addPort(Port port) {
        ports.add(port);
    }

    public String toString() {
        return name + ports;
    }
}
