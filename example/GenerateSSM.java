/*
 * Converts the two file paths to URLs, passes them with a service and a port name to
 * SSMHandler.generateSSM, and prints the result.
 */
import hu.dorrolia.jessi.ssm.SSMHandler;

import java.nio.file.Path;

public class GenerateSSM {

    public static void main(String[] args) throws Exception {
        System.out.println(SSMHandler.generateSSM(Path.of(args[0]).toUri().toURL(), Path.of(args[1]).toUri().toURL(), args[2], args[3]));
    }
}
