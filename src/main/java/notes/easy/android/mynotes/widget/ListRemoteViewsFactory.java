package notes.easy.android.mynotes.widget;

import android.app.Application;
import android.content.Intent;

/**
 * Rows of the list widget service: the same checklist rows the note widget shows, read from the
 * widget id, colour and size in the intent.
 */
public class ListRemoteViewsFactory extends CheckListRemoteViewsFactory {

    public ListRemoteViewsFactory(Application app, Intent intent) {
        super(app, intent);
    }
}
