/*
 * For each widget style row tied to the note's id, stores a new bean carrying only that widget id,
 * then refreshes the widget from the old row.
 */
package notes.easy.android.mynotes.utils;

import java.util.List;

import notes.easy.android.mynotes.db.WidgetStyleDBHelper;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.model.NewWidgetStyleBean;

public class MapUtils {
    public static void deleteMap(MainActivity mainActivity, Note note) {
        List<NewWidgetStyleBean> widgetStyleBeans = WidgetStyleDBHelper.getInstance().newNoteIdQuery(note.get_id());
        // An empty query result leaves every widget untouched.
        for (int i = 0; i < widgetStyleBeans.size(); i++) {
            NewWidgetStyleBean beanDB = new NewWidgetStyleBean();
            beanDB.setWidget_id(widgetStyleBeans.get(i).getWidget_id());
            WidgetStyleDBHelper.getInstance().update(beanDB);
            WidgetUtils.updateWidget(mainActivity, widgetStyleBeans.get(i));
        }
    }
}
