// Part of the stand-in server (the app's backend can't be had): the handover desk, for shift handovers.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's desk for shift handovers (state and endpoints).
 */
public class HandoverDesk {
    private static final long HOUR = 3_600_000L;
    private final PosServer server;
    private final List<Map<String, Object>> records = new ArrayList<>();
    private int counter;

    HandoverDesk(PosServer server) {
        this.server = server;
        long now = System.currentTimeMillis();
        for (int i = 25; i >= 1; i--) {
            add("101", i % 2 == 0 ? "U001" : "U002", now - i * 8 * HOUR - 8 * HOUR, now - i * 8 * HOUR, i, i * 100 + ".50");
        }
        for (int i = 3; i >= 1; i--) {
            add("102", "U002", now - i * 8 * HOUR - 8 * HOUR, now - i * 8 * HOUR, i, i * 50 + ".00");
        }
        server.route("GET users/app/user/shift/history", r -> {
            return PosServer.page(r, records(server.session(r).storeId()));
        });
        server.route("GET users/app/user/shift/details", r -> {
            server.session(r);
            Map<String, Object> record = record(r.get("shift_operation_no"));
            if (record == null) throw new ServerState.Failure("404", "no handover " + r.get("shift_operation_no"));
            return record;
        });
        server.route("POST users/app/user/shift/handover", r -> {
            ServerState.Session session = server.session(r);
            String time = String.valueOf(System.currentTimeMillis());
            long start = Long.parseLong(r.params().getOrDefault("shift_start_time", time));
            long end = Long.parseLong(r.params().getOrDefault("shift_end_time", time));
            // the shift's figures: the paid orders of this store and staff member paid within it
            Map<String, Object> sales = server.order().sales(session.storeId(), session.staffId(), start, end);
            Map<String, Object> record = add(session.storeId(), session.staffId(), start, end,
                    (int) sales.get("order_count"), (String) sales.get("sales_amount"));
            server.state().logout(r.token());
            return record;
        });
    }

    private synchronized Map<String, Object> add(String storeId, String staffId, long start, long end, int orders, String sales) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("shift_operation_no", String.format("SH%04d", ++counter));
        m.put("store_id", storeId);
        m.put("store_name", server.state().storeName(storeId));
        m.put("cashier_id", staffId);
        m.put("cashier_name", server.state().staffName(staffId));
        m.put("shift_start_time", start);
        m.put("shift_end_time", end);
        m.put("order_count", orders);
        m.put("sales_amount", sales);
        records.add(m);
        return new LinkedHashMap<>(m);
    }

    /** A store's handover records, newest first. */
    public synchronized List<Map<String, Object>> records(String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : records) {
            if (m.get("store_id").equals(storeId)) list.add(new LinkedHashMap<>(m));
        }
        list.sort(Comparator.comparing((Map<String, Object> m) -> (Long) m.get("shift_end_time")).reversed());
        return list;
    }

    /** The handover record with this number, or null. */
    public synchronized Map<String, Object> record(String shiftOperationNo) {
        for (Map<String, Object> m : records) {
            if (m.get("shift_operation_no").equals(shiftOperationNo)) return new LinkedHashMap<>(m);
        }
        return null;
    }
}
