// Stand-in for the SSM simulator library.
package info.frantzen.testing.ssmsimulator.ssm;

public class Port {

    private String name;

    public Port(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
