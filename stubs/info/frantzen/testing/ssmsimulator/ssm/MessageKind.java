// Stand-in for the SSM simulator library.
package info.frantzen.testing.ssmsimulator.ssm;

public enum MessageKind {
    INPUT, OUTPUT, UNOBSERVABLE
}
