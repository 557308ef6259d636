/*
 * Static adapters between the parsed inputs and a ServiceStateMachine. The add methods file values
 * under a named part: a collection of types as given, and the values of each map. The other
 * methods turn a WSDL operation into a simulator Operation and a kind string into a direction
 * number or a MessageKind.
 */
package hu.dorrolia.jessi.ssm;

import hu.dorrolia.jessi.wsdl.JOperation;

import info.frantzen.testing.ssmsimulator.ssm.MessageKind;
import info.frantzen.testing.ssmsimulator.ssm.Operation;
import info.frantzen.testing.ssmsimulator.ssm.ServiceStateMachine;

import java.util.Collection;
import java.util.Map;

public class SSMHelper {

    public static void addTypes(ServiceStateMachine ssm, Collection<?> types) {
        ssm.add("types", types);
    }

    /**
     * Only the map's values are added and the keys are dropped, so order follows the map's
     * iteration.
     */
    public static void addInteractionVariables(ServiceStateMachine ssm, Map<String, ?> intvars) {
        ssm.add("interaction variables", intvars.values());
    }

    public static void addOperations(ServiceStateMachine ssm, Map<String, ?> operations) {
        ssm.add("operations", operations.values());
    }

    public static void addMessages(ServiceStateMachine ssm, Map<String, ?> messages) {
        ssm.add("messages", messages.values());
    }

    public static Operation getSSMOperation(JOperation operation) {
        return new Operation(operation.getName());
    }

    /**
     * Any kind other than exactly "input" gives 1, so "output", "fault" and misspellings all count
     * as output.
     */
    public static int getDirection(String kind) {
        return kind.equals("input") ? 0 : 1;
    }

    /**
     * Upper-cases the kind, so "input" gives INPUT; a name that is not an enum constant makes
     * valueOf throw IllegalArgumentException.
     */
    public static MessageKind getMessageKind(String kind) {
        return MessageKind.valueOf(kind.toUpperCase());
    }
}
