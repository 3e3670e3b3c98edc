/*
 * Declares the note and musician operations the app calls. These cover reading note configuration,
 * accounts, grades and profiles, sending rewards, signing in, listing contributions and records,
 * wearing pendants and creating purchase orders. Implementations supply the abstract methods. The
 * five default methods forward straight to one abstract method each, without checking or changing
 * any argument, so an implementation that overrides only the abstract methods gets all five.
 */
package com.albevo.player.v2.business.note;

import com.albevo.player.v2.business.note.model.ContributionListModel;
import com.albevo.player.v2.business.note.model.DoubleNoteSummary;
import com.albevo.player.v2.business.note.model.ExchangeInfo;
import com.albevo.player.v2.business.note.model.GiftResult;
import com.albevo.player.v2.business.note.model.InviteModel;
import com.albevo.player.v2.business.note.model.MusicianGiftCard;
import com.albevo.player.v2.business.note.model.MusicianGrade;
import com.albevo.player.v2.business.note.model.MusicianPrivileges;
import com.albevo.player.v2.business.note.model.MusicianProfile;
import com.albevo.player.v2.business.note.model.MusicalNoteStatus;
import com.albevo.player.v2.business.note.model.MusicianLevelState;
import com.albevo.player.v2.business.note.model.NoteFilter;
import com.albevo.player.v2.business.note.model.NoteRecordPage;
import com.albevo.player.v2.business.note.model.PurchaseOrder;
import com.albevo.player.v2.business.note.model.SignInInfo;
import com.albevo.player.v2.business.note.model.SignResult;

import java.util.List;

public interface NoteService {
    NoteFilter getNoteConfig();

    InviteModel getNoteFilter();

    ContributionListModel getContributionList(String channel, int type, String mediaCode, int position);

    GiftResult sendReward(String noteText, String mediaCode, int noteCount, int noteMode, int isPayNote);

    List<MusicianGrade> getMusicianGradeList();

    DoubleNoteSummary getRewardList(String page, int status);

    void updateNoteText(String noteText, String mediaCode);

    SignInInfo getSignModel();

    SignResult getSignState();

    NoteRecordPage getInMicList(String channel, int type);

    ExchangeInfo getExchangeInfo(String channel, int type);

    void wearPendant(String channel, String title, String desc);

    List<MusicianGiftCard> listNotes(String channel, int page, int count);

    MusicalNoteStatus getNoteInfo();

    void setNoteMode(int storeId);

    PurchaseOrder createOrder(String mediaCode, String noteType, String noteText, String channel);

    MusicianProfile getUserProfile();

    List<MusicianPrivileges.PendantItem> getNoteComments(int page);

    MusicianLevelState getMusicianLevelState();

    /**
     * By default returns exactly what getSignState returns.
     */
    default SignResult signIn() {
        return getSignState();
    }

    default MusicalNoteStatus getNoteAccount() {
        return getNoteInfo();
    }

    /** Orders the goods to the given address. */
    default PurchaseOrder submitAddress(String goodsId, String name, String mobile, String address) {
        // Arguments pass by position: goodsId, name, mobile and address fill the mediaCode,
        // noteType, noteText and channel parameters of createOrder.
        return createOrder(goodsId, name, mobile, address);
    }

    default void changeAvatarPendant(String pendantId, String orderId, String isWear) {
        // pendantId, orderId and isWear fill the channel, title and desc parameters of
        // wearPendant, in that order.
        wearPendant(pendantId, orderId, isWear);
    }

    /** Sets the mobile number of an order. */
    default void submitPhone(String orderId, String mobile) {
        // orderId and mobile fill the noteText and mediaCode parameters of updateNoteText.
        updateNoteText(orderId, mobile);
    }
}
