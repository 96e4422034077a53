/*
 * Creates a CheckListRemoteViewsFactory for each request, passing the application and the intent
 * that carries the widget id, font color and font size.
 */
package notes.easy.android.mynotes.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class CheckListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CheckListRemoteViewsFactory(this.getApplication(),intent);
    }
}
