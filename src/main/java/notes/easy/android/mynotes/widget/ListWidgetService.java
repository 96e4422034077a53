/*
 * Creates a ListRemoteViewsFactory for each request from the application and the widget's intent.
 */
package notes.easy.android.mynotes.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class ListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListRemoteViewsFactory(this.getApplication(),intent);
    }
}
