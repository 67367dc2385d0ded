// Part of the stand-in server (the app's backend can't be had): the account desk, for the settings hub and the store messages.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server's desk for the settings hub and the store messages (state and endpoints).
 */
public class AccountDesk {

    /** A message to a store's staff; readBy holds the staff ids that have read it. */
    private record Message(String id, String storeId, String title, String content, long sendTime, Set<String> readBy) {}

    private final PosServer server;
    private final Map<String, Boolean> authority = new HashMap<>();   // staff id -> settings authority
    private final Map<String, Boolean> pospalOrders = new HashMap<>(); // store id -> Pospal orders enabled
    private final List<Message> messages = new ArrayList<>();          // oldest first
    private int messageCounter;

    AccountDesk(PosServer server) {
        this.server = server;
        seed();
        routes();
    }

    private void seed() {
        authority.put("U001", true);
        authority.put("U002", true);
        pospalOrders.put("101", true);
        pospalOrders.put("102", false);
        long hour = 3_600_000L, now = System.currentTimeMillis();
        addMessage("101", "Stocktaking on Friday", "Please finish the stocktaking before closing on Friday.", now - 48 * hour, "U001", "U002");
        addMessage("101", "New price list", "The new price list applies from Monday.", now - 24 * hour, "U001");
        addMessage("101", "Holiday opening hours", "The store opens at 10:00 on public holidays.", now - 2 * hour);
        addMessage("102", "Welcome", "Welcome to the Riverside Store team.", now - 72 * hour);
        addMessage("102", "Delivery delayed", "Tomorrow's delivery arrives in the afternoon.", now - 3 * hour);
    }

    private void routes() {
        server.route("GET users/app/user/setting/authority", r -> {
            if (!hasAuthority(server.session(r).staffId())) throw new ServerState.Failure("403", "no settings authority");
            return null;
        });
        server.route("GET order/pos/order-pospal/config", r -> {
            if (!pospalOrdersEnabled(server.session(r).storeId())) throw new ServerState.Failure("400", "Pospal orders are not enabled");
            return Map.of("enabled", true);
        });
        server.route("GET users/app/message/unread/count", r -> {
            ServerState.Session s = server.session(r);
            return Map.of("un_read_msg_count", unreadCount(s.staffId(), s.storeId()));
        });
        server.route("GET users/app/message/list", r -> messageList(server.session(r)));
        server.route("GET users/app/message/detail", r -> {
            ServerState.Session s = server.session(r);
            return toMap(message(s, r.get("msg_id")), s.staffId());
        });
        server.route("POST users/app/message/read", r -> {
            ServerState.Session s = server.session(r);
            markRead(message(s, r.get("msg_id")), s.staffId());
            return null;
        });
    }

    /** Gives or takes a staff member's settings authority (the dashboard tile needs it). */
    public synchronized void setAuthority(String staffId, boolean has) { authority.put(staffId, has); }

    /** Enables or disables Pospal orders for a store. */
    public synchronized void setPospalOrders(String storeId, boolean enabled) { pospalOrders.put(storeId, enabled); }

    /** Posts a new, unread message to a store's staff; returns its id. */
    public synchronized String postMessage(String storeId, String title, String content) {
        return addMessage(storeId, title, content, System.currentTimeMillis());
    }

    /** How many of a store's messages a staff member has not read. */
    public synchronized int unreadCount(String staffId, String storeId) {
        int n = 0;
        for (Message m : messages) if (m.storeId().equals(storeId) && !m.readBy().contains(staffId)) n++;
        return n;
    }

    /** Whether a staff member has read a message. */
    public synchronized boolean isRead(String msgId, String staffId) {
        for (Message m : messages) if (m.id().equals(msgId)) return m.readBy().contains(staffId);
        return false;
    }

    /** Whether a staff member has the settings authority (the dashboard needs it too). */
    synchronized boolean hasAuthority(String staffId) { return authority.getOrDefault(staffId, false); }

    private synchronized boolean pospalOrdersEnabled(String storeId) { return pospalOrders.getOrDefault(storeId, false); }

    private synchronized String addMessage(String storeId, String title, String content, long sendTime, String... readBy) {
        Message m = new Message("M" + (++messageCounter), storeId, title, content, sendTime, new HashSet<>(List.of(readBy)));
        messages.add(m);
        return m.id();
    }

    private synchronized List<Map<String, Object>> messageList(ServerState.Session s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--)
            if (messages.get(i).storeId().equals(s.storeId())) list.add(toMap(messages.get(i), s.staffId()));
        return list;
    }

    private synchronized Message message(ServerState.Session s, String msgId) {
        for (Message m : messages) if (m.id().equals(msgId) && m.storeId().equals(s.storeId())) return m;
        throw new ServerState.Failure("404", "no such message: " + msgId);
    }

    private synchronized void markRead(Message m, String staffId) { m.readBy().add(staffId); }

    private synchronized Map<String, Object> toMap(Message m, String staffId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("msg_id", m.id());
        map.put("title", m.title());
        map.put("content", m.content());
        map.put("send_time", m.sendTime());
        map.put("is_read", m.readBy().contains(staffId));
        return map;
    }
}
