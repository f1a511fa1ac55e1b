package com.velvoto.onion;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.stub.BackendServer;
import com.velvoto.onion.ui.room.RoomActivity;
import com.velvoto.onion.ui.room.dialog.ChatDialog;
import com.velvoto.onion.ui.room.socket.SessionSocketService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/** In the room: chat, likes, gifts, results, the user card, invite and share, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomChatTest {
    private AppDriver driver;
    private BackendServer.State state;
    private String ann, bob, cid;
    private JSONObject topic, session;
    private RoomActivity room;

    @Before
    public void setUp() throws IOException {
        driver = new AppDriver(0);
        state = driver.server.state;
        bob = state.userFor("qq:Bob", "Bob");
        cid = state.userFor("qq:Cid", "Cid");
        topic = state.newTopic(bob, "Cats or dogs", "cp", 0, 0);
        session = state.sessions.get(topic.getString("session_uuid"));
        session.put("blue_user_uuid", cid);
        session.put("blue_audio_user_uuid", cid);
    }

    @After
    public void tearDown() throws IOException {
        driver.stop();
    }

    /** Ann enters Bob (red) vs Cid (blue) with the room's socket service running. */
    private void enter() {
        ann = driver.signIn("Ann");
        Robolectric.buildService(SessionSocketService.class).create();
        room = driver.start(RoomActivity.newIntent(RuntimeEnvironment.getApplication(), topic.getString("uuid")));
        driver.waitFor(() -> room.findViewById(R.id.room_content_layout).getVisibility() == View.VISIBLE
                && state.audiences.getOrDefault(topic.getString("uuid"), java.util.Collections.emptySet()).contains(ann));
    }

    private View side(String side) {
        return room.findViewById(side.equals("red") ? R.id.room_red_part_layout : R.id.room_blue_part_layout);
    }

    private <T extends DialogFragment> T dialog(Class<T> type) {
        driver.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        return type.cast(room.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private String chatText(String side, int position) {
        RecyclerView list = side(side).findViewById(R.id.chat_recycler_view);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.text_view)).getText().toString();
    }

    @Test
    public void chatPostsCommentsThatLandOnTheirSide() throws Exception {
        enter();
        side("red").findViewById(R.id.action_chat_button).performClick();
        ChatDialog chat = dialog(ChatDialog.class);
        chat.getView().findViewById(R.id.text_view).performClick();
        assertEquals(room.getString(R.string.chat_input_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) chat.getView().findViewById(R.id.edit_text_view)).setText("Go Bob!");
        chat.getView().findViewById(R.id.text_view).performClick();
        driver.waitFor(() -> "Go Bob!".equals(chatText("red", 0)));
        driver.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(ChatDialog.class.getName()) == null);

        // Another viewer's comment on the blue side reaches Ann through the socket.
        driver.post(bob, "v2/session/comment", "text", "Hi Cid", "session_uuid", session.getString("uuid"),
                "topic_uuid", topic.getString("uuid"), "standpoint", "blue");
        driver.waitFor(() -> "Hi Cid".equals(chatText("blue", 0)));
        driver.screenshot(room);
    }
}
