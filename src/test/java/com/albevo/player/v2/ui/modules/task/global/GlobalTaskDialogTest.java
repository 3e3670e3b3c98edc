package com.albevo.player.v2.ui.modules.task.global;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The task page lists the stand-in server's tasks, each with its button.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalTaskDialogTest extends TaskPageTestBase {
    @Test
    public void listsTheServersTasks() {
        openTasks();
        assertEquals(List.of("Listen to 5 songs", "Like 3 songs", "Post a comment", "Share a song",
                "Sign in today", "Sign in for a red packet", "Watch a video"), titles());
        assertEquals("Go", button("Listen to 5 songs").getText().toString());
        assertEquals("0", coins());
    }
}
