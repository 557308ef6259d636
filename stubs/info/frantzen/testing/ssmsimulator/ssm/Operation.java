// Stand-in for the SSM simulator library.
package info.frantzen.testing.ssmsimulator.ssm;

public class Operation {

    private String name;

    public Operation(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
