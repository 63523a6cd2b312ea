/*
 * Builds a map from attribute names to LazyBase entries that describe the device, the app, its
 * signing keys, location and a background GeocodeTask, and saves which keys are enabled.
 * initialize creates the map only once: it registers the device attributes first, then the app
 * attributes, then runs restoreState. restoreState switches persistent attributes on or off by
 * whether they appear in the stored key set. storeKeySet writes that set together with a timestamp
 * in one transaction. startConnection starts a GeocodeTask and records startTime, and
 * awaitConnection polls that task against a deadline. The connection attributes read the task
 * through method references, so they always report whichever task is current.
 */
package com.ixlevan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.api.exception.PersistentStorageException;

import app.errors2.IntegrityException;
import strings.StringDecoder;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DeviceAttributeStore {
    public final Context context;
    public final PersistentStore persistentStore;
    public final FetchFactory factory;
    public ConnectionState state;

    /**
     * Set in initialize. isDebuggable reads its context, so that attribute can only be evaluated
     * after initialize has run.
     */
    public AppContextHolder appContext;
    /**
     * Stays null until startConnection accepts a request, and is replaced on each accepted start.
     * The status, message and country-code getters return null while it is null.
     */
    public GeocodeTask connection;
    public EmptyHolder tracker;
    /**
     * Holds LazyBase values keyed by attribute name. It is null until initialize runs, which is
     * why disableAttributes and applyEnabledKeys check for null first. clearStoredValues replaces
     * it with an empty map.
     */
    public HashMap attributes;
    /**
     * Set by startConnection. awaitConnection counts its deadline from this time, not from the
     * moment it is itself called.
     */
    public long startTime;
    /**
     * The enabled-flag attribute reads this each time it is evaluated. A null value gives that
     * attribute a null value.
     */
    public Boolean loggingEnabled;
    /**
     * Guarded by this object's monitor through the synchronized getter and setter. startConnection
     * passes the current value to each new task.
     */
    public LocationFix locationSnapshot;

    public DeviceAttributeStore(Context context, PersistentStore persistentStore) {
        this.context = context;
        this.persistentStore = persistentStore;
        factory = new FetchFactory();
    }

    /**
     * Turns DeviceFlags.getFlag into "true" or "false". Both an exception and a null flag give
     * null, so a caller cannot tell a failure from an absent flag.
     */
    public static String getFlagString(Context context) {
        Boolean value = null;
        try {
            value = DeviceFlags.getFlag(context);
        } catch (Exception ignored) {
        }

        if (value != null) {
            return Boolean.toString(value);
        } else {
            return null;
        }
    }

    /**
     * A null or stale snapshot gives null here, and that makes all four location attributes
     * evaluate to null.
     */
    public final synchronized Location getLocation() {
        LocationFix snapshot = locationSnapshot;
        return snapshot != null && !snapshot.stale ? snapshot.location : null;
    }

    /**
     * Returns null when there is no task or the task has no country code yet.
     */
    public final String getConnectionToken() {
        return connection != null && connection.countryCode() != null ? connection.countryCode()
                : null;
    }

    /**
     * Returns the store's own map, so changes made by the caller affect the registered entries
     * directly.
     */
    public final Map getAttributes() {
        return attributes;
    }

    /**
     * Removes every registered attribute and deletes the stored key set and timestamp. The map is
     * left empty rather than null, so a later initialize does not register the attributes again. A
     * storage failure during the removal is ignored.
     */
    public final void clearStoredValues() {
        attributes = new HashMap();
        try {
            persistentStore.runInTransaction(() -> {
                persistentStore.remove(ConfigKeys.TIMESTAMP_KEY);
                persistentStore.remove(ConfigKeys.KEYS_KEY);
            });
        } catch (ErrorCodeException ignored) {
        }
    }

    /**
     * The debugger, debuggable, status-flag and Android ID values are computed through LazyValue
     * each time they are evaluated. The package hash and the signature hashes are computed once,
     * here, and stored as fixed StringAttribute values.
     */
    public final void registerAppAttributes(Context context) {
        LazyBase attribute;

        String debuggerAttachedName = ConfigKeys.DEBUGGER_ATTACHED_ATTR;
        attribute = new LazyValue(debuggerAttachedName, this::isDebuggerAttached);
        attributes.put(debuggerAttachedName, attribute);

        String debuggableName = ConfigKeys.DEBUGGABLE_ATTR;
        attribute = new LazyValue(debuggableName, this::isDebuggable);
        attributes.put(debuggableName, attribute);

        String statusFlagName = ConfigKeys.STATUS_FLAG_ATTR;
        attribute = new LazyValue(statusFlagName, this::getStatusFlag);
        attributes.put(statusFlagName, attribute);

        String androidIdName = ConfigKeys.ANDROID_ID_ATTR;
        // The lambda captures the context parameter, so the Android ID is read from that context
        // on every evaluation.
        attribute = new LazyValue(androidIdName, () ->
                Settings.Secure.getString(context.getContentResolver(),
                        StringDecoder.decode(2019)));
        attributes.put(androidIdName, attribute);

        String packageHashName = ConfigKeys.PACKAGE_HASH_ATTR;
        String packageHash;
        try {
            // getBytes uses the platform default charset. The digest is stored as hex text.
            byte[] packageName = context.getPackageName().getBytes();
            packageHash =
                    ByteEncoder.toHex(
                            MessageDigest.getInstance(ConfigKeys.HASH_ALGORITHM)
                                    .digest(packageName));
        } catch (RuntimeException | NoSuchAlgorithmException ex) {
            // The entry is still registered after a failure, but it holds null.
            Logger.getLogger(PackageHashLogger.class.getName()).log(Level.SEVERE, null, ex);
            packageHash = null;
        }
        attribute = new StringAttribute(packageHashName, packageHash);
        attributes.put(packageHashName, attribute);

        String signatureName = ConfigKeys.SIGNATURE_HASH_ATTR;
        // Stays null if any certificate, digest or lookup step throws, so a failure yields no
        // value at all rather than a partial list.
        String signatureValue = null;
        StringBuilder signatures = new StringBuilder();
        try {
            ArrayList<X509Certificate> certs = new ArrayList<>();
            ArrayList<PublicKey> keys = new ArrayList<>();

            PackageManager pm = context.getPackageManager();
            int flags = PackageManager.GET_SIGNATURES;
            String packageName = context.getPackageName();
            Signature[] sigBytes = pm.getPackageInfo(packageName, flags).signatures;
            // Each signature is parsed as a certificate, and its public key is what gets hashed,
            // not the certificate bytes.
            for (Signature sigByte : sigBytes) {
                ByteArrayInputStream certBytes = new ByteArrayInputStream(sigByte.toByteArray());
                X509Certificate cert = (X509Certificate)
                        CertificateFactory.getInstance(
                                StringDecoder.decode(2021))
                                .generateCertificate(certBytes);
                certs.add(cert);
            }

            for (X509Certificate cert : certs) {
                keys.add(cert.getPublicKey());
            }

            for (PublicKey key : keys) {
                byte[] keyBytes = key.getEncoded();
                MessageDigest digest = MessageDigest.getInstance(ConfigKeys.HASH_ALGORITHM);
                keyBytes = digest.digest(keyBytes);

                // The first hash is preceded by decoded string 2023 and each later hash by decoded
                // string 2022. For two keys the value is decode(2023) + hex1 + decode(2022) +
                // hex2.
                if (signatures.length() > 0) {
                    signatures.append(StringDecoder.decode(2022));
                } else {
                    signatures.append(StringDecoder.decode(2023));
                }
                signatures.append(ByteEncoder.toHex(keyBytes));
            }
            signatureValue = signatures.toString();
        } catch (CertificateException | NoSuchAlgorithmException
                | PackageManager.NameNotFoundException | RuntimeException ex) {
            Logger.getLogger(SignatureLogger.class.getName()).log(Level.SEVERE, null, ex);
        }
        attribute = new StringAttribute(signatureName, signatureValue);
        attributes.put(signatureName, attribute);
    }

    /**
     * Blocks the caller and polls every 200 ms. It requires a task created by startConnection for
     * an accepted request. Polling ends at startTime plus the request timeout: for example,
     * startTime 10000 with a timeout of 3000 ends polling at wall time 13000, however late this
     * method is called. Requests rejected by SessionChecks.accepts return at once.
     */
    public final void awaitConnection(SessionRequest request) {
        if (SessionChecks.accepts(request.getSessionMode())) {
            GeocodeTask task = connection;
            long deadline = startTime + request.getTimeoutMillis();
            // Poll until the task reports a final status or the deadline passes.
            while (System.currentTimeMillis() < deadline) {
                ConnectionStatus status = task.result;
                if (status != null) {
                    int code = status.code;
                    // Only codes 5 and 1 end the wait early. Any other code, or no result yet,
                    // keeps polling.
                    if (code == 5 || code == 1) {
                        break;
                    }
                }
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException ex) {
                    // Restores the interrupt flag instead of leaving the loop, so polling
                    // continues until the deadline or a final code.
                    Thread.currentThread().interrupt();
                }
            }
            // Marks the task done and interrupts its worker while holding the task's lock, the
            // same steps startConnection takes when it replaces a task.
            synchronized (task) {
                task.done = true;
                Thread worker = task.worker;
                if (worker != null) {
                    worker.interrupt();
                }
            }
            // When nothing arrived before the deadline, a code-8 status is stored, so
            // getConnectionStatus and getConnectionMessage then report it instead of null.
            if (task.result == null) {
                task.result = new ConnectionStatus(8, StringDecoder.decode(2024));
            }
        }
    }

    public final synchronized void setLocationSnapshot(LocationFix snapshot) {
        locationSnapshot = snapshot;
    }

    public final void storeKeySet(Set keys) {
        try {
            // The time is taken once before the transaction, so the stored timestamp is the time
            // of this call.
            final long currentTime = System.currentTimeMillis();
            persistentStore.runInTransaction(() -> writeKeysAndTime(keys, currentTime));
        } catch (ErrorCodeException ex) {
            // Only a PersistentStorageException also clears the stored values and empties the map.
            // Other ErrorCodeException types are ignored.
            if (ex instanceof PersistentStorageException) {
                clearStoredValues();
            }
        }
    }

    /**
     * Runs inside storeKeySet's transaction, so the keys and the time are written together. It
     * writes straight to the backend cast to ByteStore, and the timestamp is stored as decimal
     * text bytes.
     */
    public final void writeKeysAndTime(Set keys, long currentTime) {
        StringBuilder joined = new StringBuilder();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            joined.append(iterator.next());
            if (iterator.hasNext()) {
                // The separator (decoded string 2025) goes only between elements. For example,
                // {a,b,c} becomes a, sep, b, sep, c, and an empty set stores empty bytes.
                joined.append(StringDecoder.decode(2025));
            }
        }
        ((ByteStore) persistentStore.backend).put(ConfigKeys.KEYS_KEY, joined.toString().getBytes());
        ((ByteStore) persistentStore.backend).put(ConfigKeys.TIMESTAMP_KEY,
                Long.toString(currentTime).getBytes());
    }

    public final void restoreState() throws PersistentStorageException {
        try {
            // With a stored set, only persistent attributes change. Without one, every attribute
            // is disabled.
            if (persistentStore.contains(ConfigKeys.KEYS_KEY)) {
                applyEnabledKeys(persistentStore.getStringSet(ConfigKeys.KEYS_KEY));
            } else {
                disableAttributes();
            }
        } catch (PersistentStorageException ex) {
            // A storage error resets the stored state and is then rethrown to the caller.
            clearStoredValues();
            throw ex;
        } catch (IntegrityException ignored) {
            // An integrity error resets the stored state the same way but is not rethrown.
            clearStoredValues();
        }
    }

    public final String getConnectionStatus() {
        String result = null;
        if (connection != null && connection.result != null) {
            int code = connection.result.code;
            // Code 0 counts as no status and gives null, as does a missing task or result. Any
            // other code is converted to a name by StatusNames.
            if (code != 0) {
                result = StatusNames.toName(code);
            }
        }
        return result;
    }

    /**
     * Disables persistent and non-persistent entries alike. Before initialize the map is null and
     * nothing happens.
     */
    public final void disableAttributes() {
        if (attributes != null) {
            for (String key : (Set<String>) attributes.keySet()) {
                LazyBase attribute = (LazyBase) attributes.get(key);
                attribute.enabled = false;
            }
        }
    }

    public final void registerDeviceAttributes(Context context) {
        LazyBase attribute;

        String contextName = ConfigKeys.APP_CONTEXT_ATTR;
        // Build values are read once, here, and stored as fixed strings. Lambdas and method
        // references are evaluated each time, so the location and connection attributes reflect
        // the snapshot or task current at the time of reading.
        attribute = new ContextAttribute(context, contextName);
        attributes.put(contextName, attribute);

        String manufacturerName = ConfigKeys.MANUFACTURER_ATTR;
        attribute = new StringAttribute(manufacturerName, Build.MANUFACTURER);
        attributes.put(manufacturerName, attribute);

        String modelName = ConfigKeys.MODEL_ATTR;
        attribute = new StringAttribute(modelName, Build.MODEL);
        attributes.put(modelName, attribute);

        String contextValueName = ConfigKeys.CONTEXT_VALUE_ATTR;
        attribute = new LazyValue(contextValueName, () -> ContextValueReader.read(context));
        attributes.put(contextValueName, attribute);

        String fingerprintName = ConfigKeys.FINGERPRINT_ATTR;
        attribute = new StringAttribute(fingerprintName, Build.FINGERPRINT);
        attributes.put(fingerprintName, attribute);

        String rootStatusName = ConfigKeys.ROOT_STATUS_ATTR;
        attribute = new LazyValue(rootStatusName, this::getRootStatus);
        attributes.put(rootStatusName, attribute);

        String configName = ConfigKeys.CONFIG_ATTR;
        attribute = new ConfigAttribute(context, configName);
        attributes.put(configName, attribute);

        String osVersionName = ConfigKeys.OS_VERSION_ATTR;
        attribute = new StringAttribute(osVersionName, Build.VERSION.RELEASE);
        attributes.put(osVersionName, attribute);

        String enabledFlagName = ConfigKeys.ENABLED_FLAG_ATTR;
        // Reads loggingEnabled at evaluation time, not at registration time.
        attribute = new LazyValue(enabledFlagName, () -> {
            String result = null;
            Boolean enabled = loggingEnabled;
            if (enabled != null) {
                result = Boolean.toString(enabled);
            }
            return result;
        });
        attributes.put(enabledFlagName, attribute);

        String placeholderName = ConfigKeys.PLACEHOLDER_ATTR;
        // This lambda always returns null.
        attribute = new LazyValue(placeholderName, () -> null);
        attributes.put(placeholderName, attribute);

        String flagStringName = ConfigKeys.FLAG_STRING_ATTR;
        attribute = new LazyValue(flagStringName, () -> getFlagString(context));
        attributes.put(flagStringName, attribute);

        String connectionStatusName = ConfigKeys.CONNECTION_STATUS_ATTR;
        // Method references let these three attributes see a task started after registration.
        attribute = new ConnectionStatusAttribute(connectionStatusName, this::getConnectionStatus);
        attributes.put(connectionStatusName, attribute);

        String connectionMessageName = ConfigKeys.ERROR_MESSAGE_ATTR;
        attribute = new ErrorMessageAttribute(connectionMessageName, this::getConnectionMessage);
        attributes.put(connectionMessageName, attribute);

        String connectionName = ConfigKeys.COUNTRY_CODE_ATTR;
        attribute = new ConnectionIdAttribute(connectionName, this::getConnectionToken);
        attributes.put(connectionName, attribute);

        String latitudeName = ConfigKeys.LATITUDE_ATTR;
        attribute = new LazyValue(latitudeName, () -> {
            String result = null;
            Location location = getLocation();
            if (location != null) {
                // The number is concatenated with decoded string 2027. Latitude 52.5 gives "52.5"
                // followed by that string.
                result = location.getLatitude() + StringDecoder.decode(2027);
            }
            return result;
        });
        attributes.put(latitudeName, attribute);

        String longitudeName = ConfigKeys.LONGITUDE_ATTR;
        attribute = new LazyValue(longitudeName, () -> {
            String result = null;
            Location location = getLocation();
            if (location != null) {
                result = location.getLongitude() + StringDecoder.decode(2028);
            }
            return result;
        });
        attributes.put(longitudeName, attribute);

        String accuracyName = ConfigKeys.ACCURACY_ATTR;
        attribute = new LazyValue(accuracyName, () -> {
            String result = null;
            Location location = getLocation();
            // Accuracy and altitude also need hasAccuracy or hasAltitude. A fix without them gives
            // null here while latitude and longitude still have values.
            if (location != null && location.hasAccuracy()) {
                result = location.getAccuracy() + StringDecoder.decode(2026);
            }
            return result;
        });
        attributes.put(accuracyName, attribute);

        String altitudeName = ConfigKeys.ALTITUDE_ATTR;
        attribute = new LazyValue(altitudeName, () -> {
            String result = null;
            Location location = getLocation();
            if (location != null && location.hasAltitude()) {
                result = location.getAltitude() + StringDecoder.decode(2020);
            }
            return result;
        });
        attributes.put(altitudeName, attribute);

        String networkAddressName = ConfigKeys.NETWORK_ADDRESS_ATTR;
        attribute = new NetworkAddressAttribute(context, networkAddressName);
        attributes.put(networkAddressName, attribute);

        String keyName = ConfigKeys.KEY_ATTR;
        attribute = new KeyAttribute(keyName);
        attributes.put(keyName, attribute);
    }

    /**
     * A rejected request leaves both startTime and the current task untouched.
     */
    public final void startConnection(SessionRequest request) {
        if (SessionChecks.accepts(request.getSessionMode())) {
            startTime = System.currentTimeMillis();
            // The previous task is stopped under its lock before it is replaced, so the old worker
            // gets both the done flag and the interrupt.
            GeocodeTask previous = connection;
            if (previous != null) {
                // Stop the task that is still running before replacing it.
                synchronized (previous) {
                    previous.done = true;
                    Thread worker = previous.worker;
                    if (worker != null) {
                        worker.interrupt();
                    }
                }
            }
            // The task gets the snapshot as it is right now. A later setLocationSnapshot replaces
            // the field, not the object this task already holds.
            connection =
                    new GeocodeTask(context,
                            locationSnapshot,
                            request.getTimeoutMillis());
        }
    }

    /**
     * Non-persistent attributes keep their current flag. Membership is tested with each
     * attribute's own key field, not its map key. For example, keys {a} with persistent attributes
     * a and b leaves a enabled and b disabled.
     */
    public final void applyEnabledKeys(Set keys) {
        if (attributes != null) {
            HashSet hosted = new HashSet();
            for (String key : (Set<String>) attributes.keySet()) {
                LazyBase attribute = (LazyBase) attributes.get(key);
                if (attribute.isPersistent()) {
                    hosted.add(attribute);
                }
            }

            for (LazyBase hostedAttribute : (HashSet<LazyBase>) hosted) {
                hostedAttribute.enabled = keys.contains(hostedAttribute.key);
            }
        }
    }

    public final String isDebuggable() {
        boolean debuggable;
        // The override property set to PROPERTY_ON_VALUE forces "true". Otherwise the
        // FLAG_DEBUGGABLE bit decides, and any lookup failure counts as "false".
        if (!ConfigKeys.PROPERTY_ON_VALUE.equals(
                PropertyReader.read(ConfigKeys.DEBUGGABLE_OVERRIDE_PROPERTY))) {
            Context appContextValue = appContext.context;
            PackageManager packageManager = appContextValue.getPackageManager();
            debuggable = false;
            try {
                if ((packageManager.getApplicationInfo(appContextValue.getPackageName(), 0).flags
                        & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    debuggable = true;
                }
            } catch (RuntimeException | PackageManager.NameNotFoundException ignored) {
            }
        } else {
            debuggable = true;
        }
        return Boolean.toString(debuggable);
    }

    public final String getRootStatus() {
        boolean rooted;
        if (!ConfigKeys.PROPERTY_ON_VALUE.equals(
                PropertyReader.read(ConfigKeys.ROOT_OVERRIDE_PROPERTY))) {
            String markerProperty = ConfigKeys.ROOT_MARKER_PROPERTY;
            String marker = PropertyReader.read(markerProperty);
            // Any one of the three markers gives "true". The third comparison reads the marker
            // property a second time.
            if (!ConfigKeys.FIRST_ROOT_MARKER.equals(marker)
                    && !ConfigKeys.SECOND_ROOT_MARKER.equals(marker)
                    && !ConfigKeys.THIRD_ROOT_MARKER.equals(PropertyReader.read(markerProperty))) {
                rooted = false;
            } else {
                rooted = true;
            }
        } else {
            rooted = true;
        }
        return Boolean.toString(rooted);
    }

    /**
     * Returns null when there is no task, no result or no message.
     */
    public final String getConnectionMessage() {
        String result = null;
        if (connection != null && connection.result != null) {
            String message = connection.result.message;
            if (message != null) {
                result = message;
            }
        }
        return result;
    }

    public final void initialize() throws PersistentStorageException {
        if (attributes == null) {
            // Runs only while the map is null, that is, before the first successful registration.
            state = ConnectionState.INITIAL;
            appContext = new AppContextHolder(context);
            tracker = new EmptyHolder();
            attributes = new HashMap();
            registerDeviceAttributes(context);
            registerAppAttributes(context);
            // On the first call restoreState runs here and again below. Later calls run it once.
            restoreState();
        }
        restoreState();
    }

    /**
     * Gives "true" only when the status property equals STATUS_READY_VALUE, and "false" for any
     * other value.
     */
    public final String getStatusFlag() {
        return Boolean.toString(ConfigKeys.STATUS_READY_VALUE.equals(
                PropertyReader.read(ConfigKeys.STATUS_PROPERTY)));
    }

    /**
     * Queries the debugger on every evaluation.
     */
    public final String isDebuggerAttached() {
        return Boolean.toString(Debug.isDebuggerConnected());
    }

    /**
     * Returns the stored milliseconds as text. Returns null when the value is absent or a storage
     * or integrity error occurs.
     */
    public final String getStoredTimestamp() {
        try {
            if (persistentStore.contains(ConfigKeys.TIMESTAMP_KEY)) {
                return Long.toString(persistentStore.getLong(ConfigKeys.TIMESTAMP_KEY));
            }
        } catch (PersistentStorageException | IntegrityException ignored) {
        }
        return null;
    }
}
