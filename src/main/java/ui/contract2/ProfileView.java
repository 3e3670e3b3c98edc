/*
 * Single-method view contract that receives a MessageCounts value to display.
 */
package ui.contract2;

import app.message.model.MessageCounts;

public interface ProfileView {

    void showProfile(MessageCounts messageCounts);
}
