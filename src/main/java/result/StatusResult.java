package result;

import com.google.android.gms.common.api.Status;

/**
 * The result of a call, with its status.
 */
public interface StatusResult {
    Status getStatus();
}
