// Stand-in for the SSM simulator library.
package info.frantzen.testing.ssmsimulator.ssm;

import info.frantzen.testing.ssmsimulator.types.Type;

public class LocationVariable extends InteractionVariable {

    private Object initialValue;

    public LocationVariable(String name, Type type, Object initialValue) {
        super(name, type);
        this.initialValue = initialValue;
    }

    public String toString() {
        return super.toString() + " = " + initialValue;
    }
}
