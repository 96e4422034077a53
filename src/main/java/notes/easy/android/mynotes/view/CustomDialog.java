/*
 * Dialog that hosts a caller-supplied view inside a fixed layout, with a close button that may be
 * hidden. The Builder creates the dialog and fills its fields. onCreate runs on first show and
 * reads those fields to size the window, wire the listeners and attach the view, so everything
 * must be set before the dialog is shown.
 */
package notes.easy.android.mynotes.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.utils.ScreenUtils;

public class CustomDialog extends Dialog {

    /**
     * Receives both close-button clicks and every dismissal, whatever caused it.
     */
    private CustomDialog.OnDismissListener dismissListener = null;
    private CustomDialog.OnShowListener showListener = null;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private View customView;
    /**
     * Context used for screen measurements; it is set only by the Builder.
     */
    private Context outContext;
    private boolean showClose;

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cu);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is the full screen width less a margin resource; e.g. 1080 px minus a 96 px
        // margin gives a 984 px window.
        params.width = ScreenUtils.getScreenWidth(outContext) - App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.o3);
        if (ScreenUtils.isScreenOriatationLandscap(outContext) || ScreenUtils.isPad(outContext)) {
            // Landscape and tablet screens get a fixed 350 dp width instead of the margin-based
            // width.
            params.width = ScreenUtils.dpToPx(350);
        }
        getWindow().setAttributes(params);
        getWindow().setDimAmount(.7f);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        View quit = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.quit);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button does not dismiss the dialog itself; closing is left to the
                // listener, whose default implementation does nothing.
                if (dismissListener != null)
                    dismissListener.onCloseClicked(CustomDialog.this);
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismissListener != null)
                    dismissListener.onDismiss();
            }
        });
        // The show callback is registered only if a show listener exists at creation time; a
        // listener set later would never fire.
        if (showListener != null)
            setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    if (showListener != null)
                        showListener.onShow(CustomDialog.this);
                }
            });
        if (showClose) {
            quit.setVisibility(View.VISIBLE);
        } else {
            quit.setVisibility(View.GONE);
        }
        ViewGroup customViewContainer = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.custum_view_container);
        // addView fails if the custom view is null or already has a parent, so setView must supply
        // a detached view before the dialog is first shown.
        customViewContainer.addView(customView);
    }

    public interface OnDismissListener {
        void onDismiss();

        default void onCloseClicked(CustomDialog dialog) {
        }
    }

    public interface OnShowListener {
        void onShow(CustomDialog dialog);
    }

    public static class Builder {
        private CustomDialog customDialog;
        public Builder(Context context) {
            customDialog = new CustomDialog(context);
            customDialog.outContext = context;
        }

        /**
         * Returns the dialog built in the constructor, so calling create twice yields the same
         * instance.
         */
        public CustomDialog create() {
            return customDialog;
        }

        public Builder setDismissListener(OnDismissListener dismissListener) {
            customDialog.dismissListener = dismissListener;
            return this;
        }

        public Builder setView(View view) {
            customDialog.customView = view;
            return this;
        }

    }
}
