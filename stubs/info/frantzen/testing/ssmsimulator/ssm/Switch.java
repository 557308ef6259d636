// Stand-in for the SSM simulator library.
package info.frantzen.testing.ssmsimulator.ssm;

public class Switch {

    private Message message;
    private String restriction;
    private String update;
    private Location target;

    public Switch(Message message, String restriction, String update) {
        this.message = message;
        this.restriction = restriction;
        this.update = update;
    }

    public void setTarget(Location target) {
        this.target = target;
    }

    public String toString() {
        return message + " [" + restriction + "] {" + update + "} -> " + target.name;
    }
}
