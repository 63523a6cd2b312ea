/*
 * Sends a parameter map to a server in encrypted form over HttpURLConnection and returns the
 * decrypted reply text. exchangeEncrypted drives the exchange: it timestamps and encodes the
 * parameters, has the EncapsulationSession encapsulate them, and posts the encoded parts through
 * openConnection2 and writeBody. It then checks the reply's MAC and decrypts it with key bytes
 * sliced from the session's sessionSalt. openConnection2 stores the connection in the shared
 * connection field that writeBody and the response read use, so it must run first, and each
 * exchange replaces it. Failures become IntCodeException values carrying codes from
 * NetworkErrorMapper.
 */
package com.ixlevan;

import android.net.Uri;

import app.errors2.CryptoException;
import app.errors2.IntCodeException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class SecureHttpClient {
    /**
     * Null until openConnection2 first runs; each later call replaces it, and writeBody and the
     * response read use whichever connection it holds.
     */
    public HttpURLConnection connection;
    public final ServerConfig config;
    public final EncapsulationSession cipher;
    public final SSLSocketFactory sslSocketFactory;

    public SecureHttpClient(ServerConfig config, EncapsulationSession cipher, AppSslSocketFactory sslSocketFactory) {
        this.config = config;
        this.cipher = cipher;
        this.sslSocketFactory = sslSocketFactory;
    }

    public final StringBuilder exchangeEncrypted(RequestForm plaintext) {
        try {
            // 1. Add timestamp and serialize plaintext
            ArrayList<String> timestamp = new ArrayList<>();
            timestamp.add(Long.toString(System.currentTimeMillis()));
            // put replaces any list already stored under the timestamp key, so each request
            // carries one current timestamp.
            plaintext.params.put(ConfigKeys.TIMESTAMP_PARAM, timestamp);
            byte[] plaintextBytes = AttributeMap2.encode(plaintext.params).getBytes();

            // 2. Encapsulate
            EncapsulationResult encapsulation;
            try {
                encapsulation = cipher.encapsulate(plaintextBytes);
            } catch (CryptoException | NoSuchAlgorithmException | InvalidKeyException e) {
                // Encapsulation failures map to code 1, the same code that decryption failures get
                // below.
                throw new IntCodeException(e.getMessage(), e, NetworkErrorMapper.mapErrorCode(1), 1);
            }

            // 3. Build encapsulated body
            HashMap encapsulatedFields = new HashMap();
            // Each binary part is text-encoded with ByteEncoder so it fits the same map encoding
            // as the plaintext.
            AttributeMap2.put(encapsulatedFields, ConfigKeys.ENCRYPTED_KEY_PARAM, ByteEncoder.encode(encapsulation.encryptedKey));
            AttributeMap2.put(encapsulatedFields, ConfigKeys.CIPHERTEXT_PARAM, ByteEncoder.encode(encapsulation.ciphertext));
            AttributeMap2.put(encapsulatedFields, ConfigKeys.IV_PARAM, ByteEncoder.encode(encapsulation.iv));
            AttributeMap2.put(encapsulatedFields, ConfigKeys.KEY_ID_PARAM, ByteEncoder.encode(encapsulation.keyId));
            AttributeMap2.put(encapsulatedFields, ConfigKeys.MAC_PARAM, ByteEncoder.encode(encapsulation.mac));
            byte[] requestBody = AttributeMap2.encode(encapsulatedFields).getBytes();

            // 4. Open connection and write request
            openConnection2(strings.StringDecoder.decode(21293));
            writeBody(requestBody);

            // 5. Read encapsulated response
            StringBuilder responseBuilder;
            InputStream inputStream = null;
            try {
                inputStream = ConnectionStreams.openInput(connection);
                responseBuilder = StreamText.readAll(inputStream);
            } catch (IOException e) {
                throw NetworkErrorMapper.fromIOException(e);
            } finally {
                if (inputStream != null) {
                    try { inputStream.close(); } catch (IOException ignored) {}
                }
            }

            // 6. Decrypt
            byte[] decryptedResponse;
            try {
                EncapsulationSession session = cipher;
                // A fixed decoded prefix is inserted ahead of the body so Uri.parse accepts it and
                // its fields can be read through QueryParams; insert also changes responseBuilder
                // itself.
                Uri parsedUrl = Uri.parse(responseBuilder.insert(0, strings.StringDecoder.decode(21294)).toString());

                byte[] encryptedData = ByteEncoder.decode(QueryParams.get(parsedUrl, ConfigKeys.CIPHERTEXT_PARAM));
                byte[] receivedMac = ByteEncoder.decode(QueryParams.get(parsedUrl, ConfigKeys.MAC_PARAM));
                // The variable named key holds the RESPONSE_IV_PARAM field and is passed to
                // aesCbcCrypt after the encryption key.
                byte[] key = ByteEncoder.decode(QueryParams.get(parsedUrl, ConfigKeys.RESPONSE_IV_PARAM));

                // Verify MAC
                byte[] macKey = ByteRanges.copyRange(session.sessionSalt, 48, 80);
                byte[] computedMac = MacComputer.compute(macKey, encryptedData);

                // The MAC is computed over the ciphertext and checked before decryption, so a
                // reply that fails the check is never decrypted and fails with code 0.
                if (!Arrays.equals(computedMac, receivedMac)) {
                    throw new IntCodeException(ConfigKeys.MAC_MISMATCH_MESSAGE, NetworkErrorMapper.mapErrorCode(0), 0);
                }

                // Decrypt
                byte[] encKey = ByteRanges.copyRange(session.sessionSalt, 16, 48);
                decryptedResponse = CryptoService.aesCbcCrypt(false, encryptedData, encKey, key);
            } catch (IntCodeException e) {
                // Rethrown unchanged so the MAC mismatch keeps code 0 instead of being rewrapped
                // with code 1.
                throw e;
            } catch (CryptoException | GeneralSecurityException e) {
                throw new IntCodeException(e.getMessage(), e, NetworkErrorMapper.mapErrorCode(1), 1);
            }

            // 7. Parse decrypted response
            InputStream decryptedStream = new ByteArrayInputStream(decryptedResponse);
            try {
                return StreamText.readAll(decryptedStream);
            } catch (IOException e) {
                throw NetworkErrorMapper.fromIOException(e);
            }
        } catch (Throwable thrown) {
            // Any throwable, including the checked IntCodeException from the helpers, leaves
            // unwrapped through sneakyThrow, even though this method declares no checked
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public final void openConnection2(String path) throws IntCodeException {
        try {
            String host = config.baseUrl.toString();
            // The request URL is the configured base URL, then URL_PATH_PREFIX, then the path
            // argument.
            String fullUrl = StringConcat.concat(host, ConfigKeys.URL_PATH_PREFIX, path);
            URL url = new URL(fullUrl);

            connection = (HttpURLConnection) url.openConnection();
            // The configured socket factory is set only on HTTPS connections; a plain HTTP base
            // URL connects without it.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            // Output is enabled so writeBody can send the body, both timeouts take config.timeout
            // in milliseconds as HttpURLConnection expects, and caching is turned off.
            connection.setDoOutput(true);
            connection.setConnectTimeout(config.timeout);
            connection.setReadTimeout(config.timeout);
            connection.setUseCaches(false);
            connection.setDefaultUseCaches(false);
            connection.setRequestProperty(strings.StringDecoder.decode(21295), strings.StringDecoder.decode(21296));
        } catch (IOException e) {
            throw NetworkErrorMapper.fromIOException(e);
        }
    }

    public final void writeBody(byte[] data) throws IntCodeException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(connection.getOutputStream());
            out.write(data);
            out.flush();
            // On success the stream is already closed here; the close in finally covers the paths
            // where write or flush threw.
            out.close();
        } catch (IOException e) {
            throw NetworkErrorMapper.fromIOException(e);
        } finally {
            if (out != null) {
                try { out.close(); } catch (IOException ignored) {}
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
