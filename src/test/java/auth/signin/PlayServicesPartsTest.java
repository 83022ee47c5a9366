/*
 * Tests the sign-in Parcelable types, the binder callbacks and the interstitial loader under
 * Robolectric. Each Parcelable is written to a Parcel, read back through its CREATOR and written
 * again. The read must consume exactly the written bytes, and the rewritten bytes must match the
 * first. Hand-built parcels check that unknown field ids are skipped, and raw binder transactions
 * check which codes the callbacks handle. The loader is checked twice: a null unit id must throw,
 * and a normal load must end in one error.
 */
package auth.signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ResolvedAccount;
import com.google.android.gms.internal.ads.FileDescriptorParcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.AccountData;
import binder.ParcelHelper;
import connection.ConnectionResultInfo;
import interstitial.InterstitialAd;
import interstitial.LoadCallback;
import parcel.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesPartsTest {

    /**
     * Writes the value into a fresh Parcel and returns its raw bytes. The parcel is recycled after
     * marshall, so only the returned array outlives the call.
     */
    private static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] data = parcel.marshall();
        parcel.recycle();
        return data;
    }

    /** Writes the value, reads it back with the creator and checks it writes the same fields again. */
    private static <T extends Parcelable> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound to let the creator read from
        // the first byte.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Reading must stop exactly where the data ends. A creator that read fewer or more bytes
        // than were written would leave the position somewhere else.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        // The original and the copy are each written into a fresh parcel, and their bytes must
        // match, which shows every written field came back. Fields that writeToParcel does not
        // write are not checked.
        assertArrayEquals(bytes(value), bytes(copy));
        return copy;
    }

    @Test
    public void eachParcelableComesBackFieldForField() {
        roundTrip(new GrantedScopesResult(Arrays.asList("email", "profile"), "a@b.c"), GrantedScopesResult.CREATOR);
        roundTrip(new SignInResult(2, 5, new Intent("x")), SignInResult.CREATOR);
        roundTrip(new SignInAccountResponse(1, new AccountData("a@b.c", "google")), SignInAccountResponse.CREATOR);
        // The copy is kept so the nested connection result can be checked for code 17 and its
        // message, beyond the byte comparison.
        ResolveAccountResponse response = roundTrip(new ResolveAccountResponse(1,
                new ConnectionResultInfo(17, "failed"), new ResolvedAccount()), ResolveAccountResponse.CREATOR);
        assertEquals(17, response.getConnectionResult().getStatusCode());
        assertEquals("failed", response.getConnectionResult().getMessage());
        // 1L << 40 is 1099511627776, which is past the int range, so this field comes back equal
        // only if all 64 bits are carried.
        roundTrip(new FileDescriptorParcel(null, true, false, 1L << 40, true), FileDescriptorParcel.CREATOR);
    }

    @Test
    public void unknownFieldsAreSkipped() {
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader returns the start position that finishObjectHeader needs to close the
        // object. Between the two calls, each field is written under its id.
        int start = ParcelWriter.beginObjectHeader(parcel);
        // Ids 7 and 9 carry fields that GrantedScopesResult is expected not to know. The creator
        // must skip each of them, the long as well as the string, and still read the string under
        // id 2.
        ParcelWriter.writeString(parcel, 7, "unknown", false);
        ParcelWriter.writeString(parcel, 2, "a@b.c", false);
        ParcelWriter.writeLong(parcel, 9, 42L);
        ParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        GrantedScopesResult result = GrantedScopesResult.CREATOR.createFromParcel(parcel);
        // Ending exactly at dataSize shows the unknown fields were skipped whole and the read did
        // not stop early.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        // Under the status rules below, a result without its string reports an error, so a success
        // here shows the id-2 string was read.
        assertSame(Status.RESULT_SUCCESS, result.getStatus());
        parcel.recycle();
    }

    @Test
    public void statusesFollowTheirRules() {
        // A default SignInResult succeeds and one built from (2, 1, null) fails. A
        // GrantedScopesResult succeeds with a null list as long as its string is present, and
        // fails when the string is null, even if it has scopes.
        assertSame(Status.RESULT_SUCCESS, new SignInResult().getStatus());
        assertSame(Status.RESULT_ERROR, new SignInResult(2, 1, null).getStatus());
        assertSame(Status.RESULT_SUCCESS, new GrantedScopesResult(null, "a@b.c").getStatus());
        assertSame(Status.RESULT_ERROR, new GrantedScopesResult(Arrays.asList("email"), null).getStatus());
    }

    /**
     * Makes one binder call the way a remote caller would: the interface token, then each argument
     * through ParcelHelper.writeParcelable, then transact with flags 0. When the code is handled,
     * readException rethrows any exception the receiver wrote into the reply. The method returns
     * transact's result, which is false for a code the binder does not handle.
     */
    private static boolean call(IBinder binder, int code, Parcelable... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
        for (Parcelable arg : args) {
            ParcelHelper.writeParcelable(data, arg);
        }
        boolean handled = binder.transact(code, data, reply, 0);
        if (handled) {
            reply.readException();
        }
        // Both parcels are recycled only after the reply has been read, and they must not be used
        // afterwards.
        data.recycle();
        reply.recycle();
        return handled;
    }

    @Test
    public void callbacksHandleTheirTransactionCodes() throws Exception {
        final List<ResolveAccountResponse> responses = new ArrayList<>();
        // The adapter is passed to call as an IBinder, so it is itself the binder. Only
        // onResolveAccount is overridden.
        SignInCallbacksAdapter callbacks = new SignInCallbacksAdapter() {
            @Override
            public void onResolveAccount(ResolveAccountResponse response) {
                responses.add(response);
            }
        };
        // Code 8 carries a ResolveAccountResponse and must reach onResolveAccount. A connection
        // result with status 0 must count as a success.
        assertTrue(call(callbacks, 8, new ResolveAccountResponse(1, new ConnectionResultInfo(0, null), null)));
        assertEquals(1, responses.size());
        assertTrue(responses.get(0).getConnectionResult().isSuccess());
        // Codes 4 and 9 must be accepted while adding nothing to responses. Code 5 is not handled,
        // so transact returns false and the count stays at 1.
        assertTrue(call(callbacks, 4, Status.RESULT_ERROR));
        assertTrue(call(callbacks, 9, new GrantedScopesResult(null, "a@b.c")));
        assertFalse(call(callbacks, 5));
        assertEquals(1, responses.size());
    }

    @Test
    public void aSignInRequestIsAnsweredThroughTheCallbacks() throws Exception {
        final List<ResolveAccountResponse> responses = new ArrayList<>();
        // No looper idle comes between the request and the checks, so the answer must reach the
        // callbacks before requestSignIn returns. That answer is a failed connection result with
        // no resolved account.
        SignInServiceProxy proxy = new SignInServiceProxy(new SignInServiceStandIn());
        proxy.requestSignIn(new SignInAccountResponse(1, new AccountData("a@b.c", "google")), new SignInCallbacksAdapter() {
            @Override
            public void onResolveAccount(ResolveAccountResponse response) {
                responses.add(response);
            }
        });
        assertEquals(1, responses.size());
        assertFalse(responses.get(0).getConnectionResult().isSuccess());
        assertNull(responses.get(0).getResolveAccount());
    }

    @Test
    public void anInterstitialLoadEndsWithNoAd() {
        Context context = RuntimeEnvironment.getApplication();
        final List<AdError> errors = new ArrayList<>();
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                fail("no ad is served");
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                errors.add(error);
            }
        };
        // A null unit id must throw a NullPointerException with this exact message. The final
        // error count of 1 also shows that this call gave the callback nothing.
        try {
            InterstitialAd.load(context, null, new AdRequest(), callback);
            fail();
        } catch (NullPointerException e) {
            assertEquals("AdUnitId cannot be null.", e.getMessage());
        }
        // A load with a unit id must never call onAdLoaded. After the looper is idled, exactly one
        // error must have arrived, and its code must be 3.
        InterstitialAd.load(context, "unit", new AdRequest(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errors.size());
        assertEquals(3, errors.get(0).getCode());
    }
}
