/*
 * A lazy attribute that holds the device's first non-loopback IPv4 address and a connection-type
 * string. refresh fills both fields and clears the address whenever no type applies. toJson emits
 * the pair as a one-element JSON array, or null unless both fields are set.
 */
package com.ixlevan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public final class NetworkAddressAttribute extends LazyBase {
    public final Context context;
    public String connectionType;
    public String ipAddress;

    public NetworkAddressAttribute(Context context, String key) {
        super(key);
        this.context = context;
    }

    @Override
    public final String toJson() {
        String result = null;
        // refresh clears ipAddress whenever it leaves the type null, so both fields are null or
        // both are set after a refresh.
        if (ipAddress != null && connectionType != null) {
            JSONArray addresses = new JSONArray();
            try {
                JSONObject address = new JSONObject();
                address.put(ConfigKeys.JSON_TYPE_KEY, connectionType);
                address.put(ConfigKeys.JSON_IP_KEY, ipAddress);
                addresses.put(address);
                result = addresses.toString();
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    @Override
    public final void refresh() {
        String address = null;
        try {
            // The first IPv4, non-loopback address in enumeration order wins, and the labeled
            // break stops both loops. A SocketException leaves the address null.
            loop:
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {
                        if (addr instanceof Inet4Address) {
                            address = addr.getHostAddress();
                            break loop;
                        }
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        ipAddress = address;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(StringDecoder.decode(2073));

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        int type
                = activeNetworkInfo != null
                ? activeNetworkInfo.getType()
                : -1;

        // Network kind: 2 for mobile, 3 for wifi, 4 for anything else or no network.
        int kind;
        if (type == 0) {
            kind = 2;
        } else if (type == 1) {
            kind = 3;
        } else {
            kind = 4;
        }

        String dispatchSwitchVal;
        // A DispatchSwitch result of 1 maps to TYPE_CELLULAR and 2 maps to TYPE_WIFI.
        switch (DispatchSwitch.resolve(kind)) {
            case 1:
                dispatchSwitchVal = ConfigKeys.TYPE_CELLULAR;
                break;
            case 2:
                dispatchSwitchVal = ConfigKeys.TYPE_WIFI;
                break;
            default:
                // Any other result discards the address found above, so toJson returns null.
                ipAddress = null;
                dispatchSwitchVal = null;
        }
        connectionType = dispatchSwitchVal;
    }
}
