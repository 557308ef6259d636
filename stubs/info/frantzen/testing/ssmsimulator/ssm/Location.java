// Stand-in for the SSM simulator library.
package info.frantzen.testing.ssmsimulator.ssm;

import java.util.ArrayList;
import java.util.List;

public class Location {

    final String name;
    private List<Switch> outgoingSwitches = new ArrayList<>();

    public Location(String name) {
        this.name = name;
    }

    public void addOutgoingSwitch(Switch sw) {
        outgoingSwitches.add(sw);
    }

    public String toString() {
        return name + " " + outgoingSwitches;
    }
}
