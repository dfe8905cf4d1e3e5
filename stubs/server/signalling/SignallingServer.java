/*
 * Replacement for the app's Socket.IO signalling server, which can't be had here; runs on
 * netty-socketio. One event, "message", carries a JSON string with "en":
 * - gender: keeps the client's gender and model;
 * - readytoconnect: the client waits for a partner; two waiting clients are paired and each gets
 *   {en: "readytoconnect", statusCode: 1, isSender: 1 or 0, partnerId: the other's id};
 * - offerCall, iceCandidates, endCall: callData is passed on, as a string, to partnerId.
 * A client that disconnects stops waiting. Run: SignallingServer [host] [port].
 */
package signalling;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SignallingServer {
    private static final String EVENT_MESSAGE = "message";
    private final SocketIOServer server;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Set<UUID> waiting = new LinkedHashSet<>();

    public SignallingServer(String host, int port) {
        Configuration configuration = new Configuration();
        configuration.setHostname(host);
        configuration.setPort(port);
        configuration.getSocketConfig().setReuseAddress(true);
        // netty-socketio sends one noop to release the long poll when a client probes websocket;
        // if that noop rides on an earlier poll, the client's upgrade, and what it sends in the
        // meantime, wait for the next ping, so pings come each second.
        configuration.setPingInterval(1000);
        server = new SocketIOServer(configuration);
        server.addEventListener(EVENT_MESSAGE, String.class, (client, data, ackRequest) -> onMessage(client, data));
        server.addDisconnectListener(client -> {
            synchronized (waiting) {
                waiting.remove(client.getSessionId());
            }
        });
    }

    public static void main(String[] args) {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 4100;
        new SignallingServer(host, port).start();
        System.out.println("Signalling server on http://" + host + ":" + port);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    /**
     * The gender the client last sent (1 male, 0 female), or null.
     */
    public Integer genderOf(String clientId) {
        SocketIOClient client = server.getClient(UUID.fromString(clientId));
        return client == null ? null : client.get("gender");
    }

    public boolean isWaiting(String clientId) {
        synchronized (waiting) {
            return waiting.contains(UUID.fromString(clientId));
        }
    }

    private void onMessage(SocketIOClient client, String data) throws Exception {
        JsonNode message = mapper.readTree(data);
        switch (message.path("en").asText()) {
            case "gender":
                client.set("gender", message.path("gender").asInt());
                client.set("model", message.path("model").asText());
                break;
            case "readytoconnect":
                pair(client);
                break;
            case "offerCall":
            case "iceCandidates":
            case "endCall":
                SocketIOClient partner = findClient(message.path("partnerId").asText());
                if (partner != null)
                    partner.sendEvent(EVENT_MESSAGE, message.path("callData").asText());
                break;
        }
    }

    private SocketIOClient findClient(String id) {
        try {
            return server.getClient(UUID.fromString(id));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void pair(SocketIOClient client) {
        SocketIOClient partner;
        synchronized (waiting) {
            waiting.remove(client.getSessionId());
            Iterator<UUID> iterator = waiting.iterator();
            partner = iterator.hasNext() ? server.getClient(iterator.next()) : null;
            if (partner == null) {
                waiting.add(client.getSessionId());
                return;
            }
            iterator.remove();
        }
        client.sendEvent(EVENT_MESSAGE, paired(1, partner));
        partner.sendEvent(EVENT_MESSAGE, paired(0, client));
    }

    private static Map<String, Object> paired(int isSender, SocketIOClient partner) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("en", "readytoconnect");
        response.put("statusCode", 1);
        response.put("isSender", isSender);
        response.put("partnerId", partner.getSessionId().toString());
        return response;
    }
}
