package auth.signin;

/**
 * Concrete receiver for ISignInCallbacks; SignInCallbacksStub does all dispatch.
 */
public class SignInCallbacksAdapter extends SignInCallbacksStub
{
}
