/*
 * Converts a quadrilateral given in screen pixels into the pixel space of a server image of
 * another size. Each call builds one Translation that holds a single scale factor and a centring
 * offset on one axis, and all four corners are scaled and shifted by those shared values. The
 * scale matches widths when the image is relatively wider than the screen and heights otherwise,
 * and the mode picks which axis takes the offset.
 */
package eu.wellevex.sdklite.video.ui.logic;

import eu.wellevex.sdklite.video.contract.dto.domain.Point;
import eu.wellevex.sdklite.video.contract.dto.domain.Quad;
import eu.wellevex.sdklite.video.domain.model.Size;

import lombok.Data;

public class CoordinatesTranslator {

    /**
     * Resize a quadrilateral from screen size to server size.
     *
     * @param quad Quadrilateral to be converted
     * @param serverSize Server image size
     * @param screenSize Screen resolution
     * @param mode Translation mode (Landscape / Portrait)
     *
     * @return resized quadrilateral
     */
    public static Quad resizeQuad(Quad quad, Size serverSize, Size screenSize, TranslationMode mode) {
        return resizeQuad(quad, serverSize.getWidth(), serverSize.getHeight(), screenSize, mode);
    }

    private static Quad resizeQuad(Quad quad, int imageWidth, int imageHeight, Size screenSize, TranslationMode mode) {

        Translation translation = new Translation(imageWidth, imageHeight, screenSize, mode);

        return new Quad(resizePoint(quad.getP1(), translation),
                        resizePoint(quad.getP2(), translation),
                        resizePoint(quad.getP3(), translation),
                        resizePoint(quad.getP4(), translation));

    }

    /**
     * Resize a point using the given translation parameters.
     *
     * @param point Point to be converted
     * @param translation Translation parameters
     *
     * @return resized point
     */
    private static Point resizePoint(Point point, Translation translation) {
        // Scales, then shifts; the int cast drops the fraction toward zero, so 150.9 becomes 150
        // and -0.5 becomes 0.
        return new Point((int)((point.getX() * translation.ratio) + translation.offsetX),
                         (int)((point.getY() * translation.ratio) + translation.offsetY));
    }

    public enum TranslationMode {
        LANDSCAPE,
        PORTRAIT
    }

    @Data
    private static final class Translation {
        private final float ratio;
        private final float offsetX;
        private final float offsetY;

        /**
         * Both sizes must be non-zero. Example: image 1920x1080 and screen 1280x960. The image
         * ratio 1.78 beats the screen's 1.33, so ratio is 1.5 and offset is (1080 - 1440) / 2 =
         * -180. In LANDSCAPE, screen point (100, 200) maps to (150, 120).
         */
        Translation(int imageWidth, int imageHeight, Size screenSize, TranslationMode mode) {
            final float screenRatio = (float)screenSize.getWidth() / (float)screenSize.getHeight();
            final float imageRatio = (float)imageWidth / (float)imageHeight;

            if(imageRatio > screenRatio) {
                this.ratio = (float)imageWidth / (float)screenSize.getWidth();
                final float offset = ((float)imageHeight - (screenSize.getHeight() * this.ratio)) / 2F;

                // The mode only decides which axis receives the offset; PORTRAIT puts it on the
                // axis opposite to the one LANDSCAPE uses.
                this.offsetX = mode == TranslationMode.LANDSCAPE ? 0 : offset;
                this.offsetY = mode == TranslationMode.LANDSCAPE ? offset : 0;
            } else {
                this.ratio = (float)imageHeight / (float)screenSize.getHeight();
                final float offset = ((float)imageWidth - (screenSize.getWidth() * this.ratio)) / 2F;

                this.offsetX = mode == TranslationMode.LANDSCAPE ? offset : 0;
                this.offsetY = mode == TranslationMode.LANDSCAPE ? 0 : offset;
            }

        }
    }
}
