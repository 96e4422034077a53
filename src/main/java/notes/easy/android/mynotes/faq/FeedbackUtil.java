package notes.easy.android.mynotes.faq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

/** Feedback goes out as a mail to the help desk, with the app and device in the subject. */
public class FeedbackUtil {

    public static void showFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " feedback ("
                + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ")");
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
