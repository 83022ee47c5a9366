package auth.signin;

import android.os.IInterface;

/**
 * Callback interface whose onResolveAccount the stub calls for transaction code 8.
 */
public abstract interface SignInCallbacks extends IInterface
{
  public abstract void onResolveAccount(ResolveAccountResponse paramResolveAccountResponse);
}
