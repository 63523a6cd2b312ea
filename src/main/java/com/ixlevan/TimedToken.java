/*
 * Holds an owner plus volatile timestamp, encoded string and PayloadHolder fields, where each
 * constructor fills at most one token form and leaves the rest at 0 or null, and volatile makes
 * each field visible across threads but not the three as one unit.
 */
package com.ixlevan;

public final class TimedToken {
	public final OwnerRef owner;
	public volatile long timestamp = 0;
	public volatile String encodedToken = null;
	public volatile PayloadHolder header = null;
	
	public TimedToken(final OwnerRef owner) {
		this.owner = owner;
	}
	
	public TimedToken(final OwnerRef owner, final long timestamp, final String encodedToken) {
		this.owner = owner;
		this.timestamp = timestamp;
		this.encodedToken = encodedToken;
	}
	
	public TimedToken(final OwnerRef owner, final long timestamp, final PayloadHolder token) {
		this.owner = owner;
		this.timestamp = timestamp;
		this.header = token;
	}
	
}
