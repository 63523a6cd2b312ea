/*
 * Serves the protocol from an in-process HttpServer on an ephemeral loopback port, which url()
 * reads back. Each instance makes a fresh RSA key pair, and every activation code, registration
 * and session lives only in this object's memory.
 */
package authserver;

import com.ixlevan.ConfigKeys;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the authentication server, which can't be had: a small HTTP server on 127.0.0.1 that
 * speaks what SecureHttpClient speaks and keeps real state per device.
 * <p>
 * A request is encapsulated: an 80-byte secret wrapped with the server's RSA key (OAEP), the form
 * encrypted with AES-CBC under the secret's bytes 16-48 (IV: bytes 0-16) and a MAC (HMAC-SHA256 under
 * bytes 48-80) over the ciphertext; the digest of the server's public key names the key. The answer
 * comes back the same way, under a fresh IV, as form fields. Its JSON carries a 4-character prefix.
 * <p>
 * The state: activation codes (added by the caller, each with the methods it offers and the PIN
 * length), registrations made by enrolment (the device's EC public key, the methods its activation
 * offered, which an entry answers with, its methods, the hashes of its text methods, the attempts
 * left before it is locked, whether it is enabled), and open sessions.
 * Every signing step is checked against the device's key; a wrong PIN costs an attempt.
 */
public final class AuthServer {
    public static final String PREFIX = ")]}'";
    public static final int ATTEMPTS = 3;
    public static final List<String> TEXT_METHODS = Arrays.asList("PIN", "PASSWORD", "RECOVERY");

    public final KeyPair keyPair;
    public final HttpServer http;
    public final Map<String, ActivationCode> codes = new ConcurrentHashMap<>();
    public final Map<String, Registration> registrations = new ConcurrentHashMap<>();
    public final Map<String, OpenSession> sessions = new ConcurrentHashMap<>();
    public final SecureRandom random = new SecureRandom();
    /**
     * Set to make the next answer's MAC wrong, as an answer changed on its way would be.
     */
    public volatile boolean corruptNextMac;

    public static final class ActivationCode {
        public final List<String> methods;
        public final int pinLength;

        ActivationCode(List<String> methods, int pinLength) {
            this.methods = methods;
            this.pinLength = pinLength;
        }
    }

    public static final class Registration {
        public final String id;
        public final PublicKey deviceKey;
        public final int pinLength;
        public final List<String> offered;
        public final Set<String> methods = new LinkedHashSet<>();
        public final Map<String, byte[]> secrets = new HashMap<>();
        public int attemptsLeft = ATTEMPTS;
        public boolean locked;
        public boolean enabled = true;

        Registration(String id, PublicKey deviceKey, int pinLength, List<String> offered) {
            this.id = id;
            this.deviceKey = deviceKey;
            this.pinLength = pinLength;
            this.offered = offered;
        }
    }

    public static final class OpenSession {
        public final String id;
        public final String operation;
        public final String registration;
        public final ActivationCode code;

        OpenSession(String id, String operation, String registration, ActivationCode code) {
            this.id = id;
            this.operation = operation;
            this.registration = registration;
            this.code = code;
        }
    }

    /**
     * A failure the server answers with: the error's message key and its message.
     */
    static final class Refusal extends Exception {
        final String key;
        final Integer remaining;

        Refusal(String key, String message, Integer remaining) {
            super(message);
            this.key = key;
            this.remaining = remaining;
        }
    }

    public AuthServer() throws IOException, GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    public AuthServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    public void addActivationCode(String code, int pinLength, String... methods) {
        codes.put(code, new ActivationCode(Arrays.asList(methods), pinLength));
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        try {
            Map<String, String> envelope = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            byte[] secret = unwrap(envelope);
            byte[] ciphertext = decode(envelope.get(ConfigKeys.CIPHERTEXT_PARAM));
            byte[] mac = hmac(Arrays.copyOfRange(secret, 48, 80), ciphertext);
            if (!MessageDigest.isEqual(mac, decode(envelope.get(ConfigKeys.MAC_PARAM)))) {
                throw new GeneralSecurityException("request MAC");
            }
            byte[] plain = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(secret, 16, 48), Arrays.copyOfRange(secret, 0, 16), ciphertext);
            String json = PREFIX + respond(parseForm(new String(plain, StandardCharsets.UTF_8)));
            answer = seal(secret, json.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | RuntimeException e) {
            status = 400;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private byte[] unwrap(Map<String, String> envelope) throws GeneralSecurityException {
        byte[] keyId = MessageDigest.getInstance("SHA-256").digest(keyPair.getPublic().getEncoded());
        if (!MessageDigest.isEqual(keyId, decode(envelope.get(ConfigKeys.KEY_ID_PARAM)))) {
            throw new GeneralSecurityException("unknown server key");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        byte[] secret = cipher.doFinal(decode(envelope.get(ConfigKeys.ENCRYPTED_KEY_PARAM)));
        if (secret.length != 80) {
            throw new GeneralSecurityException("secret length");
        }
        return secret;
    }

    private byte[] seal(byte[] secret, byte[] answer) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        byte[] ciphertext = aes(Cipher.ENCRYPT_MODE, Arrays.copyOfRange(secret, 16, 48), iv, answer);
        byte[] mac = hmac(Arrays.copyOfRange(secret, 48, 80), ciphertext);
        if (corruptNextMac) {
            corruptNextMac = false;
            mac[0] ^= 1;
        }
        return (ConfigKeys.CIPHERTEXT_PARAM + "=" + encode(ciphertext) + "&" + ConfigKeys.MAC_PARAM + "=" + encode(mac)
                + "&" + ConfigKeys.RESPONSE_IV_PARAM + "=" + encode(iv)).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The JSON answer to one request form.
     */
    String respond(Map<String, String> form) {
        String operation = String.valueOf(form.get("op"));
        try {
            synchronized (this) {
                switch (operation) {
                    case "activate":
                        return activate(form);
                    case "enrol":
                        return enrol(form);
                    case "sign":
                    case "sign_key":
                        return sign(form);
                    case "pairing":
                    case "entry":
                    case "authenticate":
                        return openSession(form, operation);
                    case "fetch_session":
                        return closeSession(form);
                    case "load_settings":
                        Registration registration = registered(form);
                        return new JSONObject().put(ConfigKeys.KEY_RESULT_CODE, 0).put(ConfigKeys.KEY_BODY,
                                new JSONObject().put("start", registration.pinLength).put("owner", registration.id)).toString();
                    case "enable":
                        registered(form).enabled = true;
                        return status(null);
                    case "deactivate":
                        registrations.remove(registered(form).id);
                        return status(null);
                    case "remove_method":
                        registered(form).methods.remove(form.get("method"));
                        return status(null);
                    default:
                        throw new Refusal("notParsable", "unknown operation " + operation, null);
                }
            }
        } catch (Refusal refusal) {
            return refuse(operation, refusal);
        } catch (JSONException | GeneralSecurityException e) {
            return refuse(operation, new Refusal("unexpected", e.toString(), null));
        }
    }

    private String refuse(String operation, Refusal refusal) {
        try {
            boolean statusAnswer = Arrays.asList("fetch_session", "enable", "deactivate", "remove_method").contains(operation);
            JSONObject json = new JSONObject()
                    .put(statusAnswer ? ConfigKeys.statusField : ConfigKeys.KEY_RESULT_CODE, 1)
                    .put("error", refusal.key)
                    .put("message", refusal.getMessage());
            if (refusal.remaining != null) {
                json.put("remaining", refusal.remaining.intValue());
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String status(JSONObject result) throws JSONException {
        return new JSONObject().put(ConfigKeys.statusField, 0).put(ConfigKeys.resultField,
                result != null ? result : new JSONObject().put(ConfigKeys.verifiedField, true).put(ConfigKeys.codeField, 0).put(ConfigKeys.sizeField, 0)).toString();
    }

    private String activate(Map<String, String> form) throws Refusal, JSONException {
        ActivationCode code = form.get("password") == null ? null : codes.get(form.get("password"));
        if (code == null) {
            throw new Refusal("incorrectActivationCode", "no such activation code", null);
        }
        OpenSession session = new OpenSession(newId(), "activate", null, code);
        sessions.put(session.id, session);
        return page(session, code.methods, code.pinLength);
    }

    private String openSession(Map<String, String> form, String operation) throws Refusal, JSONException {
        Registration registration = registered(form);
        if (!registration.enabled) {
            throw new Refusal("authenticationRequired", "registration disabled", null);
        }
        OpenSession session = new OpenSession(newId(), operation, registration.id, null);
        sessions.put(session.id, session);
        return page(session, new ArrayList<>(operation.equals("entry") ? registration.offered : registration.methods), registration.pinLength);
    }

    private String page(OpenSession session, List<String> methods, int pinLength) throws JSONException {
        byte[] challenge = new byte[32];
        random.nextBytes(challenge);
        JSONObject body = new JSONObject()
                .put(ConfigKeys.KEY_ID, session.id)
                .put(ConfigKeys.KEY_URL, session.id)
                .put(ConfigKeys.KEY_ITEMS, new JSONArray(methods))
                .put(ConfigKeys.KEY_TAGS, new JSONArray().put(new JSONArray(methods)))
                .put(ConfigKeys.KEY_FIRST_DATA, encode(challenge))
                .put(ConfigKeys.KEY_SECOND_DATA, encode(session.id.getBytes(StandardCharsets.UTF_8)))
                .put(ConfigKeys.KEY_FIRST_COUNT, pinLength)
                .put(ConfigKeys.KEY_SECOND_COUNT, methods.size())
                .put(ConfigKeys.KEY_EXPIRY, 300);
        return new JSONObject().put(ConfigKeys.KEY_RESULT_CODE, 0).put(ConfigKeys.KEY_BODY, body).toString();
    }

    /**
     * Closes the named session, or every open session of the device the name is the registration of.
     */
    private String closeSession(Map<String, String> form) throws Refusal, JSONException {
        String name = form.get("session");
        boolean closed = name != null && sessions.remove(name) != null;
        if (name != null && !closed) {
            closed = sessions.values().removeIf(session -> name.equals(session.registration));
        }
        if (!closed) {
            throw new Refusal("noSession", "no such session", null);
        }
        return status(null);
    }

    private String enrol(Map<String, String> form) throws Refusal, JSONException, GeneralSecurityException {
        OpenSession session = session(form);
        String method = form.get("method");
        Registration registration;
        if (session.registration != null || registrations.containsKey(String.valueOf(form.get("device")))) {
            registration = registered(form);
            checkSignature(registration, form, session);
        } else {
            if (session.code == null || !session.code.methods.contains(method)) {
                throw new Refusal("authMethodNotAllowed", "method not offered: " + method, null);
            }
            PublicKey deviceKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(decode(form.get(ConfigKeys.KEY_PUBLIC))));
            registration = new Registration(newId(), deviceKey, session.code.pinLength, session.code.methods);
            registrations.put(registration.id, registration);
        }
        registration.methods.add(method);
        keepSecret(registration, method, decode(form.get("proof")));
        sessions.remove(session.id);
        return token(registration);
    }

    /**
     * The hash of a text method (PIN, password, recovery code) is kept to check later proofs
     * against; other methods' proofs are made anew each time and are not compared.
     */
    private static void keepSecret(Registration registration, String method, byte[] proof) {
        if (TEXT_METHODS.contains(method) && proof != null && proof.length > 0) {
            registration.secrets.put(method, proof);
        }
    }

    private String sign(Map<String, String> form) throws Refusal, JSONException, GeneralSecurityException {
        OpenSession session = session(form);
        Registration registration = registered(form);
        if (!registration.id.equals(session.registration)) {
            throw new Refusal("invalidSession", "session of another device", null);
        }
        checkSignature(registration, form, session);
        if (registration.locked) {
            throw new Refusal("server.error.locked", "locked", null);
        }
        String method = form.get("method");
        if (!registration.methods.contains(method)) {
            throw new Refusal("authMethodNotAllowed", "method not registered: " + method, null);
        }
        byte[] secret = registration.secrets.get(method);
        if (secret != null && !MessageDigest.isEqual(secret, decode(form.get("proof")))) {
            registration.attemptsLeft--;
            if (registration.attemptsLeft <= 0) {
                registration.locked = true;
                sessions.remove(session.id);
                throw new Refusal("server.error.locked", "locked after wrong attempts", null);
            }
            throw new Refusal("incorrectResponse#remaining", "wrong " + method, registration.attemptsLeft);
        }
        registration.attemptsLeft = ATTEMPTS;
        String added = form.get("added");
        if (added != null) {
            registration.methods.add(added);
            keepSecret(registration, added, decode(form.get("addedProof")));
        }
        sessions.remove(session.id);
        return token(registration);
    }

    private void checkSignature(Registration registration, Map<String, String> form, OpenSession session) throws Refusal, GeneralSecurityException {
        byte[] signature = decode(form.get(ConfigKeys.SIGNATURE));
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(registration.deviceKey);
        verifier.update(session.id.getBytes(StandardCharsets.UTF_8));
        if (signature == null || !verifier.verify(signature)) {
            throw new Refusal("incorrectResponse", "device signature", null);
        }
    }

    private String token(Registration registration) throws JSONException, GeneralSecurityException {
        String token = UUID.randomUUID().toString();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keyPair.getPrivate());
        signer.update(token.getBytes(StandardCharsets.UTF_8));
        JSONObject body = new JSONObject()
                .put("registration", registration.id)
                .put("token", token)
                .put("type", 1)
                .put(ConfigKeys.SIGNATURE, encode(signer.sign()))
                .put("expiry", Long.toString(System.currentTimeMillis() + 3600_000L));
        return new JSONObject().put(ConfigKeys.KEY_RESULT_CODE, 0).put(ConfigKeys.KEY_BODY, body).toString();
    }

    private OpenSession session(Map<String, String> form) throws Refusal {
        OpenSession session = form.get("session") == null ? null : sessions.get(form.get("session"));
        if (session == null) {
            throw new Refusal("noSession", "no such session", null);
        }
        return session;
    }

    private Registration registered(Map<String, String> form) throws Refusal {
        Registration registration = form.get("device") == null ? null : registrations.get(form.get("device"));
        if (registration == null) {
            throw new Refusal("notRegistered", "unknown device", null);
        }
        return registration;
    }

    private String newId() {
        return UUID.randomUUID().toString();
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static byte[] hmac(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    private static String encode(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] decode(String text) {
        return text == null ? null : Base64.getUrlDecoder().decode(text);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
