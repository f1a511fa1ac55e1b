package com.velvoto.onion;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchI6 {
    @Test
    public void scratch() throws Exception {
        Activity a = Robolectric.buildActivity(com.velvoto.onion.ui.others.SchemeActivity.class).get();
        a.setTheme(R.style.AppTheme);
        String[] names = {"view.widget.JoinRoomView", "view.widget.RoomActionBar", "view.widget.GiftView", "view.widget.RoomVideoPlaceholder",
                "view.widget.RoomInfoBar", "view.widget.follow.FollowAnchorButton", "view.widget.SessionTimerView"};
        for (String n : names) {
            System.err.println("MARK " + n); System.err.flush();
            try {
                Class.forName("com.velvoto.onion." + n).getConstructor(android.content.Context.class).newInstance(a);
            } catch (Throwable t) { System.err.println("ERR " + t); }
            Thread.sleep(100);
        }
        System.err.println("MARK flow"); new li.etc.flowlikelayout.FlowLikeLayout(a); Thread.sleep(100);
        System.err.println("MARK activity_room"); LayoutInflater.from(a).inflate(R.layout.activity_room, null); Thread.sleep(100);
        System.err.println("MARK end");
    }
}
