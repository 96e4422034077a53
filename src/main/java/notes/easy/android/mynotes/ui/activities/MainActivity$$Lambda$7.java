/*
 * RxJava Func1 that casts its argument to Category and returns whatever MainActivity's accessor
 * lambda7 gives for it. Any input that is not a Category fails with ClassCastException.
 */
package notes.easy.android.mynotes.ui.activities;

import notes.easy.android.mynotes.models.Category;

import rx.functions.Func1;

class MainActivity$$Lambda$7 implements Func1 {
    /**
     * A single shared instance is enough because the object has no fields.
     */
    public static final MainActivity$$Lambda$7 INSTANCE = new MainActivity$$Lambda$7();

    public MainActivity$$Lambda$7() {
    }

    public Object call(Object obj) {
        return MainActivity.accessor$MainActivity$lambda7((Category) obj);
    }
}
