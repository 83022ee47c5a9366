/*
 * Small working replacement of the tab strip's title type (not served by a registry): a view told
 * when its page is selected and deselected.
 */
package indicator;

public interface TitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
