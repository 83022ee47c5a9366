/*
 * Stand-in for the ads SDK's OnInitializationCompleteListener.
 */
package d1;

public interface c_2 {
    void a(b_2 initializationStatus);
}
