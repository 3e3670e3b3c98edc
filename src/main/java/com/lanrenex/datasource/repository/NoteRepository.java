/*
 * Groups the MusicalNoteApi endpoints for gifting, pendants, levels, sign-in and balance,
 * rankings, value records and exchange orders behind blocking methods. Each method gets an
 * ApiCaller through getRetrofit and builds one Call from a MusicalNoteApi instance inside a try
 * that turns any Throwable into RepositoryException. It then returns api.execute(call) outside
 * that try, so failures while the request runs reach callers unwrapped. The methods share no state
 * and can run in any order once the constructor's initRefs call has finished; several return lists
 * or Void rather than a single payload object.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import app.model.feed.EmptyResult;
import app.note.api.MusicalNoteApi;
import com.albevo.player.v2.repository.note.data.InvitationPop;
import com.albevo.player.v2.repository.note.data.MusicianLevelInfo;
import com.albevo.player.v2.repository.note.data.MusicianLevelUser;
import com.albevo.player.v2.repository.note.data.NoteBalanceInfo;
import com.albevo.player.v2.repository.note.data.NoteExchangeInfo;
import com.albevo.player.v2.repository.note.data.NoteGiftList;
import com.albevo.player.v2.repository.note.data.NoteGiftResult;
import com.albevo.player.v2.repository.note.data.NoteHistoryPage;
import com.albevo.player.v2.repository.note.data.NoteRankData;
import com.albevo.player.v2.repository.note.data.NoteRankList;
import com.albevo.player.v2.repository.note.data.NoteSignInfo;
import com.albevo.player.v2.repository.note.data.NoteSignStatus;
import com.albevo.player.v2.repository.note.data.NoteUserInfo;
import com.albevo.player.v2.repository.note.data.PendantOrder;
import com.albevo.player.v2.repository.note.data.UpgradeInfo;
import com.albevo.player.v2.repository.note.data.UserNoteProfile;
import retrofit2.Call;

import java.util.List;

public class NoteRepository extends BaseRepository {

    public NoteRepository() {
        super.initRefs();
    }

    /**
     * Arguments go to praiseMusic in declaration order; giftNum, sourceType and scene are
     * consecutive ints, so a swapped argument still compiles.
     */
    public NoteGiftResult praiseMusic(String musicCode, String giftType, int giftNum,
                                   int sourceType, int scene) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<NoteGiftResult>> call;
        try {
            call = api.create(MusicalNoteApi.class).praiseMusic(musicCode, giftType, giftNum, sourceType, scene);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public EmptyResult dressUpPendant(int storeId) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<EmptyResult>> call;
        try {
            call = api.create(MusicalNoteApi.class).dressUpPendant(storeId);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * level is passed as given; no bounds are checked here.
     */
    public NoteGiftList getGift(int level) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<NoteGiftList>> call;
        try {
            call = api.create(MusicalNoteApi.class).getGift(level);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * The payload is a list, so ApiResponse is parameterised with List<MusicianLevelInfo> and
     * execute returns that list directly.
     */
    public List<MusicianLevelInfo> getLevelPages() {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<List<MusicianLevelInfo>>> call;
        try {
            call = api.create(MusicalNoteApi.class).getLevelPages();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * limit is forwarded with musicCode and sourceType without any local check.
     */
    public List<NoteUserInfo> getMusicalNoteGift(String musicCode, int sourceType, int limit) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<List<NoteUserInfo>>> call;
        try {
            call = api.create(MusicalNoteApi.class).getMusicalNoteGift(musicCode, sourceType, limit);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public UpgradeInfo getUpgradeInfo() {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<UpgradeInfo>> call;
        try {
            call = api.create(MusicalNoteApi.class).getUpgradeInfo();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public InvitationPop getInvitationPop() {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<InvitationPop>> call;
        try {
            call = api.create(MusicalNoteApi.class).getInvitationPop();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * All four arguments are Strings forwarded in this order, so the compiler cannot catch a swap
     * between, say, mobile and username.
     */
    public PendantOrder exchangeGoods(String goods_id, String username, String mobile, String detailed_address) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<PendantOrder>> call;
        try {
            call = api.create(MusicalNoteApi.class).exchangeGoods(goods_id, username, mobile, detailed_address);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * Unlike getMusicReceivedRank, it takes no lastId or limit and returns NoteRankData rather
     * than NoteRankList.
     */
    public NoteRankData getGiftToMusicalNoteList(String musicCode, int sourceType) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<NoteRankData>> call;
        try {
            call = api.create(MusicalNoteApi.class).getGiftToMusicalNoteList(musicCode, sourceType);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * lastId and limit follow musicCode and sourceType; no check on lastId is made here.
     */
    public NoteRankList getMusicReceivedRank(String musicCode, int sourceType, String lastId, int limit) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<NoteRankList>> call;
        try {
            call = api.create(MusicalNoteApi.class).getMusicReceivedRank(musicCode, sourceType, lastId, limit);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * uid selects the profile; this method compares it against nothing.
     */
    public UserNoteProfile getUserData(String uid) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<UserNoteProfile>> call;
        try {
            call = api.create(MusicalNoteApi.class).getUserData(uid);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * The result type is NoteBalanceInfo, the payload declared by getUserIsSign.
     */
    public NoteBalanceInfo getUserIsSign() {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<NoteBalanceInfo>> call;
        try {
            call = api.create(MusicalNoteApi.class).getUserIsSign();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * Paged by lastId and limit like getNotesValueRecords, but returns NoteExchangeInfo.
     */
    public NoteExchangeInfo getIndex(String lastId, int limit) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<NoteExchangeInfo>> call;
        try {
            call = api.create(MusicalNoteApi.class).getIndex(lastId, limit);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public NoteSignInfo getMusicalNote() {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<NoteSignInfo>> call;
        try {
            call = api.create(MusicalNoteApi.class).getMusicalNote();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * Returns NoteSignStatus; getUserIsSign by contrast yields NoteBalanceInfo.
     */
    public NoteSignStatus getMusicalNoteBalanceAndSign() {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<NoteSignStatus>> call;
        try {
            call = api.create(MusicalNoteApi.class).getMusicalNoteBalanceAndSign();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public NoteHistoryPage getNotesValueRecords(String lastId, int limit) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<NoteHistoryPage>> call;
        try {
            call = api.create(MusicalNoteApi.class).getNotesValueRecords(lastId, limit);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * Void payload: a normal return can only be null, so the result carries no data beyond
     * completing.
     */
    public Void addContactForOrder(String lastId, String mobile) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<Void>> call;
        try {
            call = api.create(MusicalNoteApi.class).addContactForOrder(lastId, mobile);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * All three inputs, is_wear included, are Strings and are forwarded without conversion.
     */
    public Void wearAvatarPendant(String pendant_id, String store_id, String is_wear) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<Void>> call;
        try {
            call = api.create(MusicalNoteApi.class).wearAvatarPendant(pendant_id, store_id, is_wear);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * Takes no arguments and returns the MusicianLevelUser payload.
     */
    public MusicianLevelUser getUpgradeGiftInfo() {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<MusicianLevelUser>> call;
        try {
            call = api.create(MusicalNoteApi.class).getUpgradeGiftInfo();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

}
