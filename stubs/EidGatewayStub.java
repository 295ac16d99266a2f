/*
 * A plain stand-in for the eID gateway and the population (person) database, the two outside
 * servers this library talks to, which can't be had here. It is not the real gateway: it answers
 * the routes the library's services post to, reading each request as the library writes it and
 * computing every reply from that request and a data file of made-up people (the lookups, the HMAC
 * and SHA1withRSA checks, the salt hashes). The real gateway hashes the salts with SM3, which the
 * JDK lacks, so this one uses SHA-256.
 *
 * Plain JDK, no other dependency. Start it from the project's root:
 *     java stubs/EidGatewayStub.java [port] [data file]
 * It listens on 127.0.0.1 only; the port defaults to 8089 and the data file to
 * stubs/people.properties, whose top says its format.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * main loads the data file into PEOPLE, splitting each key at its first dot into a person id and a
 * field name, then hands every path to handle. handle decodes the form body and the URL query
 * flags, sends /persondb to personDb, and for any other path reads the eIDRequest field with
 * parse, answers it with route and encodes the reply with write. It answers 404 when route knows
 * no such path and 500 with the exception text when any step throws. route builds its replies
 * through ok and fail, which set R1 to 1 or 0 and, on failure, put the code in R2. withSalts adds
 * D99 only when the request asks for it.
 */
public class EidGatewayStub {

    /** person id -> field -> value, from the data file */
    static final Map<String, Map<String, String>> PEOPLE = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String dataFile = args.length > 1 ? args[1] : "stubs/people.properties";
        Properties props = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), UTF_8)) {
            props.load(reader);
        }
        for (String key : props.stringPropertyNames()) {
            int dot = key.indexOf('.');
            PEOPLE.computeIfAbsent(key.substring(0, dot), k -> new HashMap<>())
                    .put(key.substring(dot + 1), props.getProperty(key).trim());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", EidGatewayStub::handle);
        server.start();
        System.out.println("stand-in gateway on http://127.0.0.1:" + port + " with " + PEOPLE.size()
                + " people from " + dataFile);
    }

    static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Map<String, String> form = decodeForm(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            Map<String, String> flags = decodeForm(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            if ("/persondb".equals(path)) {
                reply = personDb(form.get("param"));
            } else {
                Map<String, String> res = route(path, parse(form.get("eIDRequest")), flags);
                if (res == null) {
                    status = 404;
                    reply = "no such route: " + path;
                } else {
                    reply = write(res);
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = e.toString();
        }
        System.out.println(exchange.getRequestURI() + " -> " + status + " " + reply);
        byte[] bytes = reply.getBytes(UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static Map<String, String> route(String path, Map<String, String> req, Map<String, String> flags)
            throws Exception {
        Map<String, String> p;
        switch (path) {
            case "/face/compare":
                p = find("carrier", req.get("I1"));
                if (p == null) return fail("01");
                return Arrays.equals(base64(req.get("D1")), base64(p.get("photo"))) ? ok() : fail("102");
            case "/face/compareZip":
                p = find("carrier", req.get("I1"));
                if (p == null) return fail("01");
                byte[] hashZip = base64(req.get("D1"));
                if (hashZip == null) return fail("103");
                return Arrays.equals(hashZip, MessageDigest.getInstance("SHA-256").digest(base64(p.get("photo"))))
                        ? ok() : fail("102");
            case "/hmac/validate":
                p = find("carrier", req.get("I1"));
                if (p == null) return fail("01");
                if ("suspended".equals(p.get("carrierState"))) return fail("02");
                String macName = "SHA-1".equals(req.get("D3")) ? "HmacSHA1"
                        : "SHA-256".equals(req.get("D3")) ? "HmacSHA256" : null;
                if (macName == null) return fail("103");
                Mac mac = Mac.getInstance(macName);
                mac.init(new SecretKeySpec(base64(p.get("hmacKey")), macName));
                byte[] expected = mac.doFinal(req.getOrDefault("D1", "").getBytes(UTF_8));
                if (!Base64.getEncoder().encodeToString(expected).equals(req.get("D2"))) return fail("102");
                Map<String, String> hmacRes = ok();
                hmacRes.put("D11", URLEncoder.encode(p.get("name"), "GBK"));
                hmacRes.put("D12", p.get("idnum"));
                hmacRes.put("D13", p.get("orgCode"));
                hmacRes.put("D14", p.get("carrierNumber"));
                hmacRes.put("D15", p.get("eidcode"));
                hmacRes.put("D16", p.get("phone"));
                hmacRes.put("D17", p.get("idtype"));
                return withSalts(hmacRes, p, req);
            case "/pki/verifySign":
                p = findByCert(req);
                if (p == null) return fail("01");
                if ("suspended".equals(p.get("certState")) && !"1".equals(req.get("D6"))) return fail("02");
                if (empty(req.get("D4")) || empty(req.get("D5"))) return fail("98");
                if (!"1".equals(req.get("D3"))) return fail("05");
                if (!verifyRsa(p.get("publicKey"), req.get("D4"), req.get("D5"))) return fail("06");
                Map<String, String> pkiRes = ok();
                if ("1".equals(flags.get("D11"))) pkiRes.put("D11", URLEncoder.encode(p.get("name"), "GBK"));
                if ("1".equals(flags.get("D12"))) pkiRes.put("D12", p.get("idnum"));
                if ("1".equals(flags.get("D13"))) pkiRes.put("D13", p.get("idtype"));
                if ("1".equals(flags.get("D14"))) pkiRes.put("D14", p.get("publicKey"));
                if ("1".equals(flags.get("D15"))) pkiRes.put("D15", p.get("eidcode"));
                if ("1".equals(flags.get("D16"))) pkiRes.put("D16", p.get("carrierNumber"));
                return withSalts(pkiRes, p, req);
            case "/query/eidcodeForApp":
            case "/query/eidcodeNew":
                if (empty(req.get("D1")) || empty(req.get("D3"))) return fail("98");
                p = findNamed(req.get("D1"), req.get("D3"));
                if (p == null) return fail("100");
                return ok("D6", p.get("eidcode"), "D11", p.get("eidcodeType"));
            case "/query/eidcodeForCloud":
                String[] card = req.getOrDefault("D1", "").split(":", -1);
                if (card.length < 2 || empty(card[0]) || empty(card[1])) return fail("98");
                if (!empty(req.get("D2")) && base64(req.get("D2")) == null) return fail("108");
                p = findNamed(card[0], card[1]);
                if (p == null) return fail("100");
                return ok("D1", p.get("eidcode"), "D11", p.get("eidcodeType"));
            case "/query/eidcode4":
                if (empty(req.get("D1")) || empty(req.get("D2"))) return fail("98");
                return findNamed(req.get("D2"), req.get("D1")) == null ? fail("101") : ok();
            case "/query/carrier":
                if (empty(req.get("D1"))) return fail("98");
                p = find("eidcode", req.get("D1"));
                if (p == null) return fail("100");
                if (empty(p.get("carrier"))) return fail("102");
                return ok("D1", "[{" + json("D2", p.get("carrierType")) + "," + json("D3", p.get("carrier")) + "}]");
            case "/query/cloudPersonInfo":
                if (empty(req.get("D1"))) return fail("98");
                p = find("eidcode", req.get("D1"));
                if (p == null) return fail("100");
                List<String> record = new ArrayList<>();
                for (String field : new String[]{"name", "idnum", "address", "beginTime", "endTime", "issueOrg",
                        "birth", "nation", "gender"}) {
                    record.add(p.getOrDefault(field, ""));
                }
                return ok("D10", p.get("idtype"), "D11", String.join(":", record), "D12", p.get("photo"));
            case "/query/personInfo":
            case "/query/personInfoTmp":
                if (empty(req.get("D1"))) return fail("98");
                p = find("eidcode", req.get("D1"));
                if (p == null) return fail("100");
                return ok("D11", p.get("name"), "D12", p.get("idnum"), "D13", p.get("idtype"));
            case "/query/eidcode":
                if (empty(req.get("D1")) || empty(req.get("D3"))) return fail("98");
                p = find("idnum", req.get("D3"));
                if (p == null) return fail("100");
                if (!p.get("name").equals(req.get("D1"))) return fail("101");
                Map<String, String> codeRes = ok("D6", p.get("eidcode"), "D11", p.get("eidcodeType"));
                if ("1".equals(req.get("D4"))) {
                    String bound = empty(p.get("carrier")) ? "0" : "1";
                    codeRes.put("D12", bound);
                    codeRes.put("D13", p.get("state"));
                    codeRes.put("D14", bound);
                    codeRes.put("D15", p.get("phone"));
                }
                return codeRes;
            case "/query/personExisted":
                if (empty(req.get("D1"))) return fail("98");
                return ok("D1", find("idnum", req.get("D1")) == null ? "0" : "1");
            case "/query/home":
                if (!empty(req.get("I1"))) {
                    p = find("carrier", req.get("I1"));
                    if (p == null) return fail("01");
                } else if (!empty(req.get("D1")) || !empty(req.get("D2"))) {
                    p = findByCert(req);
                    if (p == null) return fail("101");
                } else if (!empty(req.get("D3"))) {
                    p = find("phone", req.get("D3"));
                    if (p == null) return fail("107");
                } else if (!empty(req.get("D4"))) {
                    p = find("cardNum", req.get("D4"));
                    if (p == null) return fail("109");
                } else if (!empty(req.get("D5"))) {
                    p = null;
                    for (Map<String, String> person : PEOPLE.values()) {
                        if (!empty(person.get("phone")) && sha256Hex(person.get("phone")).equals(req.get("D5"))) {
                            p = person;
                        }
                    }
                    if (p == null) return fail("107");
                } else {
                    return fail("98");
                }
                Map<String, String> homeRes = ok("D16", p.get("carrier"), "D17", p.get("carrierType"));
                if ("1".equals(flags.get("D13"))) homeRes.put("D13", p.get("idtype"));
                if ("1".equals(flags.get("D14"))) homeRes.put("D14", p.get("publicKey"));
                if ("1".equals(flags.get("D15"))) homeRes.put("D15", p.get("eidcode"));
                return withSalts(homeRes, p, req);
            default:
                return null;
        }
    }

    /** The person database: param is Base64 of {"SFZH":"..."}; the reply is Base64 JSON too. */
    static String personDb(String param) {
        byte[] query = base64(param);
        Matcher m = Pattern.compile("\"SFZH\"\\s*:\\s*\"([^\"]*)\"").matcher(query == null ? "" : new String(query, UTF_8));
        Map<String, String> p = m.find() ? find("idnum", m.group(1)) : null;
        String json;
        if (p == null) {
            json = "{\"result\":\"01\",\"personInfos\":[]}";
        } else {
            json = "{\"result\":\"00\",\"personInfos\":[{" + json("XM", p.get("name")) + "," + json("SFZH", p.get("idnum"))
                    + "," + json("XB", p.get("gender")) + "," + json("MZ", p.get("nation")) + ","
                    + json("CSRQ", p.get("birth")) + "," + json("ZZXZ", p.get("address")) + ","
                    + json("XP", p.get("photo")) + "}]}";
        }
        return Base64.getEncoder().encodeToString(json.getBytes(UTF_8));
    }

    static Map<String, String> find(String field, String value) {
        for (Map<String, String> person : PEOPLE.values()) {
            if (!empty(value) && value.equals(person.get(field))) {
                return person;
            }
        }
        return null;
    }

    static Map<String, String> findNamed(String name, String idnum) {
        Map<String, String> p = find("idnum", idnum);
        return p != null && p.get("name").equals(name) ? p : null;
    }

    /** By D2, the certificate serial, or by D1, "SERIALNUMBER=<issuer serial>__<issuer>". */
    static Map<String, String> findByCert(Map<String, String> req) {
        Map<String, String> p = find("certSn", req.get("D2"));
        String d1 = req.get("D1");
        if (p == null && d1 != null && d1.startsWith("SERIALNUMBER=") && d1.contains("__")) {
            String issuerSn = d1.substring("SERIALNUMBER=".length(), d1.indexOf("__"));
            p = find("certIssuerSn", issuerSn);
            if (p != null && !d1.substring(d1.indexOf("__") + 2).equals(p.get("certIssuer"))) {
                p = null;
            }
        }
        return p;
    }

    static boolean verifyRsa(String publicKey, String data, String sign) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(base64(publicKey))));
            verifier.update(data.getBytes(UTF_8));
            return verifier.verify(base64(sign));
        } catch (Exception e) {
            return false;
        }
    }

    /** D99, when asked: the salted hashes of name+number, name and number, joined by "_". */
    static Map<String, String> withSalts(Map<String, String> res, Map<String, String> p, Map<String, String> req)
            throws Exception {
        if ("1".equals(req.get("D99"))) {
            String salt = p.getOrDefault("salt", "");
            res.put("D99", sha256Hex(salt + p.get("name") + p.get("idnum")) + "_" + sha256Hex(salt + p.get("name"))
                    + "_" + sha256Hex(salt + p.get("idnum")));
        }
        return res;
    }

    static Map<String, String> ok(String... pairs) {
        Map<String, String> res = new HashMap<>();
        res.put("R1", "1");
        for (int i = 0; i < pairs.length; i += 2) {
            res.put(pairs[i], pairs[i + 1]);
        }
        return res;
    }

    static Map<String, String> fail(String r2) {
        Map<String, String> res = new HashMap<>();
        res.put("R1", "0");
        res.put("R2", r2);
        return res;
    }

    /** Reads the eIDRequest text: "[D]D1=a&D2=b[I]I0=1.3.0", values escaped as below. */
    static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : (text == null ? "" : text).replaceAll("\\[[^\\]]*\\]", "&").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1).replace("#B$", "=").replace("#C$", "&")
                        .replace("#D$", "[").replace("#E$", "]").replace("#A$", "#"));
            }
        }
        return map;
    }

    /** Writes a reply in the same form: keys sorted, grouped under "[X]" by first letter. */
    static String write(Map<String, String> res) {
        StringBuilder text = new StringBuilder();
        String group = "";
        for (Map.Entry<String, String> e : new TreeMap<>(res).entrySet()) {
            if (empty(e.getValue())) {
                continue;
            }
            String letter = e.getKey().substring(0, 1);
            text.append(letter.equals(group) ? "&" : "[" + letter + "]").append(e.getKey()).append("=")
                    .append(e.getValue().replace("#", "#A$").replace("=", "#B$").replace("&", "#C$")
                            .replace("[", "#D$").replace("]", "#E$"));
            group = letter;
        }
        return text.toString();
    }

    static Map<String, String> decodeForm(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : (text == null ? "" : text).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static byte[] base64(String text) {
        try {
            return text == null ? null : Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String sha256Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String json(String key, String value) {
        String v = value == null ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"");
        return "\"" + key + "\":\"" + v + "\"";
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
