// Plain stand-in for the two-channel bench power supply that the app drives over UDP; not compiled into the app.
// Run: java stubs/psu/PsuStandIn.java [port, default 1236] [load in ohms, default 10]
// It listens on 127.0.0.1, keeps each channel's set voltage, current limit and output state and the tracking
// state, answers each datagram as the app reads it, and prints each command it gets.
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class PsuStandIn {

    static float[] voltage = {5, 5};
    static float[] limit = {1, 1};
    static boolean[] on = {false, false};
    static boolean tracking = false;
    static float load = 10;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1236;
        load = args.length > 1 ? Float.parseFloat(args[1]) : load;
        try (DatagramSocket socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("PSU stand-in listening on 127.0.0.1:" + port + ", load " + load + " ohms");
            byte[] buffer = new byte[1000];
            while (true) {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                String command = new String(buffer, 0, request.getLength(), StandardCharsets.US_ASCII);
                System.out.println(command);
                byte[] answer = answer(command).getBytes(StandardCharsets.ISO_8859_1);
                socket.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
            }
        }
    }

    static String answer(String command) {
        if (command.equals("READ_TRACKING_STATE")) return command + state(tracking);
        if (command.startsWith("READ_")) {
            int channel = command.charAt(6) - '1';
            String what = command.substring(8);
            switch (what) {
                case "VOLTAGE": return command + format("%06.3f", on[channel] ? voltage[channel] : 0);
                case "CURRENT": return command + format("%.3f", on[channel] ? Math.min(voltage[channel] / load, limit[channel]) : 0);
                case "SET": return command + format("%06.3f", voltage[channel]);
                case "LIMIT": return command + format("%06.3f", limit[channel]);
                case "STATE": return command + state(on[channel]);
            }
        }
        if (command.startsWith("SET_VOLTAGE_TRACKING_")) tracking = command.endsWith("_ON");
        else if (command.startsWith("SET_")) {
            int channel = command.charAt(5) - '1';
            String what = command.substring(7);
            if (what.startsWith("VOLTAGE")) voltage[channel] = Float.parseFloat(what.substring(7));
            if (what.startsWith("LIMIT")) limit[channel] = Float.parseFloat(what.substring(5));
            if (what.equals("ON") || what.equals("OFF")) on[channel] = what.equals("ON");
        }
        return "OK";
    }

    static String format(String pattern, float value) {
        return String.format(Locale.ROOT, pattern, value);
    }

    static String state(boolean value) {
        return value ? "\u0001" : "\u0000";
    }
}
