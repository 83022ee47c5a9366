/*
 * Binder interface whose only callback receives a ResolveAccountResponse.
 */
package auth.signin;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface
{
  void onResolveAccount(ResolveAccountResponse response);
}
