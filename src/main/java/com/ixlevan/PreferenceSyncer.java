/*
 * Keeps an integrity code over the preferences held by a PreferenceStorage, computed by its
 * HmacCodec over every entry rendered as key followed by value, sorted by key and concatenated.
 * The entry under the derived integrity key is left out of that text, since it holds the code
 * itself. flush recomputes the text from committed preferences and checks it against the stored
 * code, throwing IntegrityException on any mismatch or failure. writeTo recomputes it from
 * committed values overlaid with pending writes minus pending removals, and puts the encoded code
 * into the given editor or removes it when nothing is left. Both methods lock this instance;
 * writeTo also holds PreferenceStorage.LOCK while reading.
 */
package com.ixlevan;

import android.content.SharedPreferences;

import app.errors2.CryptoException;
import app.errors2.IntegrityException;
import com.ixlevan.encap.android.client.api.exception.PersistentStorageException;

import lombok.SneakyThrows;

import java.io.UnsupportedEncodingException;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PreferenceSyncer {
	public final PreferenceStorage preferenceStorage;
	
	public PreferenceSyncer(PreferenceStorage storage)
	{
		preferenceStorage = storage;
	}
	
	@SneakyThrows
	public final synchronized void flush() {
	    String givenHmacString;
	    byte[] givenHmac;
	    try {
            // A missing stored code leaves givenHmac as an empty array; a value that fails to
            // decode becomes IntegrityException carrying the decoder's message.
            givenHmacString = preferenceStorage.preferences.getString(preferenceStorage.codec.deriveKey(ConfigKeys.integrityKey), null);
            givenHmac = new byte[0];
            if (givenHmacString != null) {
                givenHmac = preferenceStorage.codec.decode(givenHmacString);
            }
        } catch (CryptoException | UnsupportedEncodingException e) {
            throw new IntegrityException(e.getMessage(), e);
        }
	    try {
	    
    		StringBuilder toCalcHmac = new StringBuilder();
    		// Reads committed preferences only, so pending edits do not affect the check.
    		String [] entries = snapshotEntries();
    		String hmacKey = preferenceStorage.codec.deriveKey(ConfigKeys.integrityKey);
    		// every entry except the stored integrity value itself
    		for (int i = 0; i < entries.length; i++) {
    			// Entries are key-plus-value text, so this skips the stored code's own entry and
    			// any other whose text begins with the derived key.
    			if(!entries[i].startsWith(hmacKey))
    				toCalcHmac.append(entries[i]);
    		}

    		// No entries and no stored code counts as valid; entries without a stored code still
    		// reach verify with the empty array.
    		if( toCalcHmac.toString().isEmpty() && givenHmacString == null )
    		    return;
            if( !((HmacCodec) preferenceStorage.codec).verify(toCalcHmac.toString().getBytes(), givenHmac) )
                   throw new IntegrityException(ConfigKeys.integrityError);
        } catch (CryptoException | PersistentStorageException | UnsupportedEncodingException e) {
            throw new IntegrityException(ConfigKeys.integrityError, e);
        }
	}
	@SneakyThrows
	public final synchronized void writeTo(SharedPreferences.Editor edit) {
        
	        try {
	        	synchronized (PreferenceStorage.LOCK) {
	        		StringBuilder toCalcHmac = new StringBuilder();
					String [] entries = collectEntries();
					String hmacKey = preferenceStorage.codec.deriveKey(ConfigKeys.integrityKey);
	        		for (int i = 0; i < entries.length; i++) {
	        			if(!entries[i].startsWith(hmacKey))
	        				toCalcHmac.append(entries[i]);
	        		}
	        		
					// The code is computed even for empty text but stored only when there is
					// content; otherwise its key is removed, which matches flush's empty case.
					byte[] hmac = ((HmacCodec) preferenceStorage.codec).encrypt(toCalcHmac.toString().getBytes());
					if ( toCalcHmac.toString().isEmpty() )
						edit.remove(hmacKey);
					else
						edit.putString(hmacKey, preferenceStorage.codec.encode(hmac));
        		}
				
	        } catch (CryptoException | PersistentStorageException | UnsupportedEncodingException e) {
	        	throw new IntegrityException(ConfigKeys.integrityError, e);
	        } catch (RuntimeException e) {
	        	throw new IntegrityException(ConfigKeys.integrityError, e);
	        }
	}
	public final String[] collectEntries() throws PersistentStorageException {
	    try {
	        Map<String, ?> all = preferenceStorage.preferences.getAll();
	        Set<String> keys = new HashSet<String>();
	        keys.addAll(all.keySet());
	        // Pending keys join committed ones before removals are taken out, so a key both
	        // written and removed is dropped.
	        keys.addAll(((AbstractMap) preferenceStorage.pendingWrites).keySet());
	        keys.removeAll(preferenceStorage.pendingRemovals);

	        String[] result = new String[keys.size()];
	        keys.toArray(result);
	        // Sorting makes the text independent of map order: committed {b=2, a=1} always yields
	        // a1 then b2, giving a1b2.
	        Arrays.sort(result);

	        for (int i = 0; i < result.length; i++) {
	            // A pending value overrides the committed one and must be a String; committed
	            // values go through string conversion, so a null value appears as null.
	            if (preferenceStorage.pendingWrites.containsKey(result[i]))
	                result[i] = result[i] + (String) preferenceStorage.pendingWrites.get(result[i]);
	            else
	                result[i] = result[i] + all.get(result[i]);
	        }
	        return result;
	    } catch (RuntimeException e) {
	        preferenceStorage.getClass();
	        // Runtime failures while reading become the exception built by
	        // PreferenceStorage.toStorageException.
	        throw PreferenceStorage.toStorageException(e);
	    }
	}
	/**
	 * Same format as collectEntries, built from committed values alone.
	 */
	public final String[] snapshotEntries() throws PersistentStorageException {
	    try {
	        Map<String, ?> all = preferenceStorage.preferences.getAll();
	        Set<String> keys = all.keySet();
	        String[] result = new String[keys.size()];
	        keys.toArray(result);
	        Arrays.sort(result);

	        for (int i = 0; i < result.length; i++) {
	            result[i] = result[i] + all.get(result[i]);
	        }
	        return result;
	    } catch (RuntimeException e) {
	        preferenceStorage.getClass();
	        throw PreferenceStorage.toStorageException(e);
	    }
	}
}
