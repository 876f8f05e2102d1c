// Stand-in for appcompat's Toolbar.ExpandedActionViewMenuPresenter, as EditClickHandler uses it.
package widget;

import androidx.appcompat.widget.Toolbar;

import menu.ExpandableMenuItem;

/**
 * ツールバーの展開中のアクションビューを指すプレゼンターです。
 */
public final class ExpandedMenuPresenter {
    /** 展開中の項目 (展開していなければ null) */
    public final ExpandableMenuItem currentExpandedItem;

    public ExpandedMenuPresenter(Toolbar toolbar) {
        this.currentExpandedItem = toolbar.hasExpandedActionView() ? new ExpandableMenuItem(toolbar) : null;
    }
}
