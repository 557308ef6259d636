// Stand-in for the SSM simulator library.
package info.frantzen.testing.ssmsimulator.ssm;

import java.util.ArrayList;
import java.util.List;

public class Message {

    private String name;
    private MessageKind kind;
    private Operation operation;
    private Port port;
    private List<InteractionVariable> parameters;

    public Message(String name, MessageKind kind, Operation operation, Port port, List<InteractionVariable> parameters) {
        this.name = name;
        this.kind = kind;
        this.operation = operation;
        this.port = port;
        this.parameters = parameters;
    }

    public static Message generateUnobservableMessageForPort(Port port) {
        return new Message("", MessageKind.UNOBSERVABLE, null, port, new ArrayList<>());
    }

    public String toString() {
        return kind + " " + name + parameters + " " + operation + "@" + port;
    }
}
