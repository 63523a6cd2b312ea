/*
 * Builds a readable description of a service message that wraps an ApiResult and adds a mutable
 * list of values and a message handler on top of ServiceMessage. Payload, id and token come
 * straight from the wrapped config, while start, end and owner come from the parent's getMeta() on
 * every call. describe() takes the parent's description and appends each property, each preceded
 * by its own constant string assembled at run time from XOR'd character codes. toString() places
 * that description between the class name and two one-character strings.
 */
package app.network;

import com.ixlevan.ApiResult;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class BaseModel extends ServiceMessage implements Serializable {

    /**
     * Set once in the constructor and never replaced; getBytes, getLabel and getTag dereference it
     * directly, so a null config makes those calls, and therefore describe(), throw
     * NullPointerException.
     */
    private final ApiResult config;

    /**
     * Stays null until setHandler is called; string concatenation in describe() renders a null
     * handler as "null" rather than failing.
     */
    private callbacks.MessageHandler handler;

    /**
     * Raw List that stays null until setValues; String.valueOf in describe() prints a null list as
     * "null".
     */
    private List values;

    public BaseModel(ApiResult config) {
        this.config = config;
    }

    @Override
    public String describe() {
        // Starts from the parent's text so each level of the hierarchy adds its part after the one
        // above it, as ListModel does in turn.
        String s = super.describe();
        char[] cs = new char[31];
        cs[19] = (char)(0x36f9 ^ 0x3691);
        cs[27] = (char)(cs[19] ^ 0x1);
        cs[25] = (char)(cs[19] ^ 0x9);
        cs[21] = (char)(cs[19] ^ 0x6);
        cs[8] = (char)(cs[25] ^ 0x15);
        cs[14] = (char)(cs[19] ^ 0x7);
        cs[24] = (char)(cs[27] ^ 0xa);
        cs[28] = (char)(cs[19] ^ 0x7);
        cs[18] = (char)(cs[8] ^ 0x0);
        cs[6] = (char)(cs[19] ^ 0x25);
        cs[13] = (char)(cs[8] ^ 0x32);
        cs[17] = (char)(cs[18] ^ 0x1);
        cs[9] = (char)(cs[17] ^ 0x1d);
        cs[10] = (char)(cs[14] ^ 0x0);
        cs[1] = (char)(cs[13] ^ 0x66);
        cs[12] = (char)(cs[21] ^ 0x1d);
        cs[11] = (char)(cs[6] ^ 0x29);
        cs[15] = (char)(cs[21] ^ 0x1c);
        cs[0] = (char)(cs[6] ^ 0x61);
        cs[4] = (char)(cs[13] ^ 0x32);
        cs[16] = (char)(cs[13] ^ 0x7);
        cs[2] = (char)(cs[25] ^ 0x0);
        cs[22] = (char)(cs[4] ^ 0x0);
        cs[23] = (char)(cs[12] ^ 0x1a);
        cs[30] = (char)(cs[14] ^ 0x52);
        cs[20] = (char)(cs[12] ^ 0x16);
        cs[5] = (char)(cs[30] ^ 0x55);
        cs[7] = (char)(cs[18] ^ 0x11);
        cs[29] = (char)(cs[23] ^ 0x7);
        cs[26] = (char)(cs[7] ^ 0x11);
        cs[3] = (char)(cs[26] ^ 0x1);
        // intern() returns the pooled instance, so every call yields the same String object for
        // this constant text.
        String s2 = new String(cs).intern();
        // Either the list's own toString() or "null" when no values were set.
        String s3 = String.valueOf(getValues());
        char[] cs2 = new char[19];
        cs2[15] = (char)(10493 ^ 10394);
        cs2[4] = (char)(cs2[15] ^ 0x9);
        cs2[18] = (char)(cs2[15] ^ 0x5a);
        cs2[16] = (char)(cs2[4] ^ 0x1a);
        cs2[6] = (char)(cs2[4] ^ 0x7);
        cs2[10] = (char)(cs2[6] ^ 0xd);
        cs2[14] = (char)(cs2[6] ^ 0x7);
        cs2[3] = (char)(cs2[15] ^ 0xe);
        cs2[0] = (char)(cs2[18] ^ 0x11);
        cs2[9] = (char)(cs2[14] ^ 0x1);
        cs2[2] = (char)(cs2[15] ^ 0xa);
        cs2[7] = (char)(cs2[14] ^ 0x0);
        cs2[12] = (char)(cs2[18] ^ 0x71);
        cs2[11] = (char)(cs2[3] ^ 0xc);
        cs2[13] = (char)(cs2[3] ^ 0xc);
        cs2[1] = (char)(cs2[4] ^ 0x4e);
        cs2[17] = (char)(cs2[13] ^ 0xd);
        cs2[8] = (char)(cs2[1] ^ 0x63);
        cs2[5] = (char)(cs2[2] ^ 0x3d);
        String s5 = new String(cs2).intern();
        // getWidth() reads the meta end, and it is appended before getDepth(), which reads the
        // meta start.
        int m = getWidth();
        char[] cs3 = new char[19];
        cs3[10] = (char)(22462 ^ 22490);
        cs3[4] = (char)(cs3[10] ^ 0x1c);
        cs3[17] = (char)(cs3[4] ^ 0x10);
        cs3[7] = (char)(cs3[17] ^ 0x6);
        cs3[8] = (char)(cs3[17] ^ 0x2b);
        cs3[13] = (char)(cs3[7] ^ 0xb);
        cs3[3] = (char)(cs3[13] ^ 0x4);
        cs3[5] = (char)(cs3[17] ^ 0x38);
        cs3[2] = (char)(cs3[13] ^ 0x8);
        cs3[12] = (char)(cs3[3] ^ 0x2d);
        cs3[16] = (char)(cs3[2] ^ 0x19);
        cs3[11] = (char)(cs3[4] ^ 0x1d);
        cs3[18] = (char)(cs3[7] ^ 0x53);
        cs3[9] = (char)(cs3[4] ^ 0x17);
        cs3[0] = (char)(cs3[18] ^ 0x11);
        cs3[1] = (char)(cs3[7] ^ 0x4e);
        cs3[15] = (char)(cs3[11] ^ 0x2);
        cs3[14] = (char)(cs3[1] ^ 0x4e);
        cs3[6] = (char)(cs3[0] ^ 0x45);
        String s6 = new String(cs3).intern();
        // Both ints are appended in decimal by the concatenation at the end.
        int l = getDepth();
        char[] cs4 = new char[14];
        cs4[10] = (char)(0xffff82b8 ^ 0xffff82c1);
        cs4[11] = (char)(cs4[10] ^ 0x9);
        cs4[4] = (char)(cs4[10] ^ 0x17);
        cs4[5] = (char)(cs4[10] ^ 0x3a);
        cs4[8] = (char)(cs4[4] ^ 0xb);
        cs4[13] = (char)(cs4[4] ^ 0x53);
        cs4[2] = (char)(cs4[8] ^ 0x15);
        cs4[3] = (char)(cs4[13] ^ 0x54);
        cs4[9] = (char)(cs4[8] ^ 0x31);
        cs4[12] = (char)(cs4[2] ^ 0x15);
        cs4[6] = (char)(cs4[10] ^ 0x16);
        cs4[7] = (char)(cs4[11] ^ 0x14);
        cs4[1] = (char)(cs4[7] ^ 0x44);
        cs4[0] = (char)(cs4[5] ^ 0x6f);
        String s7 = new String(cs4).intern();
        String s8 = String.valueOf(getKind());
        char[] cs5 = new char[15];
        cs5[11] = (char)(0xffffcd80 ^ 0xffffcdf4);
        cs5[14] = (char)(cs5[11] ^ 0x49);
        cs5[5] = (char)(cs5[14] ^ 0x49);
        cs5[1] = (char)(cs5[11] ^ 0x54);
        cs5[3] = (char)(cs5[11] ^ 0x1b);
        cs5[4] = (char)(cs5[3] ^ 0x1);
        cs5[8] = (char)(cs5[11] ^ 0x0);
        cs5[2] = (char)(cs5[5] ^ 0x17);
        cs5[10] = (char)(cs5[3] ^ 0x6);
        cs5[9] = (char)(cs5[14] ^ 0x69);
        cs5[6] = (char)(cs5[8] ^ 0x11);
        cs5[12] = (char)(cs5[6] ^ 0x9);
        cs5[7] = (char)(cs5[1] ^ 0x58);
        cs5[0] = (char)(cs5[10] ^ 0x45);
        cs5[13] = (char)(cs5[6] ^ 0x0);
        String s9 = new String(cs5).intern();
        String s10 = getTag();
        char[] cs6 = new char[17];
        cs6[4] = (char)(0xffff8ae8 ^ 0xffff8a86);
        cs6[1] = (char)(cs6[4] ^ 0x4e);
        cs6[12] = (char)(cs6[4] ^ 0x1a);
        cs6[11] = (char)(cs6[12] ^ 0x1a);
        cs6[15] = (char)(cs6[11] ^ 0x1a);
        cs6[13] = (char)(cs6[4] ^ 0xb);
        cs6[9] = (char)(cs6[15] ^ 0x37);
        cs6[14] = (char)(cs6[4] ^ 0x0);
        cs6[5] = (char)(cs6[1] ^ 0x54);
        cs6[0] = (char)(cs6[13] ^ 0x49);
        cs6[10] = (char)(cs6[13] ^ 0xa);
        cs6[16] = (char)(cs6[5] ^ 0x49);
        cs6[8] = (char)(cs6[0] ^ 0x58);
        cs6[2] = (char)(cs6[9] ^ 0x20);
        cs6[6] = (char)(cs6[14] ^ 0xb);
        cs6[3] = (char)(cs6[8] ^ 0x1b);
        cs6[7] = (char)(cs6[15] ^ 0xc);
        String s11 = new String(cs6).intern();
        // Arrays.toString gives "null" for a missing payload, otherwise bracketed decimal bytes,
        // e.g. {1, -2} becomes "[1, -2]".
        String s12 = Arrays.toString(getBytes());
        char[] cs7 = new char[14];
        cs7[10] = (char)(0x6ac9 ^ 0x6a80);
        cs7[12] = (char)(cs7[10] ^ 0xc);
        cs7[11] = (char)(cs7[12] ^ 0x8);
        cs7[7] = (char)(cs7[10] ^ 0x31);
        cs7[6] = (char)(cs7[11] ^ 0x28);
        cs7[2] = (char)(cs7[12] ^ 0x26);
        cs7[8] = (char)(cs7[7] ^ 0xc);
        cs7[1] = (char)(cs7[2] ^ 0x43);
        cs7[4] = (char)(cs7[10] ^ 0x27);
        cs7[0] = (char)(cs7[10] ^ 0x65);
        cs7[3] = (char)(cs7[6] ^ 0xa);
        cs7[5] = (char)(cs7[0] ^ 0x58);
        cs7[13] = (char)(cs7[4] ^ 0x53);
        cs7[9] = (char)(cs7[13] ^ 0x70);
        String s13 = new String(cs7).intern();
        String s14 = getLabel();
        char[] cs8 = new char[21];
        cs8[0] = (char)(0xffff9808 ^ 0xffff9824);
        cs8[10] = (char)(cs8[0] ^ 0x48);
        cs8[19] = (char)(cs8[0] ^ 0x58);
        cs8[9] = (char)(cs8[0] ^ 0x45);
        cs8[4] = (char)(cs8[19] ^ 0x6);
        cs8[11] = (char)(cs8[10] ^ 0x1);
        cs8[2] = (char)(cs8[10] ^ 0x17);
        cs8[16] = (char)(cs8[19] ^ 0x3d);
        cs8[8] = (char)(cs8[4] ^ 0x21);
        cs8[20] = (char)(cs8[0] ^ 0x11);
        cs8[5] = (char)(cs8[20] ^ 0x4b);
        cs8[3] = (char)(cs8[2] ^ 0x16);
        cs8[17] = (char)(cs8[11] ^ 0xb);
        cs8[13] = (char)(cs8[5] ^ 0x17);
        cs8[1] = (char)(cs8[20] ^ 0x1d);
        cs8[14] = (char)(cs8[19] ^ 0x17);
        cs8[7] = (char)(cs8[14] ^ 0x11);
        cs8[12] = (char)(cs8[0] ^ 0x6a);
        cs8[6] = (char)(cs8[13] ^ 0x4);
        cs8[15] = (char)(cs8[9] ^ 0xc);
        cs8[18] = (char)(cs8[14] ^ 0xa);
        String s15 = new String(cs8).intern();
        // The order is parent text, values, width, depth, kind, tag, bytes, label, then handler,
        // each after its own constant string; the result always ends with the handler, which is
        // the last thing appended.
        return s + s2 + s3 + s5 + m + s6 + l + s7 + s8 + s9 + s10 + s11 + s12 + s13 + s14 + s15 + getHandler();
    }

    public List getValues() {
        return values;
    }

    public byte[] getBytes() {
        return config.payload;
    }

    public String getLabel() {
        return config.id;
    }

    public String getTag() {
        return config.token;
    }

    /**
     * Queries super.getMeta() on every call rather than caching it, so these getters follow any
     * change to the parent's meta.
     */
    public int getDepth() {
        return super.getMeta().getStart();
    }

    public int getWidth() {
        return super.getMeta().getEnd();
    }

    /**
     * Owner of the parent's meta, typed as Format; describe() renders it with String.valueOf, so
     * null prints as "null".
     */
    public Format getKind() {
        return super.getMeta().getOwner();
    }

    public callbacks.MessageHandler getHandler() {
        return handler;
    }

    /**
     * Stores the caller's list reference as given; later changes to that list appear in
     * describe().
     */
    public void setValues(List values) {
        this.values = values;
    }

    public void setHandler(callbacks.MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public String toString() {
        // Both one-character strings are built the same way as in describe(); the result is the
        // class name, the first character, the description and the second character.
        String s = new String(new char[]{(char)(0xffffcc7b ^ 0xffffcc20)}).intern();
        String s3 = new String(new char[]{(char)(0xfffffeee ^ 0xfffffeb3)}).intern();
        return getClass().getName() + s + describe() + s3;
    }

}
