/*
 * Adapts a list of VipFeature entries for a banner carousel, rendering each as an image plus a
 * description. ViewHolder caches the picture and name views from the inflated item layout.
 * onBindView sets both from the entry's resource ids and colors the name from titleColor. Clicks
 * reach the listener, with the entry and its position, only when one is set.
 */
package notes.easy.android.mynotes.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.ui.listener.OnItemClickListener;
import notes.easy.android.mynotes.ui.model.VipFeature;

public class VipV2BannerAdapterNew extends BannerAdapter<VipFeature, VipV2BannerAdapterNew.ViewHolder> {
    private OnItemClickListener<VipFeature> mOnItemClickListener = null;
    /**
     * Holds a color resource id, which is looked up through ContextCompat on every bind rather
     * than stored as a resolved color.
     */
    private int titleColor = R.color.rw;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView featurePic;
        public TextView featureName;

        public ViewHolder(View view) {
            super(view);
            this.featurePic = (ImageView) view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.feature_pic);
            this.featureName = (TextView) view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.feature_name);
        }
    }

    public VipV2BannerAdapterNew(List<VipFeature> list) {
        super(list);
    }

    @Override
    public void onBindView(ViewHolder viewHolder, VipFeature data, int position, int size) {
        viewHolder.featurePic.setImageResource(data.getPicResId());
        viewHolder.featureName.setText(data.getDescResId());
        viewHolder.featureName.setTextColor(ContextCompat.getColor(App.getAppContext(), titleColor));
        // Rebinding a recycled holder installs a new listener, so a click always reports the entry
        // and position from the latest bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (VipV2BannerAdapterNew.this.mOnItemClickListener != null) {
                    VipV2BannerAdapterNew.this.mOnItemClickListener.onItemClick(data, position);
                }
            }
        });
    }

    @Override // com.youth.banner.adapter.BannerAdapter
    public ViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        // The view is inflated against the parent for its layout params but not attached, because
        // the RecyclerView attaches it.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.kp, viewGroup, false));
    }

    /**
     * Takes a color resource id. The new color shows only on items bound after this call.
     */
    public void setFeatureNameColor(int i) {
        this.titleColor = i;
    }
}
