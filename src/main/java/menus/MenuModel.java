/*
 * Forwards every Menu call to the wrapped menu and runs onItemsChanged after each call that alters
 * items, groups or mode. Between stopDispatchingUpdates and startDispatchingUpdates, changes only
 * set a flag, and start then runs the callback once if the flag was set. Lookups, shortcuts,
 * identifier actions and close never notify.
 */
package menus;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * A menu that can hold back its change notices while it is rebuilt in one go. Items live in the
 * wrapped menu; each change tells onItemsChanged, or, while updates are stopped, one notice
 * follows when they start again.
 */
public class MenuModel implements Menu {
    public final Menu items;
    public final Runnable onItemsChanged;
    /**
     * Starts true, so a fresh model notifies on every change until it is told to stop.
     */
    private boolean dispatching = true;
    private boolean changedWhileStopped;

    public MenuModel(Menu items, Runnable onItemsChanged) {
        this.items = items;
        this.onItemsChanged = onItemsChanged;
    }

    /**
     * Stops do not nest: two stops followed by one start resume dispatching.
     */
    public void stopDispatchingUpdates() {
        dispatching = false;
    }

    public void startDispatchingUpdates() {
        dispatching = true;
        // Example: a stop, three adds and a clear make no calls at all, and this start then makes
        // exactly one. A start with no change in between makes none.
        if (changedWhileStopped) {
            changedWhileStopped = false;
            onItemsChanged.run();
        }
    }

    /**
     * Returns its argument, so the add methods can notify and still hand back the new item. The
     * notice fires whether or not the call really changed anything, such as removing an id that is
     * absent.
     */
    private <T> T changed(T result) {
        if (dispatching) {
            onItemsChanged.run();
        } else {
            changedWhileStopped = true;
        }
        return result;
    }

    @Override public MenuItem add(CharSequence title) { return changed(items.add(title)); }
    @Override public MenuItem add(int titleRes) { return changed(items.add(titleRes)); }
    @Override public MenuItem add(int groupId, int itemId, int order, CharSequence title) { return changed(items.add(groupId, itemId, order, title)); }
    @Override public MenuItem add(int groupId, int itemId, int order, int titleRes) { return changed(items.add(groupId, itemId, order, titleRes)); }
    @Override public SubMenu addSubMenu(CharSequence title) { return changed(items.addSubMenu(title)); }
    @Override public SubMenu addSubMenu(int titleRes) { return changed(items.addSubMenu(titleRes)); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { return changed(items.addSubMenu(groupId, itemId, order, title)); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return changed(items.addSubMenu(groupId, itemId, order, titleRes)); }
    @Override public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        // The int count is boxed through changed and unboxed on return. It notifies even when zero
        // items were added.
        return changed(items.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems));
    }
    /**
     * As in the add methods, the wrapped menu changes first and the notice follows, so
     * onItemsChanged always sees the new state.
     */
    @Override public void removeItem(int id) { items.removeItem(id); changed(null); }
    @Override public void removeGroup(int groupId) { items.removeGroup(groupId); changed(null); }
    @Override public void clear() { items.clear(); changed(null); }
    @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { items.setGroupCheckable(group, checkable, exclusive); changed(null); }
    @Override public void setGroupVisible(int group, boolean visible) { items.setGroupVisible(group, visible); changed(null); }
    @Override public void setGroupEnabled(int group, boolean enabled) { items.setGroupEnabled(group, enabled); changed(null); }
    @Override public void setQwertyMode(boolean isQwerty) { items.setQwertyMode(isQwerty); changed(null); }
    @Override public boolean hasVisibleItems() { return items.hasVisibleItems(); }
    @Override public MenuItem findItem(int id) { return items.findItem(id); }
    @Override public int size() { return items.size(); }
    @Override public MenuItem getItem(int index) { return items.getItem(index); }
    @Override public void close() { items.close(); }
    @Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return items.performShortcut(keyCode, event, flags); }
    @Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return items.isShortcutKey(keyCode, event); }
    @Override public boolean performIdentifierAction(int id, int flags) { return items.performIdentifierAction(id, flags); }
}
