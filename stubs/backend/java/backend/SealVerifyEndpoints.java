/*
 * Stand-in for the seal verification server's two endpoints, in step with the stand-in card reader
 * cn.telvotec.seal.device.SealDevice, whose card key and seal it knows as a real server knows its cards.
 * POST /PersonalVerify/online/connect/json {card_id, rc} -> {card_id, status_code, token1, rr} and opens
 * a session for the card; POST /PersonalVerify/online/verify/json {card_id} -> for that session,
 * {card_id, status_code, result, seal_plain_data, pic_black_white} SM4-GCM-encrypted under the key the
 * card's Token2 gives (12-byte nonce first), Base64, URL-encoded. A verify without a session gets 403.
 */
package backend;

import cn.telvotec.seal.device.SealDevice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.modes.GCMModeCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

public class SealVerifyEndpoints {

    /** For tries (reset() restores them): the status_code connect answers for a valid request. */
    public static volatile String connectStatus = "00";
    /** For tries: the status_code and result verify answers. */
    public static volatile String verifyStatus = "00";
    public static volatile String verifyResult = "0";
    /** For tries: a card_id both endpoints answer instead of the one asked for (null = the one asked for). */
    public static volatile String answerCardId = null;
    /** For tries: a body verify answers instead of the encrypted one (null = the encrypted one). */
    public static volatile String verifyBody = null;

    /** card_id -> {token1, rr, rc} of the connect that verify has not used yet. */
    private static final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(HttpServer server) {
        server.createContext("/PersonalVerify/online/connect/json", SealVerifyEndpoints::connect);
        server.createContext("/PersonalVerify/online/verify/json", SealVerifyEndpoints::verify);
    }

    public static void reset() {
        connectStatus = "00";
        verifyStatus = "00";
        verifyResult = "0";
        answerCardId = null;
        verifyBody = null;
        sessions.clear();
    }

    private static void connect(HttpExchange exchange) throws IOException {
        JsonObject request = readJson(exchange);
        String cardId = string(request, "card_id");
        String rc = string(request, "rc");
        // 01: card_id empty or not 16 long; 02: the card's random (rc) empty or not 32 hex digits.
        String status = cardId.length() != 16 ? "01" : rc.length() != 32 ? "02" : connectStatus;
        JsonObject answer = new JsonObject();
        answer.addProperty("card_id", answerCardId != null ? answerCardId : cardId);
        answer.addProperty("status_code", status);
        if ("00".equals(status)) {
            String token1 = randomHex();
            String rr = randomHex();
            sessions.put(cardId, new String[] {token1, rr, rc});
            answer.addProperty("token1", token1);
            answer.addProperty("rr", rr);
        }
        send(exchange, 200, answer.toString());
    }

    private static void verify(HttpExchange exchange) throws IOException {
        String cardId = string(readJson(exchange), "card_id");
        String[] session = sessions.remove(cardId);
        if (session == null) {
            send(exchange, 403, "");
            return;
        }
        JsonObject plain = new JsonObject();
        plain.addProperty("card_id", answerCardId != null ? answerCardId : cardId);
        plain.addProperty("status_code", verifyStatus);
        plain.addProperty("result", verifyResult);
        plain.addProperty("seal_plain_data", SealDevice.SEAL_ID);
        plain.addProperty("pic_black_white", Base64.getEncoder().encodeToString(sealImage()));
        byte[] key = Hex.decode(SealDevice.token2(SealDevice.CARD_KEY, session[0], session[1], session[2]));
        String encrypted = Base64.getEncoder().encodeToString(encrypt(key, plain.toString()));
        send(exchange, 200, verifyBody != null ? verifyBody : URLEncoder.encode(encrypted, "UTF-8"));
    }

    /** 12-byte nonce, then SM4-GCM ciphertext with its 16-byte tag. */
    private static byte[] encrypt(byte[] key, String text) {
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        byte[] nonce = new byte[12];
        RANDOM.nextBytes(nonce);
        GCMModeCipher cipher = GCMBlockCipher.newInstance(new SM4Engine());
        cipher.init(true, new AEADParameters(new KeyParameter(key), 128, nonce));
        byte[] out = new byte[nonce.length + cipher.getOutputSize(in.length)];
        System.arraycopy(nonce, 0, out, 0, nonce.length);
        int n = cipher.processBytes(in, 0, in.length, out, nonce.length);
        try {
            cipher.doFinal(out, nonce.length + n);
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** The seal's black-and-white image: a ring around a five-pointed star, as PNG. */
    private static byte[] sealImage() throws IOException {
        int size = 160;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(8));
        g.drawOval(8, 8, size - 16, size - 16);
        int[] xs = new int[10];
        int[] ys = new int[10];
        for (int i = 0; i < 10; i++) {
            double r = i % 2 == 0 ? 40 : 16;
            double a = Math.PI * i / 5 - Math.PI / 2;
            xs[i] = (int) Math.round(size / 2 + r * Math.cos(a));
            ys[i] = (int) Math.round(size / 2 + r * Math.sin(a));
        }
        g.fillPolygon(xs, ys, 10);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String randomHex() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return Hex.toHexString(bytes).toUpperCase();
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement json = new JsonParser().parse(in);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
