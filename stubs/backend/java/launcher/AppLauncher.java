/*
 * Stand-in for the phone's home screen, to start the app by hand (run only when named:
 * mvn -q test -Dtest=AppLauncher): starts the backend stand-in, starts the launcher activity the
 * manifest names under Robolectric and prints the texts it shows. -Dsteps="a;b;..." then plays
 * steps one by one: "id=text" types into the view with that id, "@label" goes home and starts the
 * launcher entry with that label, any other step taps where a finger would: the nearest clickable
 * view (in a list, its row) holding that text or empty field's hint, in the open dialog if any; the screen is
 * printed again after each step, following a screen the step opens.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        System.out.println("backend stand-in: " + BackendServer.start());
        BackendServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = start(launcherIntent());
        print(activity);
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            int eq = step.indexOf('=');
            if (step.startsWith("@")) {
                Activity entry = startEntry(step.substring(1));
                if (entry == null) {
                    System.out.println("(no launcher entry \"" + step.substring(1) + "\")");
                    continue;
                }
                activity = entry;
            } else if (eq > 0) {
                // Unlike typing on Android, the text goes in all at once through setText, with no
                // input method or key events, so an OnKeyListener on the field never sees it.
                int id = activity.getResources().getIdentifier(step.substring(0, eq), "id", activity.getPackageName());
                ((TextView) activity.findViewById(id)).setText(step.substring(eq + 1));
            } else {
                Dialog dialog = openDialog(activity);
                View view = find((dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView(), step);
                if (view == null) {
                    System.out.println("(no view shows \"" + step + "\")");
                    continue;
                }
                click(view);
            }
            Intent next = null;
            for (long end = System.currentTimeMillis() + 3000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                activity = start(next);
            }
            print(activity);
        }
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The home screen: starts the launcher entry with that label, or answers null. */
    private Activity startEntry(String label) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (ResolveInfo entry : pm.queryIntentActivities(launcherIntent(), 0)) {
            if (label.equals(entry.loadLabel(pm).toString())) {
                // Unlike tapping an icon on a real home screen, which brings an app's running task
                // to the front, this always builds a new activity instance through Robolectric and
                // leaves the previous activity unpaused.
                return start(launcherIntent().setClassName(entry.activityInfo.packageName, entry.activityInfo.name));
            }
        }
        return null;
    }

    /** The dialog showing over the activity, if any. */
    private static Dialog openDialog(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
        while (owner instanceof ContextWrapper && owner != activity) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == activity ? dialog : null;
    }

    private Activity start(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps the nearest clickable view holding view, or the list row holding it. */
    private static void click(View view) {
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.isClickable()) {
                // Unlike a real finger on Android, the tap calls performClick (or performItemClick
                // for a list row) directly, so no touch events are sent and the view's
                // OnTouchListener and onTouchEvent never run.
                row.performClick();
                return;
            }
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (!visible(view)) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).length() > 0
                ? ((TextView) view).getText() : ((TextView) view).getHint()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = openDialog(activity);
        if (dialog != null) {
            texts.append("-- dialog\n");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.print(texts);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            StringBuilder toastTexts = new StringBuilder();
            collect(toast.getView(), toastTexts);
            System.out.print("toast: " + (toastTexts.length() > 0 ? toastTexts : ShadowToast.getTextOfLatestToast() + "\n"));
            ShadowToast.reset();
        }
    }

    /** Visible, and if attached also on screen (not a pager's other page). */
    private static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE
                && (view.getWindowToken() == null || view.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    private static void collect(View view, StringBuilder out) {
        if (!visible(view)) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getTransformationMethod() == null ? textView.getText()
                    : textView.getTransformationMethod().getTransformation(textView.getText(), textView);
            CharSequence hint = textView.getHint();
            if (text.length() > 0) {
                out.append("  ").append(text).append('\n');
            } else if (hint != null) {
                out.append("  [").append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
