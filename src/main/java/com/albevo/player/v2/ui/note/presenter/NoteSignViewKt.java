/*
 * Static helpers that take a NoteSignView as their first parameter, one each for a sign model, a
 * sign result, a note status and an error. None of the four bodies contains a statement, so a call
 * changes no state.
 */
package com.albevo.player.v2.ui.note.presenter;

import com.albevo.player.v2.business.note.model.MusicalNoteStatus;
import com.albevo.player.v2.business.note.model.SignInInfo;
import com.albevo.player.v2.business.note.model.SignResult;

public final class NoteSignViewKt {
    /**
     * 处理签到信息的返回
     */
    public static void handleSignModel(NoteSignView $this$handleSignModel, SignInInfo model) {
    }

    /**
     * 处理签到操作的返回结果
     */
    public static void handleSignState(NoteSignView $this$handleSignState, SignResult signState) {
    }

    /**
     * 处理灵感乐符的信息
     */
    public static void handleNoteInfo(NoteSignView $this$handleNoteInfo, MusicalNoteStatus model) {
    }

    public static void handleError(NoteSignView $this$handleError, Throwable error) {
    }
}
