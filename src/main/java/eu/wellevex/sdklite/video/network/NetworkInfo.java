package eu.wellevex.sdklite.video.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** The device's own network address, reported in the session's user environment. */
public final class NetworkInfo {
    private NetworkInfo() {
    }

    /** The first IPv4 address of an interface that is up and not the loopback, or null. */
    public static String getNetworkAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) continue;
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (SocketException e) {
            // no address
        }
        return null;
    }
}
