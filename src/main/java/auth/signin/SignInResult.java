/*
 * Holds a version, an integer result code and an optional Intent, and writes them as parcel fields
 * 1, 2 and 3 inside one object header.
 */
package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import parcel.ParcelWriter;
import parcel.ParcelableBase;
import result.StatusResult;

/**
 * Parcelable sign-in outcome. Status depends only on resultCode: 0 maps to Status.RESULT_SUCCESS,
 * anything else to Status.RESULT_ERROR.
 */
public final class SignInResult extends ParcelableBase
  implements StatusResult
{
  public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
  private int resultCode;
  private Intent resultIntent;
  final int version;

  /**
   * Default result: version 2, code 0 and no Intent, so getStatus reports success.
   */
  public SignInResult()
  {
    this(2, 0, null);
  }

  SignInResult(int version, int resultCode, Intent resultIntent)
  {
    this.version = version;
    this.resultCode = resultCode;
    this.resultIntent = resultIntent;
  }

  @Override
  public final Status getStatus()
  {
    if (this.resultCode == 0)
      return Status.RESULT_SUCCESS;
    return Status.RESULT_ERROR;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int start = ParcelWriter.beginObjectHeader(parcel);
    ParcelWriter.writeInt(parcel, 1, this.version);
    ParcelWriter.writeInt(parcel, 2, this.resultCode);
    // The Intent is written as a nested parcelable under id 3, after the two int fields.
    ParcelWriter.writeParcelable(parcel, 3, this.resultIntent, flags, false);
    ParcelWriter.finishObjectHeader(parcel, start);
  }
}
