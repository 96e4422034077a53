package notes.easy.android.mynotes.view;

import android.graphics.Color;

public class ColorPickGradient {
    public static final float[] PICKCOLORBAR_POSITIONS = new float[] { 0.0F, 1.0F};
    private float[] mColorPosition = PICKCOLORBAR_POSITIONS;
    public ColorPickGradient() {

    }
    /**
     * Linear position of value within min..max. For example, value 3 with min 2 and max 6 gives
     * 0.25. If max equals min, the float division gives infinity or NaN.
     */
    public float getAreaRadio(float value,float min,float max) {
        return (value - min) / (max - min);
    }
    /**
     * based by the position to get the color, from the array of colors and array of position
     * @param position the picker position
     * @param startColor
     * @return the color
     */
    public int getColor(float position,int startColor) {
        // Position 1 or more gives black. Position 0 or less matches the first bound and returns
        // startColor. Anything between blends startColor toward black.
        if (position >= 1) {
            return Color.BLACK;
        }
        for (int i = 0; i < mColorPosition.length; i++) {
            if (position <= mColorPosition[i]) {
                if (i == 0) {
                    return startColor;
                }
                return getColorFrom(startColor, Color.BLACK, getAreaRadio(position, mColorPosition[i - 1], mColorPosition[i]));
            }
        }
        // Reached only when no bound matches, which can happen for a NaN position.
        return Color.WHITE;
    }

    /**
     * get the color between two colors
     * @param startColor the first color
     * @param endColor the second Color
     * @param radio the radio
     * @return two colors represent the radio
     */
    public int getColorFrom(int startColor, int endColor, float radio) {
        int redStart = Color.red(startColor);
        int blueStart = Color.blue(startColor);
        int greenStart = Color.green(startColor);
        int redEnd = Color.red(endColor);
        int blueEnd = Color.blue(endColor);
        int greenEnd = Color.green(endColor);
        // Adding 0.5 before truncating rounds to nearest for non-negative results. For example,
        // 255 toward 0 at 0.5 gives 128. The output alpha is always 255.
        int red = (int) (redStart + ((redEnd - redStart) * radio + 0.5));
        int greeen = (int) (greenStart + ((greenEnd - greenStart) * radio + 0.5));
        int blue = (int) (blueStart + ((blueEnd - blueStart) * radio + 0.5));
        return Color.argb(255, red, greeen, blue);
    }
}
