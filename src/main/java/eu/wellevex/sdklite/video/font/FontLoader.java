/*
 * Builds an Android Typeface from an asset font file, falling back to a system family name, and
 * then applies a named style. A path that fails to load is logged and the family is tried; if
 * neither gives a typeface the result is null. Style names map case-insensitively to numeric ids 0
 * to 3, which line up with Typeface's NORMAL, BOLD, ITALIC and BOLD_ITALIC constants.
 */
package eu.wellevex.sdklite.video.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

public class FontLoader {
    private static final String TAG = FontLoader.class.getCanonicalName();

    /**
     * Example: "fonts/x.ttf" missing, family "serif", style "Bold-Italic" gives the serif typeface
     * created with style 3; a null style returns the base typeface unchanged.
     */
    public static Typeface loadFontStyle(String fontPath, String fontFamily, String fontStyle, Context context) {
        Typeface returnTypeface = null;
        Typeface commonTypeface = null;
        if (fontPath != null) {
            commonTypeface = loadFromFontPath(fontPath,context);
        }
        if (commonTypeface==null && fontFamily!=null) {
            commonTypeface = loadFromFontFamily(fontFamily);
        }

        if (commonTypeface != null) {
            if (fontStyle != null) {
                // Unknown style names give 0, so the font is created with the normal style.
                int s = StyleOwn.getStyleFont(fontStyle);
                returnTypeface = Typeface.create(commonTypeface, s);
            }else{
                returnTypeface=commonTypeface;
            }
        } else{
            returnTypeface= null;
        }
        return  returnTypeface;
    }


    /**
     * Any exception from asset loading is caught and logged at debug level, and null is returned
     * so the caller can try the family.
     */
    private static Typeface loadFromFontPath(String fontPath,Context c) {
        Typeface t=null;
        try{
            if (fontPath!=null){
             t= Typeface.createFromAsset(c.getAssets(), fontPath);
            }

        }catch( Exception e){
            Log.d(TAG, "loadFromFontPath: Font Path "+fontPath+"not found ");
        }

        return t;
    }
    /**
     * Same contract as loadFromFontPath: failure is logged and yields null.
     */
    private static Typeface loadFromFontFamily(String fontFamily) {
        Typeface t=null;
        try{
            if (fontFamily!=null){
             t= Typeface.create(fontFamily, Typeface.NORMAL);
            }

        }catch( Exception e){
            Log.d(TAG, "loadFromFontFamily: Font Family "+fontFamily+"not found ");
        }

        return t;
    }



    public enum StyleOwn {
        NORMAL("normal", 0),
        BOLD("bold", 1),
        ITALIC("italic", 2),
        BOLD_ITALIC("bold-italic", 3);

        private String styleName;
        private int styleId;

        StyleOwn(String styleName, int styleId) {
            this.styleName =styleName;
            this.styleId = styleId;
        }


        /**
         * Both names are upper-cased before comparing, so "BOLD" and "bold" match; a null or
         * unmatched name returns 0.
         */
        public static int getStyleFont(String styleNameSelected) {
            if(styleNameSelected!=null) {
                StyleOwn[] arrayStyles = StyleOwn.values();
                for (StyleOwn eachStyle : arrayStyles) {
                    if (eachStyle.getStyleName().toUpperCase().equals(styleNameSelected.toUpperCase())) {
                        return eachStyle.getStyleId();
                    }
                }
            }return 0;
        }


        public int getStyleId() {
            return styleId;
        }

        public String getStyleName() {
            return styleName;
        }
    }
}
