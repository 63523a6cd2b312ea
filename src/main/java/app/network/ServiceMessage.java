/*
 * Holds a serializable message made of a meta Span, an untyped item list and a token string, with
 * setters, a labelled text form and value equality. describe builds three labels at run time from
 * char arrays and joins them with the field values. equals and hashCode both read all three
 * fields, so messages that are equal also get equal hashes.
 */
package app.network;

import java.io.Serializable;
import java.util.List;

public abstract class ServiceMessage extends BaseModel2 implements Serializable {
  private Span meta;
  private List items;
  private String token;

  public Span getMeta() {
    return meta;
  }

  public String getToken() {
    return token;
  }

  public List getItems() {
    return items;
  }

  // Builds a text form of the items, meta and token, each after its own label
  public String describe() {
    // Each entry is the XOR of a constant or of an entry set earlier, so these statements must
    // keep their order; moving one earlier would make it read a char that is still zero.
    char[] prefix = new char[28];
    prefix[25] = (char) (0x71b0 ^ 0x71d4);
    prefix[16] = (char) (prefix[25] ^ 0x25);
    prefix[23] = (char) (prefix[16] ^ 0x29);
    prefix[6] = (char) (prefix[25] ^ 0x27);
    prefix[1] = (char) (prefix[23] ^ 0xd);
    prefix[11] = (char) (prefix[25] ^ 3);
    prefix[2] = (char) (prefix[11] ^ 0x15);
    prefix[5] = (char) (prefix[2] ^ 0);
    prefix[21] = (char) (prefix[23] ^ 0xd);
    prefix[12] = (char) (prefix[5] ^ 7);
    prefix[19] = (char) (prefix[11] ^ 0xf);
    prefix[24] = (char) (prefix[16] ^ 0x2e);
    prefix[20] = (char) (prefix[24] ^ 0x22);
    prefix[7] = (char) (prefix[21] ^ 0xa);
    prefix[3] = (char) (prefix[7] ^ 0x19);
    prefix[10] = (char) (prefix[24] ^ 6);
    prefix[8] = (char) (prefix[12] ^ 0x1b);
    prefix[26] = (char) (prefix[3] ^ 5);
    prefix[17] = (char) (prefix[16] ^ 0x34);
    prefix[9] = (char) (prefix[3] ^ 0x10);
    prefix[27] = (char) (prefix[3] ^ 0x4b);
    prefix[15] = (char) (prefix[17] ^ 0x11);
    prefix[13] = (char) (prefix[19] ^ 0x1a);
    prefix[18] = (char) (prefix[16] ^ 0x35);
    prefix[14] = (char) (prefix[20] ^ 0x28);
    prefix[0] = (char) (prefix[5] ^ 1);
    prefix[22] = (char) (prefix[24] ^ 0x1b);
    prefix[4] = (char) (prefix[0] ^ 0x16);
    // The prefix label comes first, followed by items; a null list is written as null by
    // StringBuilder.append(Object).
    StringBuilder sb = new StringBuilder(new String(prefix).intern()).append(items);

    // Built the same way as prefix, from its own seed constant, and written just before meta.
    char[] metaLabel = new char[14];
    metaLabel[0] = (char) (0xffffc0b8 ^ 0xffffc094);
    metaLabel[8] = (char) (metaLabel[0] ^ 0x43);
    metaLabel[4] = (char) (metaLabel[8] ^ 0x1f);
    metaLabel[1] = (char) (metaLabel[4] ^ 0x50);
    metaLabel[6] = (char) (metaLabel[0] ^ 0x58);
    metaLabel[5] = (char) (metaLabel[8] ^ 0x1a);
    metaLabel[10] = (char) (metaLabel[1] ^ 0x46);
    metaLabel[12] = (char) (metaLabel[8] ^ 8);
    metaLabel[7] = (char) (metaLabel[5] ^ 0x36);
    metaLabel[9] = (char) (metaLabel[4] ^ 0x1e);
    metaLabel[2] = (char) (metaLabel[10] ^ 0xf);
    metaLabel[13] = (char) (metaLabel[7] ^ 0x7e);
    metaLabel[11] = (char) (metaLabel[5] ^ 0x1c);
    metaLabel[3] = (char) (metaLabel[7] ^ 0x2d);

    // Built the same way, with its own seed, and written just before token.
    char[] tokenLabel = new char[17];
    tokenLabel[11] = (char) (0xffffd1c9 ^ 0xffffd1a0);
    tokenLabel[1] = (char) (tokenLabel[11] ^ 0x49);
    tokenLabel[12] = (char) (tokenLabel[1] ^ 0x4f);
    tokenLabel[13] = (char) (tokenLabel[1] ^ 0x4e);
    tokenLabel[4] = (char) (tokenLabel[1] ^ 0x47);
    tokenLabel[3] = (char) (tokenLabel[1] ^ 0x45);
    tokenLabel[10] = (char) (tokenLabel[4] ^ 0x13);
    tokenLabel[5] = (char) (tokenLabel[13] ^ 7);
    tokenLabel[7] = (char) (tokenLabel[5] ^ 0x1d);
    tokenLabel[6] = (char) (tokenLabel[11] ^ 0x1a);
    tokenLabel[8] = (char) (tokenLabel[3] ^ 0x17);
    tokenLabel[0] = (char) (tokenLabel[5] ^ 0x45);
    tokenLabel[2] = (char) (tokenLabel[0] ^ 0x5e);
    tokenLabel[14] = (char) (tokenLabel[12] ^ 0x26);
    tokenLabel[15] = (char) (tokenLabel[3] ^ 1);
    tokenLabel[9] = (char) (tokenLabel[7] ^ 0x15);
    tokenLabel[16] = (char) (tokenLabel[1] ^ 0x1d);

    // The final order is prefix, items, meta label, meta, token label, token, and a null field
    // shows as null.
    sb.append(new String(metaLabel).intern()).append(meta)
        .append(new String(tokenLabel).intern()).append(token);
    return sb.toString();
  }

  public void setMeta(Span meta) {
    this.meta = meta;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // The check uses instanceof, not exact class, so two different subclasses with the same three
    // fields compare equal.
    if (!(o instanceof ServiceMessage)) return false;

    ServiceMessage that = (ServiceMessage) o;

    // Each pair of fields matches when both are null or equals holds, and the first mismatch
    // returns false; meta is checked first, then items, then token.
    if (meta == null && that.getMeta() != null) return false;
    if (meta != null && !meta.equals(that.getMeta())) return false;
    if (items == null && that.getItems() != null) return false;
    if (items != null && !items.equals(that.getItems())) return false;
    if (token == null && that.getToken() != null) return false;

    if (token != null && !token.equals(that.getToken())) return false;

    return true;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setItems(List items) {
    this.items = items;
  }

  @Override
  public int hashCode() {
    // Starts at 31 and multiplies in the hash of each non-null field, skipping null ones. For
    // example, with only token set to "a", the result is 31 × 97 = 3007.
    int result = 31;
    if (meta != null) {
      result *= meta.hashCode();
    }
    if (items != null) {
      result *= items.hashCode();
    }
    if (token != null) {
      result *= token.hashCode();
    }
    return result;
  }
}
