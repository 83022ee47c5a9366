/*
 * Stand-in for the Google Mobile Ads SDK's ad options (ads are not rebuilt here): a type only.
 */
package x0;

public class d_2 {
}
