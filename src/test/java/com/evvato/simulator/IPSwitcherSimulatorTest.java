package com.evvato.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Runs the simulator as main starts it and drives it through port 201 and its own buttons and
 * sliders. The tests share that one simulator, so they run in name order from a fresh start.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IPSwitcherSimulatorTest {

    /** A line client on port 201, returned once the simulator has it in its connection list. */
    static class Client {
        // Held for the whole run: a collected socket closes and would change the live count.
        static final List<Client> open = new ArrayList<>();
        Socket socket;
        BufferedReader in;
        PrintWriter out;
        String greeting;

        Client() throws Exception {
            int before = IPSwitcherSimulator.connections.size();
            for (int tries = 0; socket == null; tries++) {
                try {
                    socket = new Socket("localhost", 201);
                } catch (ConnectException e) {
                    if (tries > 200) throw e;
                    Thread.sleep(100);
                }
            }
            socket.setSoTimeout(5000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            out = new PrintWriter(socket.getOutputStream(), true);
            greeting = in.readLine();
            waitFor(() -> IPSwitcherSimulator.connections.size() > before);
            open.add(this);
        }

        String ask(String line) throws IOException {
            out.println(line);
            return in.readLine();
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(done.getAsBoolean());
    }

    static void assertLit(int input) {
        for (ButtonMaker button : IPSwitcherSimulator.inputButtons) {
            assertEquals(button.input == input ? button.on : button.off, button.jb.getBackground());
        }
    }

    static String counterText() {
        return IPSwitcherSimulator.connectionCounter.jb.getText();
    }

    @BeforeClass
    public static void startSimulator() {
        Thread main = new Thread(() -> {
            try {
                IPSwitcherSimulator.main(new String[0]);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        main.setDaemon(true);
        main.start();
    }

    @Test
    public void test1Start() throws Exception {
        Client client = new Client();
        assertTrue(IPSwitcherSimulator.aWindow.isShowing());
        assertEquals("INPUT=1", client.greeting);
    }

    @Test
    public void test2InputFromClient() throws Exception {
        Client a = new Client(), b = new Client();
        a.out.println("INPUT3");
        assertEquals("INPUT=3", a.in.readLine());
        assertEquals("INPUT=3", b.in.readLine());
        // a's own thread answers after it has routed, so the buttons are repainted by now.
        assertEquals("INPUT=3", a.ask("INPUT?"));
        assertLit(3);
    }

    @Test
    public void test3InputButton() throws Exception {
        Client a = new Client(), b = new Client();
        SwingUtilities.invokeAndWait(() -> IPSwitcherSimulator.inputButtons.elementAt(5).jb.doClick());
        assertEquals("INPUT=5", a.in.readLine());
        assertEquals("INPUT=5", b.in.readLine());
        assertLit(5);
    }

    @Test
    public void test4GainFromClient() throws Exception {
        Client a = new Client(), b = new Client();
        // The faders start at 50, and no test before this one moves fader 1 or the output fader.
        assertEquals("GAIN1=50", a.ask("GAIN1?"));
        assertEquals("VOLUME1=50", a.ask("VOLUME1?"));
        a.out.println("GAIN2=70");
        assertEquals("GAIN2=70", a.in.readLine());
        assertEquals("GAIN2=70", b.in.readLine());
        assertEquals(70, IPSwitcherSimulator.inputFader.elementAt(2).js.getValue());
        // Neither a missing input nor an out-of-range level gets a reply or a broadcast.
        a.out.println("GAIN9=5");
        a.out.println("GAIN2=150");
        assertEquals("GAIN2=70", a.ask("GAIN2?"));
        assertEquals(70, IPSwitcherSimulator.inputFader.elementAt(2).js.getValue());
    }

    @Test
    public void test5GainFader() throws Exception {
        Client a = new Client();
        SwingUtilities.invokeAndWait(() -> IPSwitcherSimulator.inputFader.elementAt(4).js.setValue(30));
        assertEquals("GAIN4=30", a.in.readLine());
    }

    @Test
    public void test6Volume() throws Exception {
        Client a = new Client(), b = new Client();
        a.out.println("VOLUME1=40");
        assertEquals("VOLUME1=40", a.in.readLine());
        assertEquals("VOLUME1=40", b.in.readLine());
        assertEquals(40, IPSwitcherSimulator.outputVolume.js.getValue());
        assertEquals("VOLUME1=40", b.ask("VOLUME1?"));
        SwingUtilities.invokeAndWait(() -> IPSwitcherSimulator.outputVolume.js.setValue(20));
        assertEquals("VOLUME1=20", a.in.readLine());
    }

    @Test
    public void test7ConnectionCounter() throws Exception {
        int live = IPSwitcherSimulator.connections.size();
        Client a = new Client();
        waitFor(() -> counterText().equals("Active Connections:" + (live + 1)));
        a.out.println("QUIT");
        assertNull(a.in.readLine());
        waitFor(() -> counterText().equals("Active Connections:" + live));
        // A connection reset ends the client thread with an IOException; it is dropped as well.
        Client b = new Client();
        b.socket.setSoLinger(true, 0);
        b.socket.close();
        waitFor(() -> counterText().equals("Active Connections:" + live));
    }
}
