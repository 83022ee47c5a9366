package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import parcel.ParcelWriter;
import parcel.ParcelableBase;
import result.StatusResult;

/**
 * Parcelable sign-in outcome. Status depends only on resultCode: 0 maps to Status.h, anything else
 * to Status.j.
 */
public final class SignInResult extends ParcelableBase
  implements StatusResult
{
  public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
  private int resultCode;
  private Intent resultIntent;
  final int version;

  /**
   * Creates version 2 with result code 0 and no intent.
   */
  public SignInResult()
  {
    this(2, 0, null);
  }

  SignInResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    this.version = paramInt1;
    this.resultCode = paramInt2;
    this.resultIntent = paramIntent;
  }

  @Override
  public final Status getStatus()
  {
    if (this.resultCode == 0)
      return Status.h;
    return Status.j;
  }

  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Field ids 1 to 3 must match what CREATOR reads back.
    int i = ParcelWriter.beginObjectHeader(paramParcel);
    ParcelWriter.writeInt(paramParcel, 1, this.version);
    ParcelWriter.writeInt(paramParcel, 2, this.resultCode);
    ParcelWriter.writeParcelable(paramParcel, 3, this.resultIntent, paramInt, false);
    ParcelWriter.finishObjectHeader(paramParcel, i);
  }
}
