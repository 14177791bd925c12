/*
 * Receiving end of a Binder interface for the sign-in results that Google Play services sends.
 * onTransact checks the interface token and then reads each known code's arguments with
 * ParcelReader. For code 8 it hands the SignInResponse to the SignInCoordinator's handler as a
 * SignInResponseTask, so the response is handled on that handler's thread instead of the Binder
 * thread. Every handled code answers with an empty no-exception reply.
 */
package g2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.signin.internal.AuthAccountResult;
import com.google.android.gms.signin.internal.RecordConsentResponse;
import com.google.android.gms.signin.internal.SignInResponse;

import com.google.android.gms.common.api.internal.SignInCoordinator;
import com.google.android.gms.common.api.internal.SignInResponseTask;

/**
 * Binder stub for the ISignInCallbacks descriptor. Only code 8 is acted on, and the other known
 * codes are read and then dropped.
 */
public class SignInCallbacksStub extends Binder implements IInterface {
    public SignInCallbacksStub() {
        // Registers this object as the local implementation of the descriptor, so
        // queryLocalInterface returns it within the process and getInterfaceDescriptor returns the
        // same string that enforceInterface checks.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the last user transaction code are system transactions, so Binder's default
        // handling takes them.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // enforceInterface throws SecurityException if the caller wrote a different descriptor
        // token.
        data.enforceInterface(getInterfaceDescriptor());
        switch (code) {
            case 3:
                // Each case must read its arguments in the order the caller wrote them.
                ConnectionResult connectionResult = ParcelReader.readOptional(data, ConnectionResult.CREATOR);
                AuthAccountResult accountResult = ParcelReader.readOptional(data, AuthAccountResult.CREATOR);
                break;
            case 4:
                Status status = ParcelReader.readOptional(data, Status.CREATOR);
                break;
            case 6:
                Status revokeStatus = ParcelReader.readOptional(data, Status.CREATOR);
                break;
            case 7:
                Status signInStatus = ParcelReader.readOptional(data, Status.CREATOR);
                GoogleSignInAccount account = ParcelReader.readOptional(data, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                SignInResponse signInResponse = ParcelReader.readOptional(data, SignInResponse.CREATOR);
                // This cast only works when the instance is a SignInCoordinator, and any other instance throws
                // ClassCastException here.
                SignInCoordinator client = (SignInCoordinator) this;
                client.handler.post(new SignInResponseTask(client, signInResponse, 0));
                break;
            case 9:
                RecordConsentResponse consentResponse = ParcelReader.readOptional(data, RecordConsentResponse.CREATOR);
                break;
            default:
                // Returning false reports the code as unhandled, and no reply is written.
                return false;
        }
        // writeNoException writes the status header that the caller's readException expects, even
        // though no value follows it.
        reply.writeNoException();
        return true;
    }
}
