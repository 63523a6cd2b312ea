/*
 * Persists byte-array values in SharedPreferences, passing keys and values through a
 * CryptoProvider codec on the way in and out. Writes are staged: setValue requires an open
 * transaction (inTransaction true and a non-null editor), then records the encoded pair in
 * pendingWrites and in the editor. getValue flushes the PreferenceSyncer before reading from the
 * preferences. Each synchronized method locks the instance and then the static LOCK shared by all
 * instances, and failures are converted to PersistentStorageException and rethrown unchecked
 * through sneakyThrow.
 */
package com.ixlevan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.ixlevan.encap.android.client.api.exception.PersistentStorageException;
import app.errors2.CryptoException;
import storage.StorageDirs;
import strings.StringDecoder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class PreferenceStorage implements Marker2 {
  /**
   * Static, so one lock serializes storage work across every PreferenceStorage instance.
   */
  public static final Object LOCK = new Object();
  public volatile boolean inTransaction = false;
  public SharedPreferences.Editor editor = null;
  public final SharedPreferences preferences;
  public final CryptoProvider codec;
  /**
   * Maps encoded key to encoded value for writes staged in the current transaction;
   * pendingRemovals holds encoded keys and loses a key when it is written again.
   */
  public final ConcurrentHashMap pendingWrites = new ConcurrentHashMap();
  public final HashSet pendingRemovals = new HashSet();
  public final File storageFile;
  public final PreferenceSyncer syncer;
  public String alias;

  public PreferenceStorage(Context context, DefaultCryptoProvider codec) {
    String typeMarker = ConfigKeys.PREFS_FILE_NAME;
    this.codec = codec;
    // Mode 0 is Context.MODE_PRIVATE.
    this.preferences = context.getSharedPreferences(typeMarker, 0);
    ApplicationInfo appInfo = context.getApplicationInfo();
    this.storageFile = new File(appInfo.dataDir + StringDecoder.decode(19962) + typeMarker + StringDecoder.decode(19963));
    this.syncer = new PreferenceSyncer(this);
  }

  public PreferenceStorage(Context context, String tag, DefaultCryptoProvider codec2) {
    // Throws if the tag is shorter than nine characters; the full tag is used below
    tag.substring(0, 9);
    String suffix = ConfigKeys.PREFS_FILE_NAME;
    this.codec = codec2;
    // Each tag gets its own subdirectory under StorageDirs.getDir, holding a file-backed
    // DiskSharedPreferences.
    File storageDir = new File(StorageDirs.getDir(context), tag);
    this.storageFile = new File(storageDir, suffix + StringDecoder.decode(19964));
    this.preferences = new DiskSharedPreferences(this.storageFile);
    this.syncer = new PreferenceSyncer(this);
  }

  public static PersistentStorageException toStorageException(Exception cause) {
    // An existing PersistentStorageException is returned as is, so rethrown storage errors are not
    // wrapped twice.
    if (!(cause instanceof PersistentStorageException)) return new PersistentStorageException(cause.getMessage(), cause);
    return (PersistentStorageException) cause;
  }

  public final synchronized void assertNotEditing() {
    Object lock = LOCK;
    synchronized (lock) {
      // Fails if either the transaction flag or an editor is still present; the message includes
      // alias.
      if (!this.inTransaction) {
        if (this.editor == null) return;
      }
      throw sneakyThrow(new PersistentStorageException(ConfigKeys.EDITOR_OPEN_ERROR + StringDecoder.decode(19965) + this.alias));
    }
  }

  public final synchronized void commitWithRetry(SharedPreferences.Editor toCommit) {
    Object lock = LOCK;
    synchronized (lock) {
      int n;
      // Up to three commits are tried; two failures then a success leave n at 2 and nothing is
      // thrown, while three failures leave n at 3.
      for (n = 0; n < 3 && !toCommit.commit(); n++) {
        // Waits briefly between attempts, but never on the main thread
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
          try {
            // sleep keeps both this object's monitor and LOCK held while waiting.
            Thread.sleep(1L);
          } catch (InterruptedException interruptedException) {
            // Restores the interrupt flag; the loop keeps retrying.
            Thread.currentThread().interrupt();
          }
        }
      }
      if (!(n < 3)) throw sneakyThrow(new PersistentStorageException(ConfigKeys.COMMIT_FAILED_PREFIX + 3 + StringDecoder.decode(19966) + ConfigKeys.RETRIES_SUFFIX));
    }
  }

  /**
   * Does not check the transaction itself; with a null editor the NullPointerException is caught
   * below and rethrown as PersistentStorageException.
   */
  public final void writeValue(String key, byte[] value) {
    Object lock = LOCK;
    synchronized (lock) {
      try {
        String encodedKey = this.codec.encodeKey(key);
        String strValue = this.codec.encodeValue(value);
        this.pendingWrites.put(encodedKey, strValue);
        this.pendingRemovals.remove(encodedKey);
        // The stored preferences change only when this editor is committed.
        this.editor.putString(encodedKey, strValue);
      } catch (RuntimeException runtimeException) {
        throw sneakyThrow(PreferenceStorage.toStorageException(runtimeException));
      } catch (CryptoException cryptoException) {
        throw sneakyThrow(PreferenceStorage.toStorageException(cryptoException));
      } catch (UnsupportedEncodingException unsupportedEncodingException) {
        throw sneakyThrow(PreferenceStorage.toStorageException(unsupportedEncodingException));
      }
    }
  }

  public final synchronized byte[] readValue(String key) {
    Object lock = LOCK;
    synchronized (lock) {
      try {
        String encodedKey = this.codec.encodeKey(key);
        // Reads from preferences, not from pendingWrites.
        String value = this.preferences.getString(encodedKey, null);
        if (value == null) {
          // A missing key is an error rather than null; the message carries the unencoded key.
          throw sneakyThrow(new PersistentStorageException(ConfigKeys.KEY_MISSING_PREFIX + key));
        }
        byte[] bytes = this.codec.decodeValue(value);
        return bytes;
      } catch (RuntimeException runtimeException) {
        throw sneakyThrow(PreferenceStorage.toStorageException(runtimeException));
      } catch (CryptoException cryptoException) {
        throw sneakyThrow(PreferenceStorage.toStorageException(cryptoException));
      } catch (UnsupportedEncodingException unsupportedEncodingException) {
        throw sneakyThrow(PreferenceStorage.toStorageException(unsupportedEncodingException));
      }
    }
  }

  public final synchronized void assertEditing() {
    Object lock = LOCK;
    synchronized (lock) {
      if (this.inTransaction) {
        if (this.editor != null) return;
      }
      throw sneakyThrow(new PersistentStorageException(ConfigKeys.EDITOR_NOT_OPEN));
    }
  }

  public final synchronized void setValue(String key, byte[] value) {
    Object object = LOCK;
    synchronized (object) {
      this.assertEditing();
      this.writeValue(key, value);
    }
  }

  public final synchronized byte[] getValue(String key) {
    Object object = LOCK;
    synchronized (object) {
      this.syncer.flush();
      return this.readValue(key);
    }
  }

  public final synchronized void clearAll() {
    Object lock = LOCK;
    synchronized (lock) {
      SharedPreferences.Editor current = this.editor;
      if (current != null) {
        // The editor is cleared and dropped without a commit, so its staged changes are discarded
        // and the stored preferences are untouched here.
        current.clear();
        this.editor = null;
      }
      this.inTransaction = false;
      this.pendingWrites.clear();
      this.pendingRemovals.clear();
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The declared RuntimeException return lets callers write throw sneakyThrow(...); the method
    // never returns normally.
    throw (T) thrown;
  }
}
