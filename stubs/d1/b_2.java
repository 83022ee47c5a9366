/*
 * Stand-in for the ads SDK's initialisation status (InitializationStatus): the stand-in SDK has no
 * adapters to report.
 */
package d1;

public class b_2 {
}
