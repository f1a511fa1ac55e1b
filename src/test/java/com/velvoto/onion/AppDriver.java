/*
 * Runs the app under Robolectric against a BackendServer, and puts the server's base URL into
 * ApiUrls when it is built. Tests sign a user in and start activities through start, so each one
 * is recorded. nextStarted follows the intents those activities fire, and waitFor or idleFor pump
 * the main looper while network threads answer. Tests change server data directly through
 * server.state, or through post, which bypasses the app. Each test must end with stop: it closes
 * the recorded activities, lets the app's pending requests finish, then shuts the server down, in
 * that order.
 */
package com.velvoto.onion;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.core.PreferenceStore;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.User;
import com.velvoto.onion.stub.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import li.etc.http.PersistentCookieJar;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its host would under Robolectric, against the backend stand-in. */
public class AppDriver {
    /**
     * One server for each driver; its state is what tests seed and check.
     */
    public final BackendServer server = new BackendServer();
    /**
     * Counts screenshots so that file names are numbered in order: 01, 02 and so on.
     */
    private int shots;
    /**
     * Index into the application's list of started services. Entries below it were already run by
     * runServices, so each intent runs once.
     */
    private int servicesRun;
    /**
     * Every controller that start built, so closeActivities can wind them down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * The server is started before its baseUrl is read and given to ApiUrls, so every later app
     * request goes to it.
     */
    public AppDriver(int port) throws IOException {
        server.start(port);
        ApiUrls.setBaseUrl(server.baseUrl());
    }

    /**
     * Activities close first so they stop making requests, then calls in progress drain, and only
     * then does the server stop. In the reverse order, calls still in flight would fail against a
     * stopped server.
     */
    public void stop() throws IOException {
        closeActivities();
        awaitRequests();
        server.shutdown();
    }

    /**
     * Lets the app's requests under way (live sockets aside) get their answers from the server (10 s
     * at most), so that none fails on its shutdown and posts its error into a later test.
     */
    private static void awaitRequests() {
        // The app's shared OkHttp client; its dispatcher holds both queued and running async
        // calls.
        okhttp3.Dispatcher dispatcher = li.etc.http.HttpClient.getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        // A call carrying an Upgrade header is a socket upgrade that stays open, so counting it
        // would always run the full 10 s.
        while (System.currentTimeMillis() < end && (dispatcher.queuedCallsCount() > 0
                || dispatcher.runningCalls().stream().anyMatch(call -> call.request().header("Upgrade") == null))) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs the QQ user of that name in (created if new) as the app's LoginResponseCallback does,
     * with a ticket the server issued, and the token cookie for the server's host. Answers its uuid.
     */
    public String signIn(String name) {
        // The account key is "qq:" plus the name; the uuid comes back whether the user is new or
        // already known.
        String uuid = server.state.userFor("qq:" + name, name);
        Session session = Session.getInstance();
        session.ticket = server.state.newTicket(uuid);
        // The JSON round trip gives the session its own User object, built from the server's
        // record as it is at this moment.
        session.currentUser = JSON.parseObject(server.state.users.get(uuid).toJSONString(), User.class);
        PreferenceStore.getInstance().putString("ticket", session.ticket);
        PreferenceStore.getInstance().putString("user_json", JSON.toJSONString(session.currentUser));
        PersistentCookieJar jar = PersistentCookieJar.getInstance(App.getContext());
        // Clearing first drops any token an earlier signIn left, so only this user's ticket is
        // sent.
        jar.clearCookies();
        // The cookie is set for the host alone, taken from the base URL, so it matches every path
        // on the server.
        jar.saveCookie(new Cookie.Builder().domain(HttpUrl.parse(server.baseUrl()).host()).name("token")
                .value(session.ticket).build());
        return uuid;
    }

    /**
     * Sends a form POST to the server as that user would from another device (the app under test
     * takes no part), with a ticket the server issued. Answers the envelope.
     */
    public com.alibaba.fastjson.JSONObject post(String userUuid, String path, String... keysAndValues) throws IOException {
        // keysAndValues alternate key, value. For example ("a","1","b","2") adds a=1 and b=2,
        // while an odd count throws on keysAndValues[i + 1].
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A new client, a newly issued ticket and a Cookie header set by hand keep the app's
        // client, dispatcher and cookie jar out of this request.
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + path)
                .header("Cookie", "token=" + server.state.newTicket(userUuid)).post(form.build()).build();
        // try-with-resources closes the response once the body has been read.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /**
     * Runs the IntentServices started since the last call as the host would (onHandleIntent, here
     * on the calling thread), and answers every service intent started so far.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<Intent> runServices() {
        // The list holds every service started since the application began, not only the new ones.
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        // The list is read again after each intent, so services that a handled service started are
        // picked up too. The loop ends only when none are left unrun.
        for (; servicesRun < started.size(); started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            Intent intent = started.get(servicesRun++);
            try {
                Class type = Class.forName(intent.getComponent().getClassName());
                // Components that are not IntentServices are skipped, but they still count as run.
                if (IntentService.class.isAssignableFrom(type)) {
                    // Created, handled and destroyed synchronously on this thread.
                    Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return started;
    }

    /**
     * Closes (pauses, stops, destroys) what start() started and is not destroyed yet, as the host
     * does with finished screens, so that none stays on the bus or a broadcast into later tests.
     */
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            // Activities that finished by themselves are already destroyed and are left alone.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Cleared so that a later call does not touch the same controllers again.
        controllers.clear();
    }

    /** Lets the main looper and the network threads run until the condition holds (10 s at most). */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before any idling, so one that is already true returns at once
        // without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the main-looper tasks that are due now. The sleep then gives OkHttp's threads
            // time to deliver answers, which post onto the looper for the next pass.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run ahead, running what falls due. */
    public void idleFor(long millis) {
        // Unlike waitFor, this moves the looper's clock forward, so posts delayed by up to millis
        // run now.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts the activity that the intent names and takes it to the resumed state. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name a component; its class name chooses the activity class.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            // Recorded before setup, so closeActivities reaches it even if setup throws.
            controllers.add(controller);
            // setup takes the activity through create, start and resume, and makes it visible.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start one of the given type, and starts that one. */
    public <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(nextStarted(from, type));
    }

    /** Waits for the activity to start one of the given type, and answers its intent. */
    public Intent nextStarted(Activity from, Class<?> type) {
        // A one-element array lets the lambda hand the intent back out.
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent;
            // Each pass drains the activity's queue of started intents. Intents of other types, or
            // with no component, are dropped and cannot be found by a later call.
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Draws the activity's window into target/screens/NN-Name.png (the build folder's). */
    public File screenshot(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A fixed 480 by 800 pixels, measured EXACTLY, so every screenshot has the same size
        // whatever size the window reported.
        int width = 480, height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The build.dir system property chooses the base folder, and target is used when it is
        // unset.
        File dir = new File(System.getProperty("build.dir", "target"), "screens");
        dir.mkdirs();
        // For example, the third shot, taken of a HomeActivity, is 03-HomeActivity.png; the
        // counter belongs to this driver.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The text of the TextView under root with that id. */
    public static String text(View root, int id) {
        // Throws if no view has that id or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the activity's TextView with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a shown TextView under root with that text, and answers it. */
    public TextView waitForText(View root, String text) {
        // Searches once more after the wait, to return the view itself.
        waitFor(() -> findText(root, text) != null);
        return findText(root, text);
    }

    /** The first shown TextView under root with that text. */
    public static TextView findText(View root, String text) {
        // A view that is INVISIBLE or GONE hides its whole subtree from the search.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly, with no trimming and no change of case.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth first in child order, so the first match in that order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
