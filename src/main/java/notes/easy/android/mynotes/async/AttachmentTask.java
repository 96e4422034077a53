/*
 * Imports a file picked by Uri as a note attachment: doInBackground asks StorageHelper to create
 * the Attachment and names it, and onPostExecute passes it to the listener on the main thread. The
 * fragment is held weakly. If the fragment is gone when the work ends, the file that was just
 * created is deleted instead of being delivered.
 */
package notes.easy.android.mynotes.async;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.listeners.OnAttachingFileListener;
import notes.easy.android.mynotes.utils.StorageHelper;

public class AttachmentTask extends AsyncTask<Void, Void, Attachment> {

  private final WeakReference<Fragment> mFragmentWeakReference;
  private OnAttachingFileListener mOnAttachingFileListener;
  private Uri uri;
  private String fileName;

  public AttachmentTask(Fragment fragment, Uri uri, String fileName,
      OnAttachingFileListener onAttachingFileListener) {
    mFragmentWeakReference = new WeakReference<>(fragment);
    this.uri = uri;
    // A null or empty name becomes "", so setName never receives null.
    this.fileName = TextUtils.isEmpty(fileName) ? "" : fileName;
    mOnAttachingFileListener = onAttachingFileListener;
  }

  /**
   * Alive means the fragment is not collected, is still added, has an activity, and that activity
   * is not finishing.
   */
  private boolean isAlive() {
    return mFragmentWeakReference != null && mFragmentWeakReference.get() != null
        && mFragmentWeakReference.get().isAdded()
        && mFragmentWeakReference.get().getActivity() != null
        && !mFragmentWeakReference.get().getActivity().isFinishing();
  }

  @Override
  protected Attachment doInBackground(Void... params) {
    Attachment attachment = StorageHelper.createAttachmentFromUri(App.getAppContext(), uri);
    if (attachment != null) {
      attachment.setName(fileName);
    }
    return attachment;
  }

  @Override
  protected void onPostExecute(Attachment attachment) {
    // With no fragment to receive it, the attachment's file is removed by the path of its Uri, so
    // the copy is not left behind.
    if (!isAlive()) {
      if (attachment != null) {
        StorageHelper.delete(App.getAppContext(), attachment.getUri().getPath());
      }
      return;
    }
    if (attachment != null) {
      mOnAttachingFileListener.onAttachingFileFinished(attachment);
    } else {
      // A null attachment means creation failed; the listener gets an error with no exception
      // attached.
      mOnAttachingFileListener.onAttachingFileErrorOccurred(null);
    }
  }
}
