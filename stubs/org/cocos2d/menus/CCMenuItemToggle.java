// Stand-in for the cocos2d-android engine, written for this game's calls: a menu item that shows
// one of its items and moves to the next one each time it is activated.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	CCMenuItem[] m_items;
	int m_nSelectedIndex;

	protected CCMenuItemToggle(Object target, String selector, CCMenuItem... items) {
		super(target, selector);
		m_items = items;
		setSelectedIndex(0);
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	public void setSelectedIndex(int index) {
		m_nSelectedIndex = index;
		setContentSize(m_items[index].getContentSize().width, m_items[index].getContentSize().height);
	}

	@Override
	public void activate() {
		setSelectedIndex((m_nSelectedIndex + 1) % m_items.length);
		super.activate();
	}

	@Override
	public String toString() {
		return "CCMenuItemToggle " + m_items[m_nSelectedIndex];
	}
}
