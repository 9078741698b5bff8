/*
 * Builds MainActivity through its whole start-up and lets queued main-thread work run. It then
 * prints the toolbar's menu titles, the drawer header, the drawer menu, and the text of every
 * TextView in the home container. Nothing is asserted, so it passes whatever the screen shows.
 */
package torledex.ph.team.nutritiondietsapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not a test: Robolectric, the app's host here, launches MainActivity as the
 * manifest's launcher and this prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what start-up posted to the main looper, so fragments and menus are in place before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder screen = new StringBuilder("Toolbar:");
        Menu toolbarMenu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < toolbarMenu.size(); i++) {
            screen.append(" [").append(toolbarMenu.getItem(i).getTitle()).append(']');
        }
        NavigationView navView = activity.findViewById(R.id.navigation_view);
        screen.append("\nDrawer header: ").append(((TextView) activity.findViewById(R.id.nav_header_email)).getText());
        screen.append("\nDrawer:");
        appendItems(navView.getMenu(), "\n  ", screen);
        screen.append("\nHome:");
        appendTexts(activity.findViewById(R.id.main_container), screen);
        System.out.println(screen);
    }

    /**
     * Walks the menu depth first and adds two spaces of indent for each submenu level, so a drawer
     * group prints under its heading.
     */
    private static void appendItems(Menu menu, String indent, StringBuilder screen) {
        for (int i = 0; i < menu.size(); i++) {
            screen.append(indent).append(menu.getItem(i).getTitle());
            if (menu.getItem(i).hasSubMenu()) {
                appendItems(menu.getItem(i).getSubMenu(), indent + "  ", screen);
            }
        }
    }

    /**
     * Collects text depth first, in child order. Buttons are TextViews, so their labels print too;
     * views that are neither a TextView nor a ViewGroup add nothing.
     */
    private static void appendTexts(View view, StringBuilder screen) {
        if (view instanceof TextView) {
            screen.append('\n').append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
