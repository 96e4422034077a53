package notes.easy.android.mynotes.backup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import notes.easy.android.mynotes.App;

/**
 * The Google account the Drive backup works with: signing in and out, and the account signed in.
 * The signed-in e-mail is kept as the user's backup account.
 */
public class LoginHelper {
    /** The request code the sign-in screen is started with. */
    public static final int REQUEST_CODE_SIGN_IN = 0x6c6;

    /** The signed-in account, or null. */
    public static GoogleSignInAccount getGoogleSignInAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    /** Signed in with an account the Drive client can use. */
    public static boolean isLoggedIn(Context context) {
        GoogleSignInAccount account = getGoogleSignInAccount(context);
        return account != null && account.getAccount() != null;
    }

    /** Opens the sign-in screen; its result goes to {@link #handleSignInResult}. */
    public static void requestSignIn(Activity activity) {
        activity.startActivityForResult(client(activity).getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    /**
     * Completes a sign-in from the screen's result (a missing result means it was cancelled).
     * Results of other requests are ignored.
     */
    public static void handleSignInResult(int requestCode, Intent data,
                                          final OnSuccessListener<GoogleSignInAccount> onSuccess,
                                          OnFailureListener onFailure) {
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return;
        }
        GoogleSignIn.getSignedInAccountFromIntent(data)
                .addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                    @Override
                    public void onSuccess(GoogleSignInAccount account) {
                        App.userConfig.setBackupAccount(account.getEmail());
                        onSuccess.onSuccess(account);
                    }
                })
                .addOnFailureListener(onFailure);
    }

    public static void logOut(Context context) {
        client(context).signOut();
        App.userConfig.setBackupAccount("");
    }

    private static GoogleSignInClient client(Context context) {
        return GoogleSignIn.getClient(context,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
    }
}
