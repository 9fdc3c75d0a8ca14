/*
 * Drives the app like a user under Robolectric and prints what each screen shows, without
 * asserting anything. Started activities are kept as a stack of controllers. open pauses the top
 * one and pushes a new one; follow drains the started intents and pops finished screens, resuming
 * the one below. show numbers the step, reports a new toast, prints the visible view tree of the
 * top window, and writes a PNG in which a showing dialog is drawn centred over the dimmed screen.
 */
package com.cytavia.Yalayali;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The README's start, not a test: it does a phone's part. It starts the launcher activity of the
 * app that the manifest names, waits for it to start the next one, follows every activity that the
 * app starts and clicks the view ids listed in -Dclicks ("back" presses Back; "android:id/button2"
 * names a framework id), in the Robolectric qualifiers of -Dqualifiers (such as de-rDE). At each
 * step it prints the views on screen with their texts and saves target/screens/N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers top-first; peek is the screen the user sees.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private int step;
    /**
     * Remembers the last reported toast so that each toast is printed once.
     */
    private Toast toast;

    @Test
    public void run() throws Exception {
        // Qualifiers are applied before the launcher starts, so every resource lookup uses them.
        if (System.getProperty("qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        System.out.println("application: " + app.getClass().getName());
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show("launcher");
        // Waits up to 100 × 100 ms, about 10 seconds, for the launcher to start another activity,
        // since a splash delay runs on real time.
        for (int waited = 0; waited < 100 && !follow(); waited++) {
            Thread.sleep(100);
        }
        show("next screen");
        for (String name : System.getProperty("clicks", "").split(",")) {
            // Without -Dclicks, splitting "" yields one empty name, which is skipped; clicks after
            // the app has closed are skipped too.
            if (screens.isEmpty() || name.isEmpty()) {
                continue;
            }
            if (name.equals("back")) {
                screens.peek().get().onBackPressed();
            } else {
                // A qualified name such as android:id/button2 carries its own package, so
                // getIdentifier resolves it despite the app package given here.
                int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
                // Clicks go to the top window, so a dialog's button is found before the screen's
                // own views.
                top().findViewById(id).performClick();
            }
            follow();
            show(name);
        }
    }

    /** Runs what waits on the main thread and opens what the app started; true if it started any. */
    private boolean follow() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        boolean started = false;
        // Drains every pending start; started becomes true after the first intent.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; started = true) {
            // An implicit intent such as a store link or a chooser leaves the app and is only
            // printed.
            if (next.getComponent() == null) {
                System.out.println("leaves the app: " + next + " " + next.getExtras());
            } else {
                open(next);
            }
        }
        // Finished screens are torn down from the top, and the one beneath is restarted and
        // resumed; the loop repeats because that one may also be finishing.
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            screens.pop().pause().stop().destroy();
            if (!screens.isEmpty()) {
                screens.peek().restart().resume();
            }
        }
        return started;
    }

    private void open(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            // The covered screen is paused and stopped before the new one is created, as the
            // platform orders it.
            screens.peek().pause().stop();
        }
        // Only explicit intents reach here; the named class is built with its intent so it can
        // read the extras.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window on top: the newest showing dialog of the top screen, else the screen. */
    private View top() {
        View top = screens.peek().get().getWindow().getDecorView();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps its activity, so the base context identifies the owning
            // screen.
            Context owner = ((ContextWrapper) dialog.getContext()).getBaseContext();
            // Later shown dialogs replace earlier ones, so the newest showing dialog of the top
            // screen wins.
            if (dialog.isShowing() && owner == screens.peek().get()) {
                top = dialog.getWindow().getDecorView();
            }
        }
        return top;
    }

    private void show(String label) throws Exception {
        step++;
        System.out.println("== " + step + " " + label + ": " + (screens.isEmpty()
                ? "the app has closed" : screens.peek().get().getClass().getSimpleName()));
        // Compared by identity, so two toasts with the same text are both reported.
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (screens.isEmpty()) {
            return;
        }
        View window = top();
        print(window, "");
        View screen = screens.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (window != screen) {
            // ARGB 0x99000000 is semi-transparent black that dims the screen behind a dialog.
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f,
                    (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // For example, step 3 writes target/screens/3.png relative to the working directory.
        File file = new File("target/screens/" + step + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void print(View view, String indent) {
        // isShown also checks ancestors, so a hidden subtree is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        int id = view.getId();
        boolean text = view instanceof TextView;
        // In Android's resource numbering, a top byte of 0x7f marks app ids and 1 marks framework
        // ids. Only app-id views and text views are printed. A framework name keeps its prefix,
        // for example android:id/button2, because only the app's prefix is stripped.
        if (id >>> 24 == 0x7f || text) {
            String name = id >>> 24 == 0x7f || id >>> 24 == 1 ? " " + app.getResources()
                    .getResourceName(id).replace(app.getPackageName() + ":id/", "") : "";
            System.out.println(indent + view.getClass().getSimpleName() + name
                    + (text ? ": " + ((TextView) view).getText() : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
