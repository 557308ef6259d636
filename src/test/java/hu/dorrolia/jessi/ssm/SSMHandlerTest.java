/*
 * JUnit tests that run SSMHandler.generateSSM on the example shop WSDL and SSM files and compare
 * the text of the result with a full expected string. Altered copies of the same files, written to
 * temporary files, must fail with specific message fragments.
 */
package hu.dorrolia.jessi.ssm;

import static org.junit.Assert.*;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SSMHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call writes a new file in the rule's folder, which is removed after the test, and
     * returns its URL.
     */
    private URL write(String text) throws Exception {
        return Files.writeString(folder.newFile().toPath(), text).toUri().toURL();
    }

    @Test
    public void generatesTheModelOfTheSampleFiles() throws Exception {
        URL wsdl = Path.of("example/shop.wsdl").toUri().toURL();
        URL ssm = Path.of("example/shop.ssm.xml").toUri().toURL();
        // Each message reads kind, name, parameters, then operation@port; the unobservable one has
        // an empty name and a null operation.
        String in = "INPUT OrderRequest[item:Item, quantity:int] order@ShopPort";
        String out = "OUTPUT OrderResponse[receipt:Anonymous1] order@ShopPort";
        String tau = "UNOBSERVABLE [] null@ShopPort";
        // A switch adds its restriction in brackets, its update in braces and its target after the
        // arrow.
        String order = in + " [quantity > 0] {orders := orders + 1; lastItem := item} -> ordered";
        String reply = out + " [] {} -> idle, " + tau + " [] {} -> idle";
        // Parts appear in the order generateSSM first fills them, since the state machine keeps
        // them in a LinkedHashMap.
        assertEquals("WSDL [" + wsdl + "]\nnamespace [http://example.org/shop]"
                + "\nlocation variables [orders:int = 0, lastItem:Item = {name=}]"
                + "\nswitches [" + order + ", " + reply + "]\nlocations [ordered [" + reply + "], idle [" + order + "]]"
                + "\ntypes [int, Item, string, Anonymous1]"
                + "\ninteraction variables [quantity:int, item:Item, receipt:Anonymous1]\nservices [ShopService[ShopPort]]"
                + "\noperations [order]\nmessages [" + tau + ", " + in + ", " + out + "]\ncurrent location [idle]\n",
                SSMHandler.generateSSM(wsdl, ssm, "ShopService", "ShopPort").toString());
        // Replaces every "document" with "rpc" and retypes every part from element to type
        // tns:Item, so parameters come from part names, e.g. parameters:Item.
        String rpc = Files.readString(Path.of("example/shop.wsdl")).replace("document", "rpc").replaceAll("element=\"tns:\\w+\"", "type=\"tns:Item\"");
        assertTrue(SSMHandler.generateSSM(write(rpc), ssm, "ShopService", "ShopPort").toString().contains("[INPUT OrderRequest[parameters:Item] "));
    }

    @Test
    public void refusesFaultyInput() throws Exception {
        String wsdl = Files.readString(Path.of("example/shop.wsdl"));
        String ssm = Files.readString(Path.of("example/shop.ssm.xml"));
        // Each case alters one input and expects a message fragment: non-SOAP binding, unknown
        // kind, undeclared prefix, unknown initial state, no switches, wrong service and missing
        // from.
        assertFails("only in SOAP bindings", wsdl.replace("<soap:binding", "<tns:binding"), ssm);
        assertFails("Kind 'fault' not known", wsdl, ssm.replace("\"output\"", "\"fault\""));
        assertFails("prefix 'xs'", wsdl, ssm.replace("xsd:int", "xs:int"));
        assertFails("initial state busy not found", wsdl, ssm.replace("State=\"idle", "State=\"busy"));
        // The pattern deletes every switch start tag, whether or not it is self-closing.
        assertFails("port has not been initialized", wsdl, ssm.replaceAll("<switch[^>]*>", ""));
        assertFails("made for Shop/ShopPort, not ShopService/ShopPort", wsdl, ssm.replace("\"ShopService\"", "\"Shop\""));
        assertFails("switch lacks the attribute 'from'", wsdl, ssm.replace("from=\"idle\"", ""));
    }

    /**
     * fail throws AssertionError, which catch (Exception) does not catch, so input that is
     * accepted fails the test.
     */
    private void assertFails(String message, String wsdl, String ssm) {
        try {
            SSMHandler.generateSSM(write(wsdl), write(ssm), "ShopService", "ShopPort");
            fail(message);
        } catch (Exception e) {
            // The actual message is passed as the assertion text, so a mismatch shows it.
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }
}
