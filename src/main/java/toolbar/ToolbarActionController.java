/*
 * Wraps the toolbar's menu in a MenuModel that requests layout on each change it reports, and
 * hands that wrapper out through getMenu. Each invalidateOptionsMenu call posts its own
 * PendingTask kind 28 on the toolbar.
 */
package toolbar;

import android.view.Menu;
import android.view.Window;
import android.widget.Toolbar;

import menus.MenuModel;
import task.PendingTask;

/** Fills a toolbar's menu from a window callback, as an action bar does with the options menu. */
public final class ToolbarActionController {
    public final Toolbar toolbar;
    public final Window.Callback windowCallback;
    public final MenuModel menu;

    public ToolbarActionController(Toolbar toolbar, Window.Callback windowCallback) {
        this.toolbar = toolbar;
        this.windowCallback = windowCallback;
        // The toolbar lays its items out again once per rebuild.
        menu = new MenuModel(toolbar.getMenu(), toolbar::requestLayout);
    }

    /**
     * Callers get the wrapper, not the toolbar's own menu, so their changes are reported.
     */
    public Menu getMenu() {
        return menu;
    }

    /** Rebuilds the menu on a later pass of the main loop. */
    public void invalidateOptionsMenu() {
        toolbar.post(new PendingTask(this, 28));
    }
}
