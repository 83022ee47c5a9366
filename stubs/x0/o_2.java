/*
 * Stand-in for the Google Mobile Ads SDK's response information (ads are not rebuilt here): a type only.
 */
package x0;

public class o_2 {
}
