/*
 * Extends BaseModel with a second list, items2, and is built from a config made of three null
 * arguments. describe() appends items2 after everything BaseModel prints. equals and hashCode
 * first account for items2 and then defer to the superclass, so two instances are equal only when
 * their items2 match and the superclass also agrees.
 */
package app.network;

import com.ixlevan.ApiResult;

import java.util.List;

public class ListModel extends BaseModel {

    private List items2;

    public ListModel() {
        // BaseModel requires a config, so the no-argument constructor passes an ApiResult built
        // from three nulls.
        super(new ApiResult(null, null, null));
    }

    @Override
    public String describe() {
        String s = super.describe();
        char[] cs = new char[27];
        cs[3] = (char)(0xffff8899 ^ 0xffff88ec);
        cs[11] = (char)(cs[3] ^ 0x11);
        cs[7] = (char)(cs[3] ^ 0x10);
        cs[14] = (char)(cs[11] ^ 0xb);
        cs[4] = (char)(cs[11] ^ 0x10);
        cs[12] = (char)(cs[7] ^ 0x16);
        cs[23] = (char)(cs[7] ^ 0xc);
        cs[13] = (char)(cs[14] ^ 0x29);
        cs[21] = (char)(cs[13] ^ 0x27);
        cs[10] = (char)(cs[21] ^ 0xe);
        cs[18] = (char)(cs[23] ^ 0x1d);
        cs[17] = (char)(cs[18] ^ 0x17);
        cs[25] = (char)(cs[17] ^ 0xd);
        cs[0] = (char)(cs[21] ^ 0x4d);
        cs[5] = (char)(cs[21] ^ 0x9);
        cs[8] = (char)(cs[11] ^ 0x10);
        cs[1] = (char)(cs[3] ^ 0x55);
        cs[19] = (char)(cs[5] ^ 0x1);
        cs[16] = (char)(cs[4] ^ 0x35);
        cs[20] = (char)(cs[3] ^ 0x3);
        cs[2] = (char)(cs[7] ^ 0x4);
        cs[9] = (char)(cs[18] ^ 0x1c);
        cs[22] = (char)(cs[19] ^ 0x1d);
        cs[26] = (char)(cs[0] ^ 0x11);
        cs[24] = (char)(cs[18] ^ 0x1b);
        cs[15] = (char)(cs[0] ^ 0x5e);
        cs[6] = (char)(cs[7] ^ 0x28);
        String s2 = new String(cs).intern();
        // Printed last; a null list shows as "null".
        String s3 = String.valueOf(getItems2());
        return s + s2 + s3;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        if (!(other instanceof ListModel)) return false;
        ListModel that = (ListModel) other;
        // A null items2 matches only a null items2 on the other side.
        if (this.items2 == null && that.getItems2() != null) return false;
        // A non-null items2 uses List.equals, so two lists holding equal elements in the same
        // order match even when they are different objects.
        if (this.items2 != null && !this.items2.equals(that.getItems2())) return false;
        // After items2 matches, the result depends on the superclass's equals.
        return super.equals(that);
    }

    @Override
    public int hashCode() {
        // The superclass hash is multiplied by the list's hash; with items2 null it is multiplied
        // by itself, e.g. a super hash of 3 gives 15 with a list hashing to 5, or 9 with no list.
        // Overflow wraps silently.
        int hash =  super.hashCode();
        if (this.items2 != null) hash *= this.items2.hashCode();
        else hash *= super.hashCode();
        return hash;
    }

    public List getItems2() {
        return items2;
    }

    public void setItems2(List items2) {
        this.items2 = items2;
    }

    @Override
    public String toString() {
        // Same wrapping as BaseModel.toString, but describe() here includes items2.
        String s2 = new String(new char[]{(char)(0x7245 ^ 0x721e)}).intern();
        String s5 = new String(new char[]{(char)(0x333c ^ 0x3361)}).intern();
        return getClass().getName() + s2 + describe() + s5;
    }



}
