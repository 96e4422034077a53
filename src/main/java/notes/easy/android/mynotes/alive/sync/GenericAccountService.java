/*
 * Gives the system an account authenticator for the app's sync account. The service makes one
 * Authenticator when it is created and hands that object's binder to whoever binds. GetAccount
 * builds the Account of the fixed name for any type it is given. Adding an account or confirming
 * credentials returns a null bundle; editing properties, tokens, token labels, credential updates
 * and feature checks all throw UnsupportedOperationException.
 */
package notes.easy.android.mynotes.alive.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Authenticator of the app's local sync account, the account {@link SyncService}'s adapter runs
 * for. The account has no password or tokens, and it is only ever added by the app itself.
 */
public class GenericAccountService extends Service {
    /**
     * Every account GetAccount builds has this name, so two calls with the same type give equal
     * accounts, since Account compares name and type.
     */
    public static final String ACCOUNT_NAME = "Notes";

    private Authenticator mAuthenticator;

    /** The app's local account of the given type. */
    public static Account GetAccount(String accountType) {
        return new Account(ACCOUNT_NAME, accountType);
    }

    @Override
    public void onCreate() {
        // Made in onCreate, which the system calls before onBind; onBind relies on this object
        // already existing.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    private static class Authenticator extends AbstractAccountAuthenticator {
        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // A null bundle means this authenticator gives the caller neither a screen nor an
            // account to add.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
                throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
                throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
