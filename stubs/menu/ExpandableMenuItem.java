// Stand-in for appcompat's MenuItemImpl (an expanded action-view item), as EditClickHandler uses it.
package menu;

import androidx.appcompat.widget.Toolbar;

/**
 * ツールバーで展開中のアクションビューを持つメニュー項目です。
 */
public final class ExpandableMenuItem {
    private final Toolbar toolbar;

    public ExpandableMenuItem(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** 展開中のアクションビューを閉じます。 */
    public boolean collapseActionView() {
        toolbar.collapseActionView();
        return true;
    }
}
