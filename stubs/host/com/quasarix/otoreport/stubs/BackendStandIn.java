package com.quasarix.otoreport.stubs;

import com.quasarix.otoreport.library.CryptoHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Backend stand-in: a small HTTP server on 127.0.0.1 that keeps the account of SignInStandIn and its
 * scheduled transactions in memory and answers the app's list ("jdwl"), save ("1001j") and row
 * action ("1001s") requests in the keys the app reads, with the app's own CryptoHelper.
 * Run: BackendStandIn PORT [MIN_VERSION]; an app older than MIN_VERSION (e.g. 11.44.0) is told to
 * update.
 */
public class BackendStandIn {
    private static final String[] DAYS = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    private static final String[] PERIODS = {"Harian", "Mingguan", "Bulanan"};

    private final CryptoHelper crypto = new CryptoHelper();
    private final HttpServer server;
    private final int[] minVersion;
    private final List<Map<String, String>> rows = new ArrayList<>();
    private int nextId = 1;
    private long saldo = Long.parseLong(SignInStandIn.BALANCE);
    private long poin = Long.parseLong(SignInStandIn.POINTS);

    public BackendStandIn(int port, String minVersion) throws IOException {
        String[] parts = minVersion.split("\\.");
        this.minVersion = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = new BackendStandIn(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "0.0.0");
        System.out.println("backend stand-in on " + backend.url());
    }

    /** The address to give setting.serverUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String answer;
        try {
            answer = answer(form).toString();
        } catch (Exception e) {
            answer = "{\"0001\":\"01\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String encrypt(String text) throws Exception {
        return CryptoHelper.encode(crypto.encrypt(text, ""));
    }

    /** A field encrypted with key; absent or empty gives "". */
    private String field(Map<String, String> form, String name, String key) throws Exception {
        String value = form.get(name);
        return value == null || value.isEmpty() ? "" : new String(crypto.decrypt(value, key), StandardCharsets.UTF_8);
    }

    private JSONObject answer(Map<String, String> form) throws Exception {
        String session;
        try {
            session = field(form, "1001", "");
        } catch (Exception e) {
            session = "";
        }
        // The app treats an answer without saldo and without dialog texts as an expired session.
        if (!session.equals(SignInStandIn.SESSION_KEY)) return new JSONObject().put("0001", "05");
        if (olderThanMinimum(form)) {
            return new JSONObject().put("0001", "03").put("0101", encrypt("Versi Baru"))
                    .put("0102", encrypt("Perbarui aplikasi untuk melanjutkan.")).put("0103", encrypt("Perbarui"));
        }
        String command = String.valueOf(form.get("D0001"));
        if (command.equals("jdwl")) return list(field(form, "0110", ""), field(form, "f001", ""));
        if (!command.equals("1001j") && !command.equals("1001s")) return error("Perintah tidak dikenal");
        String securityKey;
        try {
            securityKey = field(form, "1110", SignInStandIn.DEVICE_KEY);
        } catch (Exception e) {
            securityKey = "";
        }
        if (!securityKey.equals(SignInStandIn.SECURITY_KEY)) {
            return new JSONObject().put("0001", "04").put("0101", encrypt("Sesi Tidak Berlaku"))
                    .put("0102", encrypt("Akun Anda masuk di perangkat lain. Silakan masuk kembali."));
        }
        return command.equals("1001j") ? save(form) : rowAction(field(form, "0101", SignInStandIn.DEVICE_KEY), field(form, "k001", SignInStandIn.DEVICE_KEY));
    }

    private boolean olderThanMinimum(Map<String, String> form) {
        String[] keys = {"V1001", "V1002", "V1003"};
        for (int i = 0; i < 3; i++) {
            int part = Integer.parseInt(form.getOrDefault(keys[i], "0"));
            if (part != minVersion[i]) return part < minVersion[i];
        }
        return false;
    }

    private JSONObject account(String code) throws Exception {
        return new JSONObject().put("0001", code).put("saldo", String.valueOf(saldo)).put("level", SignInStandIn.LEVEL)
                .put("komisi", "0").put("poin", String.valueOf(poin)).put("nama", SignInStandIn.NAME).put("flashnews", "");
    }

    private JSONObject error(String message) throws Exception {
        return account("01").put("0101", encrypt(message));
    }

    private JSONObject done(String title, String text) throws Exception {
        return account("00").put("1001", encrypt(title)).put("0101", encrypt(text));
    }

    private JSONObject list(String offsetText, String filter) throws Exception {
        List<Map<String, String>> found = new ArrayList<>();
        String tujuan = filter.startsWith("tujuan=") ? filter.substring(7) : "";
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).get("tujuan").contains(tujuan)) found.add(rows.get(i));
        }
        int offset = offsetText.isEmpty() ? 0 : Integer.parseInt(offsetText);
        int end = Math.min(found.size(), offset + 20);
        JSONArray page = new JSONArray();
        for (int i = offset; i < end; i++) page.put(new JSONObject(found.get(i)));
        String header = "Jadwal Transaksi: " + found.size() + " data" + (tujuan.isEmpty() ? "" : " untuk " + tujuan);
        return account("00").put("0101", page).put("1001", found.size()).put("0110", Math.max(end, offset)).put("0111", header);
    }

    private Map<String, String> find(String id) {
        for (Map<String, String> row : rows) if (row.get("id").equals(id)) return row;
        return null;
    }

    private JSONObject save(Map<String, String> form) throws Exception {
        String key = SignInStandIn.DEVICE_KEY;
        String action = String.valueOf(form.get("j101"));
        Map<String, String> row = action.equals("E") ? find(field(form, "k001", key)) : new LinkedHashMap<>();
        if (row == null || !(action.equals("B") || action.equals("E"))) return error("Data jadwal tidak ditemukan");
        String kode = field(form, "1101", key), tujuan = field(form, "0101", key), mode = String.valueOf(form.get("3010"));
        String date = field(form, "3110", key), tab = field(form, "3101", key), time = field(form, "3011", key);
        String day = field(form, "3001", key), dayNumber = field(form, "3111", key);
        if (kode.isEmpty() || tujuan.isEmpty() || time.isEmpty() || !(mode.equals("1") && !date.isEmpty() || mode.equals("2") && tab.matches("[123]"))) {
            return error("Data jadwal tidak lengkap");
        }
        Date when = new SimpleDateFormat("d MMM yyyy H:m", Locale.US).parse(date + " " + time);
        String clock = new SimpleDateFormat("HH:mm", Locale.US).format(when);
        if (action.equals("B")) {
            row.put("id", String.valueOf(nextId++));
            row.put("kode_reseller", SignInStandIn.ID);
            row.put("status", "1");
            rows.add(row);
        }
        String qty = field(form, "0100", key);
        row.put("infotujuan", kode + " ke " + tujuan + (qty.isEmpty() ? "" : " x " + qty));
        row.put("jenis", mode);
        row.put("frekuensi", mode.equals("2") ? tab : "");
        row.put("tanggal", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(when));
        row.put("tgl", dayNumber);
        row.put("hari", day);
        if (mode.equals("1")) {
            row.put("jenistxt", "Jadwal Sekali");
            row.put("infowaktu", new SimpleDateFormat("d MMM yyyy", Locale.US).format(when) + " " + clock);
        } else {
            int period = Integer.parseInt(tab);
            row.put("jenistxt", "Jadwal " + PERIODS[period - 1]);
            row.put("infowaktu", "Setiap " + (period == 1 ? "hari" : period == 2 ? DAYS[Integer.parseInt(day) - 1] : "tanggal " + dayNumber) + " " + clock);
        }
        row.put("kodeproduk", kode);
        row.put("tujuan", tujuan);
        row.put("qty", qty);
        row.put("enduser", field(form, "1010", key));
        row.put("namaproduk", kode);
        row.put("namaprovider", "");
        row.put("descnotujuan", field(form, "4001", key));
        row.put("textnoenduser", field(form, "4010", key));
        row.put("textqty", field(form, "4110", key));
        return done("Jadwal Tersimpan", row.get("jenistxt") + " " + row.get("infotujuan") + ", " + row.get("infowaktu"));
    }

    /** "A" sends now (the qty, when numeric, is paid from saldo and earns a point), "D" deletes, "N" details. */
    private JSONObject rowAction(String action, String id) throws Exception {
        Map<String, String> row = find(id);
        if (row == null) return error("Data jadwal tidak ditemukan");
        switch (action) {
            case "A":
                long price = row.get("qty").matches("\\d+") ? Long.parseLong(row.get("qty")) : 0;
                if (price > saldo) return error("Saldo tidak cukup");
                saldo -= price;
                poin++;
                row.put("status", "9");
                return done("Jadwal Dikirim", row.get("infotujuan") + " dikirim sekarang");
            case "D":
                rows.remove(row);
                return done("Jadwal Dihapus", row.get("infotujuan") + " dihapus");
            case "N":
                return done("Rincian Jadwal", row.get("jenistxt") + "\n" + row.get("infotujuan") + "\n" + row.get("infowaktu"));
            default:
                return error("Aksi tidak dikenal");
        }
    }
}
