/*
 * Pairs two integer resource ids for one VIP feature entry: a picture and a description text.
 */
package notes.easy.android.mynotes.ui.model;

/**
 * vip 特征data
 */
public class VipFeature {
    private int picResId;
    private int descResId;

    public VipFeature(int picResId, int descResId) {
        this.picResId = picResId;
        this.descResId = descResId;
    }

    public int getDescResId() {
        return descResId;
    }

    public int getPicResId() {
        return picResId;
    }
}
