package com.ixnoria.up.now.live.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnoria.up.now.live.ui.activity.SplashActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user does, inside Robolectric: launches the manifest's launcher, starts each activity the app
 * starts, lets the main thread and the network answers run, and reads and works the screen on top.
 */
public class AppDriver {

    /** The runs launched and not yet quit: a test's app ends with it, as its process would. */
    private static final List<AppDriver> RUNNING = new ArrayList<>();

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new HashMap<>();
    /** The activity in front (resumed); when it finishes, the one below comes back to the front. */
    private ActivityController<? extends Activity> front;
    private int toastsSeen;

    /** Starts the launcher activity, as tapping the app's icon does. */
    public AppDriver launch() {
        grantPermissions();
        // the device's media player plays any sound the app hands it (a ringtone: one second)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        front = Robolectric.buildActivity(SplashActivity.class, intent).setup().windowFocusChanged(true);
        stack.add(front);
        RUNNING.add(this);
        return settle();
    }

    /**
     * Ends every run still going, as the system ends an app's task: its services and each activity left are
     * destroyed (an activity in front paused and stopped first), so they stop listening to the event bus and sockets.
     */
    public static void quitAll() {
        for (AppDriver app : RUNNING) {
            for (ServiceController<? extends Service> service : app.services.values()) {
                service.destroy();
            }
            app.services.clear();
            for (int i = app.stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = app.stack.get(i);
                if (c == app.front) {
                    c.pause().stop();
                }
                c.destroy();
            }
            app.stack.clear();
        }
        RUNNING.clear();
    }

    /** The user has allowed every permission the manifest asks for (camera, storage, location...). */
    private static void grantPermissions() {
        try {
            String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main thread, background answers and started activities until nothing changes for a while. */
    public AppDriver settle() {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            frame();
            Intent next = resolve(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                camera(next);
                quiet = 0;
                continue;
            }
            if (next != null && Intent.ACTION_PICK.equals(next.getAction()) && MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(next.getData())) {
                videoGallery(next);
                quiet = 0;
                continue;
            }
            if (next != null && next.getComponent() != null) {
                start(next);
                quiet = 0;
                continue;
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
                quiet = 0;
                continue;
            }
            if (current() != front) {
                backToFront();
                quiet = 0;
                continue;
            }
            recordTask();
            quiet++;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    /** The system's record of the app's task (ActivityManager.getRunningTasks): its bottom and its top activity. */
    private void recordTask() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (current() != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = stack.get(0).get().getComponentName();
            task.topActivity = top().getComponentName();
            tasks.add(task);
        }
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The user waits (the app runs on) until the condition holds, or gives up after a while. */
    public AppDriver waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            settle();
        }
        return this;
    }

    /** The user waits until the screen shows this text, or gives up after a while; the last screen seen. */
    public String waitFor(String text) {
        String screen = screen();
        for (int i = 0; i < 40 && !screen.contains(text); i++) {
            screen = settle().screen();
        }
        return screen;
    }

    /** Draws the windows, as a display frame does: scrolls and animations that run in draw move on. */
    private void frame() {
        if (top() == null) {
            return;
        }
        for (View root : windows()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** An implicit intent goes, as on a device, to the activity whose manifest filter takes it. */
    private static Intent resolve(Intent intent) {
        if (intent != null && intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        return intent;
    }

    /** The device's camera app: writes a small picture where asked and answers OK. */
    private void camera(Intent intent) {
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream stream = new FileOutputStream(file(out))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent());
    }

    /**
     * The device's gallery, the user picking a two-second video (a file in the device's media store) from it; the
     * device's decoder answers the video's size, length and middle frame.
     */
    private void videoGallery(Intent intent) {
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues entry = new ContentValues();
        entry.put(MediaStore.Video.Media.DISPLAY_NAME, "intro.mp4");
        entry.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        Uri uri = media.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, entry);
        String path;
        try (OutputStream stream = media.openOutputStream(uri);
             Cursor row = media.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            stream.write(new byte[2048]);
            row.moveToFirst();
            path = row.getString(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(path, 1_000_000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The file behind a file: Uri or a FileProvider content: Uri (the host can't write through a content descriptor). */
    private static File file(Uri uri) throws ReflectiveOperationException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Method strategy = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
        strategy.setAccessible(true);
        Object paths = strategy.invoke(null, RuntimeEnvironment.getApplication(), uri.getAuthority());
        Method forUri = paths.getClass().getDeclaredMethod("getFileForUri", Uri.class);
        forUri.setAccessible(true);
        return (File) forUri.invoke(paths, uri);
    }

    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> below = front;
            if (below != null && !below.get().isFinishing()) {
                below.windowFocusChanged(false).pause().stop();
            }
            // the activity in front has the window focus, as on a device
            front = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
            stack.add(front);
            dropFinished(below);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As the system does for a started service: created once, then each start handed to it. */
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> running = services.get(type);
            if (running == null) {
                running = Robolectric.buildService(type, intent).create();
                services.put(type, running);
            }
            running.withIntent(intent).startCommand(0, services.size());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As the system does when the front activity finishes: it is destroyed, the one below restarts and resumes. */
    private void backToFront() {
        dropFinished(front);
        front = current();
        if (front != null) {
            front.restart().resume().windowFocusChanged(true);
        }
    }

    /** Destroys the finished activities (the resumed one, if finished, is paused and stopped first). */
    private void dropFinished(ActivityController<? extends Activity> resumed) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                if (c == resumed) {
                    c.pause().stop();
                }
                c.destroy();
                stack.remove(i);
            }
        }
    }

    private ActivityController<? extends Activity> current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i);
            }
        }
        return null;
    }

    public Activity top() {
        ActivityController<? extends Activity> top = current();
        return top == null ? null : top.get();
    }

    /** The windows on screen, topmost last: the top activity's, then dialogs and popups over it. */
    private List<View> windows() {
        List<View> hidden = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() != top()) {
                hidden.add(c.get().getWindow().peekDecorView());
            }
        }
        List<View> roots = new ArrayList<>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            for (String name : (String[]) global.getClass().getMethod("getViewRootNames").invoke(global)) {
                View root = (View) global.getClass().getMethod("getRootView", String.class).invoke(global, name);
                if (root != null && root.isShown() && !hidden.contains(root) && !underTop(root.getContext())) {
                    roots.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // an activity's window lies under its dialogs and popups, also under one shown before it (from its onCreate)
        roots.sort(Comparator.comparing(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type
                != WindowManager.LayoutParams.TYPE_BASE_APPLICATION));
        return roots;
    }

    /** A dialog or popup of an activity that another one now covers is not on screen. */
    private boolean underTop(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && context != top();
    }

    /** What the screen shows: the activity, then each visible text (with its view id) and each clickable id. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("== ").append(top == null ? "(no activity)" : top.getClass().getSimpleName()).append('\n');
        for (View root : windows()) {
            describe(root, out);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        // pages off to the side (a ViewPager's neighbours) and views scrolled away are not on screen
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String id = idName(view);
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            out.append("  [").append(id).append("] edit: ").append(edit.getText())
                    .append(edit.getText().length() == 0 && edit.getHint() != null ? "(" + edit.getHint() + ")" : "").append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  [").append(id).append("] ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            out.append("  [").append(id).append("] (").append(((TextView) view).getHint()).append(")\n");
        } else if (view.isClickable() && !id.isEmpty() && !(view instanceof ViewGroup)) {
            out.append("  [").append(id).append("] (tap)\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * The visible view on top with this id name, or else with this text (an input: its hint): one on screen first,
     * else one scrolled away or on a neighbouring page.
     */
    public View find(String idOrText) {
        List<View> roots = windows();
        for (boolean onScreen : new boolean[]{true, false}) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View found = find(roots.get(i), idOrText, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String idOrText, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((idOrText.equals(idName(view))
                || (view instanceof TextView && idOrText.contentEquals(((TextView) view).getText()))
                || (view instanceof EditText && idOrText.contentEquals(String.valueOf(((EditText) view).getHint()))))
                && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), idOrText, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger on the view's middle: the touch goes through the window as on a device (touch listeners see it). */
    public AppDriver tap(String idOrText) {
        View view = need(idOrText);
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown)) {
            // scrolled away: the user scrolls it into sight first
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the visible part, in the coordinates of the view's own window (its root: a popup's, a dialog's or the activity's)
        if (view.getGlobalVisibleRect(shown)) {
            float x = shown.exactCenterX();
            float y = shown.exactCenterY();
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
            MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
            boolean taken = view.getRootView().dispatchTouchEvent(down);
            taken = view.getRootView().dispatchTouchEvent(up) && taken;
            down.recycle();
            up.recycle();
            if (taken) {
                return settle();
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                // a list row: the list hands the click to its item listener
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return settle();
            }
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    /** A link the user opens outside the app (a browser, a message): the activity whose filter takes it opens. */
    public AppDriver open(String uri) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return settle();
    }

    /**
     * The WeChat app (absent here) answering the app's login request: the user allowed it (0, with the code) or
     * denied it (-4). WeChat hands the answer through the SDK's channel to the app's wxapi.WXEntryActivity.
     */
    public AppDriver weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return settle();
    }

    /** A finger put on the view's middle and dragged a third of the window (up: towards the top): a list scroll or a page swipe. */
    public AppDriver swipe(String idOrText, String direction) {
        View view = need(idOrText);
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        View window = view.getRootView();
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        float dx = direction.equals("left") ? -window.getWidth() / 3f : direction.equals("right") ? window.getWidth() / 3f : 0;
        float dy = direction.equals("up") ? -window.getHeight() / 3f : direction.equals("down") ? window.getHeight() / 3f : 0;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float part = Math.min(i, 10) / 10f;
            MotionEvent event = MotionEvent.obtain(now, now + i * 20L, action, x + dx * part, y + dy * part, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        return settle();
    }

    public AppDriver type(String id, String text) {
        ((TextView) need(id)).setText(text);
        return settle();
    }

    /** The back key goes to the window in front: a dialog or popup over the activity, else the activity. */
    public AppDriver back() {
        List<View> roots = windows();
        View front = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        if (front != null && front != top().getWindow().peekDecorView()) {
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            top().onBackPressed();
        }
        return settle();
    }

    private View need(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            throw new IllegalArgumentException("nothing on screen is called " + idOrText);
        }
        return view;
    }
}
