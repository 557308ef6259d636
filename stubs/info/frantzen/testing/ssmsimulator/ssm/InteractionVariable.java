// Stand-in for the SSM simulator library.
package info.frantzen.testing.ssmsimulator.ssm;

import info.frantzen.testing.ssmsimulator.types.Type;

public class InteractionVariable {

    private String name;
    private Type type;

    public InteractionVariable(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name + ":" + type;
    }
}
