package src.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import src.ad.R;

public class StarLevelLayoutView extends LinearLayout {
    public StarLevelLayoutView(Context context) {
        this(context, null);
    }

    public StarLevelLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLevelLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Always shows exactly five stars, replacing any shown before, the first star of them filled.
     * A rating above 5 therefore shows five filled stars, and a negative rating shows all empty.
     */
    public void setRating(int star) {
        // A rating of 0 is shown as full stars
        if (star == 0) star = 5;
        removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i < star) {
                imageView.setImageResource(R.drawable.star);
            } else {
                imageView.setImageResource(R.drawable.unstar);
            }
            addView(imageView, lp);
        }
    }
}
