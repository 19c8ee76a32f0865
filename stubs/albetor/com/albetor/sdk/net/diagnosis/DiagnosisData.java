// Stand-in for the proxy SDK's DiagnosisData: what a diagnosis found on this device (network state,
// per server: resolved addresses and TCP connect time or error).
package com.albetor.sdk.net.diagnosis;

import com.albetor.sdk.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DiagnosisData {
    private boolean connected;
    private String networkType = "none";
    private String networkName = "";
    private final List<JSONObject> servers = new ArrayList<>();
    private int reachable;

    synchronized void checkNetwork(NetworkUtil network) {
        connected = network.isConnected();
        networkType = NetworkUtil.getTypeName(network.getType());
        networkName = network.getName();
    }

    void checkServer(String host, int port) {
        JSONObject server = new JSONObject();
        try {
            server.put("host", host).put("port", port);
            JSONArray addresses = new JSONArray();
            InetAddress[] all = InetAddress.getAllByName(host);
            for (InetAddress address : all) {
                addresses.put(address.getHostAddress());
            }
            server.put("addresses", addresses);
            long begin = System.currentTimeMillis();
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(all[0], port), 5000);
                server.put("connectMs", System.currentTimeMillis() - begin);
                synchronized (this) {
                    reachable++;
                }
            } finally {
                socket.close();
            }
        } catch (Exception e) {
            try {
                server.put("error", e.toString());
            } catch (JSONException ignored) {
                // host and port are set
            }
        }
        synchronized (this) {
            servers.add(server);
        }
    }

    public synchronized String toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("network", new JSONObject().put("connected", connected).put("type", networkType).put("name", networkName));
        o.put("servers", new JSONArray(servers));
        o.put("summary", String.format(Locale.US, "网络诊断: 网络%s(%s), 服务器 %d/%d 可连接",
                connected ? "已连接" : "未连接", networkType, reachable, servers.size()));
        return o.toString();
    }
}
