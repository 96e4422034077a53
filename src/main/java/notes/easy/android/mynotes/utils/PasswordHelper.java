package notes.easy.android.mynotes.utils;

import android.app.Activity;

import notes.easy.android.mynotes.models.PasswordValidator;
import notes.easy.android.mynotes.view.setpw.DialogSetPwd;

public class PasswordHelper {

    /** Asks for the app password in the unlock dialog; the validator hears only of a success. */
    public static void requestPassword(Activity activity, PasswordValidator validator) {
        new DialogSetPwd(activity, 4, new DialogSetPwd.OnUnlockStateInterface() {
            @Override
            public void unlockSucceed(boolean isSetSucceed) {
                validator.onPasswordValidated(PasswordValidator.Result.SUCCEED);
            }

            @Override
            public void setPwdSucceed() {
            }
        }).showSetPwdDialog();
    }
}
