package auth.signin;

/**
 * Concrete receiver for ISignInCallbacks; SignInCallbacksStub does all dispatch.
 */
public class SignInCallbacksAdapter extends SignInCallbacksStub
{
  /**
   * Ignores the response; a receiver overrides what it needs.
   */
  @Override
  public void onResolveAccount(ResolveAccountResponse response)
  {
  }
}
