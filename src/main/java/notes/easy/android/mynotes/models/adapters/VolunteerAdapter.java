/*
 * Shows a fixed list of language labels, each paired with a name, in a RecyclerView. Row i binds
 * languageList[i] and volunteerList[i] into a holder, and ButterKnife fills that holder's views
 * when it is created.
 */
package notes.easy.android.mynotes.models.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

public class VolunteerAdapter extends RecyclerView.Adapter<VolunteerAdapter.DrawerListHolder> {
        /**
         * Parallel to volunteerList: entries at the same index belong to the same row.
         */
        private String[] languageList = {"\u0420\u0443\u0441\u0441\u043a\u0438\u0439 : ", "日本语 : ", "繁體中文 : ", "简体中文 : ", "Pilipino : ",
                " :عربى", "Tiếng Việt : ", "Português : ", "Melayu : ", "Ελληνικά : "};
        private String[] volunteerList = {"Ivan Example","Kenji Sample", "Chen Demo", "Li Placeholder",  "Maria Sample", "Omar Example",
                        "Tran Demo", "Joao Example", "Aziz Sample",  "Nikos Demo"};

    @Override
    public DrawerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kw, parent, false);
        return new DrawerListHolder(view);
    }

    @Override
    public void onBindViewHolder(DrawerListHolder holder, int position) {

        // Both arrays are indexed by position, and getItemCount uses languageList's length, so
        // volunteerList needs at least as many entries.
        holder.languageName.setText(languageList[position]);

        holder.volunteerName.setText(volunteerList[position]);
    }


    @Override
    public int getItemCount() {
        return languageList.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class DrawerListHolder extends RecyclerView.ViewHolder {
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.language_name)
        public TextView languageName;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.volunteer_name)
        public TextView volunteerName;


        /**
         * ButterKnife.bind fills the two annotated fields through the generated _ViewBinding class
         * before the holder is used.
         */
        public DrawerListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
