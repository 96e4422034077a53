/*
 * Adapts BackupHelper.mapCategory into an RxJava Func1 by casting each input to Category. Any
 * other input type throws ClassCastException.
 */
package notes.easy.android.mynotes.backup.drivesync;

import notes.easy.android.mynotes.models.Category;

import rx.functions.Func1;

class BackupHelperMapper implements Func1 {
    public static final BackupHelperMapper INSTANCE = new BackupHelperMapper();

    public BackupHelperMapper() {
    }

    @Override
    public Object call(Object obj) {
        return BackupHelper.mapCategory((Category) obj);
    }
}
