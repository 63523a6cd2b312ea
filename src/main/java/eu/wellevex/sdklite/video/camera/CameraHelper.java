/*
 * Probes the device's cameras and picks matching preview, output and picture sizes for one back
 * and one front camera. init opens and releases each camera to snapshot its Parameters and
 * publishes them in the shared CAMERAS map. It then works out how many index steps separate the
 * first back camera from the first front camera, checks focus support and runs calculateSizes.
 * calculateSizes takes the narrowest back preview size at least 640 wide whose rounded aspect
 * ratio is also offered by a wide enough back picture size and by a front preview size, and
 * setCameraSizes stores the results in each CameraData. Each failed check throws a
 * CameraRequerimentsException.
 */
package eu.wellevex.sdklite.video.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import eu.wellevex.sdklite.video.domain.model.Size;
import eu.wellevex.sdklite.video.exception.CameraRequerimentsException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CameraHelper {

    /**
     * Lower bound on width for preview candidates on both cameras, the width the output sizes aim
     * at, and the picture-width bound for the front camera.
     */
    private static final int MINIMUM_VIDEO_WIDTH = 640;

    /**
     * Filled by init. Under each side it holds the number of forward steps through camera indices,
     * wrapping past the last, from the first camera of the other side to the first camera of this
     * side. Both keys are overwritten on each init and never cleared.
     */
    public static Map<Side, Integer> NUM_SWITCH_TO_CHANGE_CAMERA = new HashMap<Side, Integer>();

    /**
     * Volatile and replaced as a whole map in init, so readers see either null before init or a
     * fully built map. The map holds at most one CameraData per side, because a later camera with
     * the same facing replaces an earlier one.
     */
    private static volatile Map<Side, CameraData> CAMERAS;

    private static BigDecimal aspectRatio(int width, int height) {
        return bigDecimal(width, height);
    }

    private static BigDecimal aspectRatio(Camera.Size s) {
        return bigDecimal(s.width, s.height);
    }

    private static BigDecimal bigDecimal(int width, int height) {
        // The ratio is rounded to one decimal place: 1920x1080 gives 1.777... and so 1.8, the same
        // as 1280x720, while 640x480 gives 1.3. The fixed scale of 1 matters because
        // BigDecimal.equals and hashCode also compare scale, and these values are compared with
        // equals and kept in HashSets. A zero height gives an infinite float, which
        // BigDecimal.valueOf rejects with NumberFormatException.
        BigDecimal bd = BigDecimal.valueOf(width / (float) height);
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        return bd;
    }

    /**
     * Builds the diagnostic text for exceptions: the side, every supported picture size as WxH,
     * and the supported focus modes.
     */
    private static String buildCameraDataLog(String msg, CameraData cameraData) {
        String res = msg + " side: " + cameraData.side.toString() + " ";
        for (Camera.Size size : cameraData.getParameters().getSupportedPictureSizes()) {
            res += size.width + "x" + size.height + " ";
        }
        res += cameraData.getParameters().getSupportedFocusModes();
        return res;
    }

    /**
     * Walks the scale sequence below until the scaled pixel area no longer exceeds the target
     * area, and keeps the factor whose area lies closest to the target. Each input side is then
     * rounded to a multiple of twice the denominator and scaled by that factor. For example, input
     * 1280x720 (921600 pixels) with target 640x360 (230400) tries 3/4 (518400, off by 288000),
     * then 1/2 (exactly 230400), stops, and returns 640x360. If the input area is already within
     * the target, the loop never runs and the factor stays 1/1.
     */
    private static Size calculateFormattedOutput(int inputWidth, int inputHeight,
                                                 int outputWidth, int outputHeight) {
        int targetArea = outputWidth * outputHeight;
        int inputArea = inputWidth * inputHeight;
        Fraction fraction = new Fraction();
        Fraction bestFraction = new Fraction();
        int bestAreaDiff = Integer.MAX_VALUE;
        while (fraction.scalePixelCount(inputArea) > targetArea) {
            // Step the scale down through 1, 3/4, 1/2, 3/8, 1/4, ...
            if (fraction.numerator % 3 == 0 && fraction.denominator % 2 == 0) {
                fraction.numerator /= 3;
                fraction.denominator /= 2;
            } else {
                fraction.numerator *= 3;
                fraction.denominator *= 4;
            }
            int fractionArea = fraction.scalePixelCount(inputArea);
            if (fractionArea <= inputArea) {
                int areaDiff = Math.abs(targetArea - fractionArea);
                if (areaDiff < bestAreaDiff) {
                    bestFraction = new Fraction();
                    bestFraction.numerator = fraction.numerator;
                    bestFraction.denominator = fraction.denominator;
                    bestAreaDiff = areaDiff;
                }
            }
        }

        // Recomputing each side from the ratio gives back the input sides, possibly one pixel
        // short through float truncation. roundUp then lifts such a side to the next multiple, so
        // 719 becomes 720 with increment 4.
        float inputRatio = inputWidth / (float) inputHeight;
        int w = Math.min(inputWidth, (int) (inputHeight * inputRatio));
        int h = Math.min(inputHeight, (int) (inputWidth / inputRatio));
        // An increment of twice the denominator makes the division below exact and the result
        // even. For example, 1280 with factor 1/2 uses increment 4 and becomes 640.
        w = roundUp(w, bestFraction.denominator * 2, inputWidth);
        h = roundUp(h, bestFraction.denominator * 2, inputHeight);
        return new Size((w / bestFraction.denominator) * bestFraction.numerator,
                (h / bestFraction.denominator) * bestFraction.numerator);
    }

    /**
     * Collects the distinct rounded aspect ratios. Because the scale is fixed, equal ratios
     * collapse into one HashSet entry.
     */
    private static Set<BigDecimal> calculateRatios(Set<CameraResolution> cameraResolutions) {
        Set<BigDecimal> ratios = new HashSet();
        for (CameraResolution cameraResolution : cameraResolutions) {
            ratios.add(aspectRatio(cameraResolution.size));
        }
        return ratios;
    }

    /**
     * Requires init to have filled CAMERAS. Back and front preview candidates must be at least
     * MINIMUM_VIDEO_WIDTH wide. The back picture sizes of at least minimumPreferredVideoWidth
     * contribute only their ratios, which decide which back previews qualify.
     */
    private static void calculateSizes(
            int minimumPreferredVideoWidth, Size screenSize) {
        CameraData cameraDataBack = CAMERAS.get(Side.BACK);
        CameraData cameraDataFront = CAMERAS.get(Side.FRONT);
        // Both facings must be present, and init keeps only one camera per side.
        if (cameraDataBack == null || cameraDataFront == null) {
            throw new CameraRequerimentsException("There are not two cameras (front and back)");
        }
        Set<CameraResolution> minSizesBack = findMinSupportedSizes(cameraDataBack.getParameters().getSupportedPreviewSizes(), screenSize, MINIMUM_VIDEO_WIDTH);
        Set<CameraResolution> minSizesFront = findMinSupportedSizes(cameraDataFront.getParameters().getSupportedPreviewSizes(), screenSize, MINIMUM_VIDEO_WIDTH);
        Set<CameraResolution> preferred = findMinSupportedSizes(cameraDataBack.getParameters().getSupportedPictureSizes(), screenSize, minimumPreferredVideoWidth);
        Set<BigDecimal> ratios = calculateRatios(preferred);
        CameraResolution option = null;
        CameraResolution foundFrontCameraSize = null;
        Iterator<CameraResolution> it = minSizesBack.iterator();
        // Candidates come out in ascending width, so the first back preview with a ratio match and
        // a front partner wins, that is, the narrowest one.
        while (foundFrontCameraSize == null && it.hasNext()) {
            option = it.next();
            if (ratios == null || ratios.contains(option.aspectRatio)) {
                // TreeSet.contains uses the set's comparator, so this matches any front entry with
                // the same width and the same aspectDiff. In that case the back's
                // CameraResolution, and so its Camera.Size, is what the front camera is given
                // below.
                if (minSizesFront.contains(option)) {
                    foundFrontCameraSize = option;
                } else {
                    // Otherwise look for a front preview size with the same aspect ratio
                    foundFrontCameraSize = findFrontPreview(option.aspectRatio, minSizesFront);
                }
            }
        }
        // option is null only when no back preview is at least 640 wide; a back preview with no
        // front partner leaves the front result null. In both cases the message lists both
        // cameras' picture sizes and focus modes.
        if (option == null || foundFrontCameraSize == null) {
            throw new CameraRequerimentsException(buildCameraDataLog("There are not valid preview sizes for both cameras: back:", cameraDataBack) + buildCameraDataLog("front:", cameraDataFront));
        }

        // The back picture size must reach minimumPreferredVideoWidth, while the front uses 640
        // for both bounds. Both outputs aim at a 640-wide frame.
        setCameraSizes(cameraDataBack, option.size, MINIMUM_VIDEO_WIDTH, minimumPreferredVideoWidth);
        setCameraSizes(cameraDataFront, foundFrontCameraSize.size, MINIMUM_VIDEO_WIDTH, MINIMUM_VIDEO_WIDTH);
    }

    /**
     * The back camera's focus mode list is consulted only when the device does not report the
     * autofocus feature. If that list lacks auto and both continuous modes, init fails.
     */
    private static void checkAutofocus(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
            if (!hasValidFocusModes()) {
                throw new CameraRequerimentsException(buildCameraDataLog("Autofocus is not available", CAMERAS.get(Side.BACK)));
            }
        }
    }

    /**
     * Returns the narrowest front candidate whose rounded ratio equals the given one, or null if
     * there is none, following the TreeSet's ascending width order.
     */
    private static CameraResolution findFrontPreview(BigDecimal aspectRatio, Set<CameraResolution> minSizesFront) {
        CameraResolution foundFrontCameraSize = null;
        Iterator<CameraResolution> it = minSizesFront.iterator();
        boolean foundRatio = false;
        CameraResolution option = null;
        while (foundRatio == false && it.hasNext()) {
            option = it.next();
            if (aspectRatio.equals(option.aspectRatio)) {
                foundFrontCameraSize = option;
                foundRatio = true;
            }
        }
        return foundFrontCameraSize;
    }

    /**
     * Returns the widest size, with ties going to the larger height, or null for an empty
     * list.
     */
    private static Camera.Size findMaxSupportedSize(List<Camera.Size> sizes) {
        if (!sizes.isEmpty()) {
            return Collections.max(sizes, (lhs, rhs) -> {
                int lhsWidth = lhs.width;
                int rhsWidth = rhs.width;
                if (lhsWidth == rhsWidth) {
                    return Integer.compare(lhs.height, rhs.height);
                } else {
                    return Integer.compare(lhsWidth, rhsWidth);
                }
            });
        } else {
            return null;
        }
    }

    /**
     * Keeps sizes at least minimumWidth wide, each with its rounded ratio and its distance from
     * the screen's rounded ratio. The TreeSet orders by width, then by that distance, and drops
     * any size that compares equal to one already added. So of two sizes with the same width and
     * the same distance, only the first survives. For example, a 1080x1920 screen has ratio 0.6,
     * and a 1280x720 size (1.8) gets a distance of about 1.2.
     */
    private static Set<CameraResolution> findMinSupportedSizes(List<Camera.Size> sizes, Size screenSize, int minimumWidth) {
        final BigDecimal ratioScreen = aspectRatio(screenSize.getWidth(), screenSize.getHeight());
        Set<CameraResolution> options = new TreeSet<>((lhs, rhs) -> {
            int result = Integer.compare(lhs.size.width, rhs.size.width);
            if (result == 0) {
                result = Float.compare(lhs.aspectDiff, rhs.aspectDiff);
            }
            return result;
        });
        for (Camera.Size size : sizes) {
            if (size.width >= minimumWidth) {
                BigDecimal ratioCameraSize = aspectRatio(size);
                float diff = Math.abs(ratioScreen.floatValue() - ratioCameraSize.floatValue());
                options.add(new CameraResolution(size, ratioCameraSize, diff));
            }
        }
        return options;
    }

    /**
     * Returns null before init has run. After that, a missing side throws instead of returning
     * null.
     */
    public static CameraData getCameraData(Side side) {
        if (CAMERAS == null) {
            return null;
        }
        if (CAMERAS.get(side) == null) {
            throw new CameraRequerimentsException("Camera " + side.toString() + " not found " + " CAMERAS " + CAMERAS);
        }
        return CAMERAS.get(side);
    }

    /**
     * Looks only at the back camera's supported focus modes, and a null list counts as no support.
     */
    private static boolean hasValidFocusModes() {
        List<String> focusModes = CAMERAS.get(Side.BACK).getParameters().getSupportedFocusModes();
        if (focusModes != null) {
            return focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO) || focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) || focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else {
            return false;
        }
    }

    /**
     * Must run before getCameraData returns anything. It opens each camera in turn, so every
     * camera has to be free, and a failure from Camera.open or from a later check propagates.
     * minimumPreferredVideoWidth bounds the back picture width, and outputViewSize supplies the
     * screen ratio used to rank candidates.
     */
    public static void init(Context context, int minimumPreferredVideoWidth,
                            Size outputViewSize) {

        Map<Side, CameraData> cameras = new HashMap();
        Side[] facings_array = new Side[Camera.getNumberOfCameras()];
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            Side side = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? Side.FRONT : Side.BACK;
            facings_array[i] = side;
            // Parameters are read and the camera released at once, so only the snapshot is kept
            // and no camera stays open after init.
            Camera camera = Camera.open(i);
            Camera.Parameters parameters = camera.getParameters();
            camera.release();
            cameras.put(side,
                    new CameraData(i, side, parameters));
        }
        // Published before the checks below, so if one of them throws, getCameraData still returns
        // entries whose preview, output and picture sizes may be null. The Safe getters throw for
        // those.
        CAMERAS = cameras;
        // First index of each facing. A side that is absent leaves its id at 0.
        int backId = 0;
        for (int i = 0; i < facings_array.length; i++) {
            if (facings_array[i] == Side.BACK) {
                backId = i;
                break;
            }
        }
        int frontId = 0;
        for (int i = 0; i < facings_array.length; i++) {
            if (facings_array[i] == Side.FRONT) {
                frontId = i;
                break;
            }
        }
        // Counts forward steps with wraparound. For example, facings BACK, FRONT, BACK give backId
        // 0 and frontId 1, so FRONT maps to 1 (0 to 1) and BACK maps to 3 - 1 = 2 (1 to 2 to 0).
        if (frontId > backId) {
            NUM_SWITCH_TO_CHANGE_CAMERA.put(Side.FRONT, frontId - backId);
            NUM_SWITCH_TO_CHANGE_CAMERA.put(Side.BACK, facings_array.length - frontId);
        } else {
            NUM_SWITCH_TO_CHANGE_CAMERA.put(Side.BACK, backId - frontId);
            NUM_SWITCH_TO_CHANGE_CAMERA.put(Side.FRONT, facings_array.length - backId);
        }

        // Focus is checked before sizing, and both read CAMERAS, which must be assigned above.
        checkAutofocus(context);
        calculateSizes(minimumPreferredVideoWidth, outputViewSize);
    }

    private static boolean isOutputVisibleInScreen(final Size screenSize, Camera.Size size, int minSupportedWidth) {
        float ratioScreen = screenSize.getWidth() / (float) screenSize.getHeight();
        float ratioSize = size.width / (float) size.height;
        boolean res = true;
        if (ratioScreen > ratioSize) {
            // Stretched vertically
            float newWidth = screenSize.getWidth() / ratioSize;
            float factor = newWidth / screenSize.getHeight();
            int outH = (int) (size.height / factor);
            float factor2 = size.width / (float) minSupportedWidth;
            res = outH >= size.height / factor2;
        } else if (ratioScreen < ratioSize) {
            // Stretched horizontally
            float newHeight = screenSize.getHeight() * ratioSize;
            float factor = newHeight / screenSize.getWidth();
            int outW = (int) (size.width / factor);
            res = outW >= minSupportedWidth;
        }
        return res;
    }

    /**
     * For example, roundUp(719, 4, 720) gives 720. roundUp(722, 4, 721) first reaches 724, which
     * is too large, and falls back to 720.
     */
    private static int roundUp(int size, int increment, int maxInputSize) {
        // Round up to the next multiple of increment.
        int ceiling = ((size + increment - 1) / increment) * increment;
        if (ceiling > maxInputSize) {
            // If we have rounded beyond allowed input size greater than maxInputSize
            // round down to previous multiple of increment.
            ceiling = (maxInputSize / increment) * increment;
        }
        return ceiling;
    }

    /**
     * Stores the chosen preview size, an output size scaled toward minSupportedWidth, and the
     * widest picture size that shares the preview's rounded ratio and is at least
     * minimumPreferredVideoWidth wide. It fails if no such picture size exists or if the preview
     * is wider than that picture size.
     */
    private static void setCameraSizes(CameraData cameraData, Camera.Size size, int minSupportedWidth, int minimumPreferredVideoWidth) {
        cameraData.setPreviewSize(size);

        // This height keeps the preview's ratio at a width of minSupportedWidth. For example,
        // 1280x720 with 640 gives 720 / 2.0 = 360.
        int previewHeight = (int) (size.height / (size.width / (float) minSupportedWidth));
        cameraData.setOutputSize(calculateFormattedOutput(size.width, size.height, minSupportedWidth, previewHeight));

        BigDecimal originalRatio = aspectRatio(size);
        List<Camera.Size> filteredSizes = new ArrayList();
        for (Camera.Size s : cameraData.getParameters().getSupportedPictureSizes()) {
            // Both sides of the ratio test use the rounded BigDecimal, so 1920x1080 counts as the
            // same ratio as a 1280x720 preview.
            if (s.width >= minimumPreferredVideoWidth
                    && aspectRatio(s).equals(originalRatio)) {
                filteredSizes.add(s);
            }
        }

        Camera.Size maxSize = findMaxSupportedSize(filteredSizes);
        if (maxSize == null) {
            throw new CameraRequerimentsException(buildCameraDataLog("Unable to find picture size with same aspect ratio: ow: " + minSupportedWidth + " pw:" + minimumPreferredVideoWidth + " ratio: " + originalRatio + " ", cameraData));
        }
        if (size.width > maxSize.width) {
            throw new CameraRequerimentsException(buildCameraDataLog("Unable to find picture size with required width", cameraData));
        }
        cameraData.setPictureSize(maxSize);
    }

    public enum Side {
        FRONT,
        BACK;
    }

    /**
     * A candidate size together with its rounded ratio and its distance from the screen ratio.
     * equals and hashCode cover all three fields, but the TreeSets in findMinSupportedSizes use
     * their own comparator instead.
     */
    static class CameraResolution {
        Camera.Size size;
        BigDecimal aspectRatio;
        float aspectDiff;

        public CameraResolution() {
        }

        public CameraResolution(Camera.Size size, BigDecimal aspectRatio, float aspectDiff) {
            this.size = size;
            this.aspectRatio = aspectRatio;
            this.aspectDiff = aspectDiff;
        }

        protected boolean canEqual(Object other) {
            return other instanceof eu.wellevex.sdklite.video.camera.CameraHelper.CameraResolution;
        }

        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof eu.wellevex.sdklite.video.camera.CameraHelper.CameraResolution)) {
                return false;
            } else {
                final eu.wellevex.sdklite.video.camera.CameraHelper.CameraResolution other = (eu.wellevex.sdklite.video.camera.CameraHelper.CameraResolution) o;
                if (!other.canEqual((Object) this)) {
                    return false;
                } else {
                    final Object this$size = this.getSize();
                    final Object other$size = other.getSize();
                    if (this$size == null ? other$size != null : !this$size.equals(other$size)) {
                        return false;
                    } else {
                        final Object this$aspectRatio = this.getAspectRatio();
                        final Object other$aspectRatio = other.getAspectRatio();
                        if (this$aspectRatio == null ? other$aspectRatio != null : !this$aspectRatio.equals(other$aspectRatio)) {
                            return false;
                        } else if (Float.compare(this.getAspectDiff(), other.getAspectDiff()) != 0) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            }
        }

        public float getAspectDiff() {
            return aspectDiff;
        }

        public BigDecimal getAspectRatio() {
            return aspectRatio;
        }

        public Camera.Size getSize() {
            return size;
        }

        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $size = this.getSize();
            result = result * PRIME + ($size == null ? 43 : $size.hashCode());
            final Object $aspectRatio = this.getAspectRatio();
            result = result * PRIME + ($aspectRatio == null ? 43 : $aspectRatio.hashCode());
            result = result * PRIME + Float.floatToIntBits(this.getAspectDiff());
            return result;
        }

        public void setAspectDiff(float aspectDiff) {
            this.aspectDiff = aspectDiff;
        }

        public void setAspectRatio(BigDecimal aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public void setSize(Camera.Size size) {
            this.size = size;
        }

        public String toString() {
            return "CameraHelper.CameraResolution(size=" + this.getSize() + ", aspectRatio=" + this.getAspectRatio() + ", aspectDiff=" + this.getAspectDiff() + ")";
        }
    }

    static class Fraction {
        int numerator = 1;
        int denominator = 1;

        /**
         * Applies the square of numerator/denominator because the factor scales each side and this
         * value is an area. For example, 1/2 turns 921600 pixels into 230400. Integer division
         * truncates the result.
         */
        int scalePixelCount(int inputPixelCount) {
            return (numerator * numerator * inputPixelCount) / (denominator * denominator);
        }
    }

    /**
     * Per-camera record holding the index passed to Camera.open, the facing, the Parameters
     * snapshot from init, and the preview, output and picture sizes. setCameraSizes fills in those
     * three sizes later, and until then they are null.
     */
    public static class CameraData {

        private final int id;
        private final Side side;
        private final Camera.Parameters parameters;
        private Size outputSize;
        private Camera.Size previewSize;
        private Camera.Size pictureSize;

        public CameraData(int id, Side side, Camera.Parameters parameters) {
            this.id = id;
            this.side = side;
            this.parameters = parameters;
        }

        protected boolean canEqual(Object other) {
            return other instanceof eu.wellevex.sdklite.video.camera.CameraHelper.CameraData;
        }

        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof eu.wellevex.sdklite.video.camera.CameraHelper.CameraData)) {
                return false;
            } else {
                final eu.wellevex.sdklite.video.camera.CameraHelper.CameraData other = (eu.wellevex.sdklite.video.camera.CameraHelper.CameraData) o;
                if (!other.canEqual((Object) this)) {
                    return false;
                } else if (this.getId() != other.getId()) {
                    return false;
                } else {
                    final Object this$side = this.getSide();
                    final Object other$side = other.getSide();
                    if (this$side == null ? other$side != null : !this$side.equals(other$side)) {
                        return false;
                    } else {
                        final Object this$parameters = this.getParameters();
                        final Object other$parameters = other.getParameters();
                        if (this$parameters == null ? other$parameters != null : !this$parameters.equals(other$parameters)) {
                            return false;
                        } else {
                            final Object this$outputSize = this.getOutputSize();
                            final Object other$outputSize = other.getOutputSize();
                            if (this$outputSize == null ? other$outputSize != null : !this$outputSize.equals(other$outputSize)) {
                                return false;
                            } else {
                                final Object this$previewSize = this.getPreviewSize();
                                final Object other$previewSize = other.getPreviewSize();
                                if (this$previewSize == null ? other$previewSize != null : !this$previewSize.equals(other$previewSize)) {
                                    return false;
                                } else {
                                    final Object this$pictureSize = this.getPictureSize();
                                    final Object other$pictureSize = other.getPictureSize();
                                    if (this$pictureSize == null ? other$pictureSize != null : !this$pictureSize.equals(other$pictureSize)) {
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        public int getId() {
            return id;
        }

        public Size getOutputSize() {
            return outputSize;
        }

        public Camera.Parameters getParameters() {
            return parameters;
        }

        public Camera.Size getPictureSize() {
            return pictureSize;
        }

        /**
         * Unlike getPictureSize, turns an unset size into a CameraRequerimentsException that names
         * the side.
         */
        public Camera.Size getPictureSizeSafe() {
            if (pictureSize == null) {
                throw new CameraRequerimentsException("Camera:" + side.toString() + " pictureSize null");
            }
            return pictureSize;
        }

        public Camera.Size getPreviewSize() {
            return previewSize;
        }

        /**
         * Unlike getPreviewSize, turns an unset size into a CameraRequerimentsException that names
         * the side.
         */
        public Camera.Size getPreviewSizeSafe() {
            if (previewSize == null) {
                throw new CameraRequerimentsException("Camera:" + side.toString() + " previewSize null");
            }
            return previewSize;
        }

        public Side getSide() {
            return side;
        }

        /**
         * The hash includes the three mutable size fields, so it changes once setCameraSizes runs.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getId();
            final Object $side = this.getSide();
            result = result * PRIME + ($side == null ? 43 : $side.hashCode());
            final Object $parameters = this.getParameters();
            result = result * PRIME + ($parameters == null ? 43 : $parameters.hashCode());
            final Object $outputSize = this.getOutputSize();
            result = result * PRIME + ($outputSize == null ? 43 : $outputSize.hashCode());
            final Object $previewSize = this.getPreviewSize();
            result = result * PRIME + ($previewSize == null ? 43 : $previewSize.hashCode());
            final Object $pictureSize = this.getPictureSize();
            result = result * PRIME + ($pictureSize == null ? 43 : $pictureSize.hashCode());
            return result;
        }

        public void setOutputSize(Size outputSize) {
            this.outputSize = outputSize;
        }

        public void setPictureSize(Camera.Size pictureSize) {
            this.pictureSize = pictureSize;
        }

        public void setPreviewSize(Camera.Size previewSize) {
            this.previewSize = previewSize;
        }

        public String toString() {
            return "CameraHelper.CameraData(id=" + this.getId() + ", side=" + this.getSide() + ", parameters=" + this.getParameters() + ", outputSize=" + this.getOutputSize() + ", previewSize=" + this.getPreviewSize() + ", pictureSize=" + this.getPictureSize() + ")";
        }
    }

}
