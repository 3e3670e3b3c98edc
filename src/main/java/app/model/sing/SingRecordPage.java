/*
 * Paged list state for sing records. It holds a total count, the current rows, and the nested
 * SingRecord type that describes each record's audio, author, text, timing and like state. The
 * page and SingRecord are plain mutable beans with a getter and setter per field. Nothing here
 * keeps count and rows in step, and setRows stores the given list itself, so the caller's later
 * edits show through getRows().
 */
package app.model.sing;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

public class SingRecordPage extends PagedListState {
    /**
     * Separate from rows.size(). For example, a page could hold 20 rows while count reports 200,
     * because neither setter touches the other.
     */
    private int count;
    private List<SingRecord> rows;

    public int getCount() {
        return this.count;
    }

    public List<SingRecord> getRows() {
        return this.rows;
    }

    public void setCount(int paramInt) {
        this.count = paramInt;
    }

    public void setRows(List<SingRecord> paramList) {
        this.rows = paramList;
    }

    /**
     * One record per row. It is static, so it can be built without a page instance.
     */
    public static class SingRecord {
        private int age;
        private boolean hasLrc;
        private int recordId;
        private String audioFileAddr;
        private int audioPlayTime;
        private String avatarUrl;
        private String city;
        private int commentsType;
        private String contents;
        /**
         * Stored as a long, and this class does no unit conversion on it.
         */
        private long createTime;
        private String nickName;
        /**
         * praiseNum and praised are set independently, so setting praised does not change the
         * count.
         */
        private int praiseNum;
        private boolean praised;
        private String sex;
        private String userID;
        /**
         * A separate flag from audioFileAddr; nothing here requires an address when it is true.
         */
        private boolean voice;

        public int getAge() {
            return this.age;
        }

        public String getAudioFileAddr() {
            return this.audioFileAddr;
        }

        public int getAudioPlayTime() {
            return this.audioPlayTime;
        }

        public String getAvatarUrl() {
            return this.avatarUrl;
        }

        public String getCity() {
            return this.city;
        }

        public int getCommentsType() {
            return this.commentsType;
        }

        public String getContents() {
            return this.contents;
        }

        public long getCreateTime() {
            return this.createTime;
        }

        public int getRecordId() {
            return this.recordId;
        }

        public String getNickName() {
            return this.nickName;
        }

        public int getPraiseNum() {
            return this.praiseNum;
        }

        public String getSex() {
            return this.sex;
        }

        public String getUserID() {
            return this.userID;
        }

        /**
         * Returns the stored flag only. Unlike SingerInfo.hasUsableLrc(), it does not check that
         * any lyric text exists.
         */
        public boolean getHasLrc() {
            return this.hasLrc;
        }

        public boolean getPraised() {
            return this.praised;
        }

        public boolean getVoice() {
            return this.voice;
        }

        public void setAge(int paramInt) {
            this.age = paramInt;
        }

        public void setAudioFileAddr(String paramString) {
            this.audioFileAddr = paramString;
        }

        public void setAudioPlayTime(int paramInt) {
            this.audioPlayTime = paramInt;
        }

        public void setAvatarUrl(String paramString) {
            this.avatarUrl = paramString;
        }

        public void setCity(String paramString) {
            this.city = paramString;
        }

        public void setCommentsType(int paramInt) {
            this.commentsType = paramInt;
        }

        public void setContents(String paramString) {
            this.contents = paramString;
        }

        public void setCreateTime(long paramLong) {
            this.createTime = paramLong;
        }

        public void setRecordId(int paramInt) {
            this.recordId = paramInt;
        }

        public void setHasLrc(boolean paramBoolean) {
            this.hasLrc = paramBoolean;
        }

        public void setNickName(String paramString) {
            this.nickName = paramString;
        }

        public void setPraiseNum(int paramInt) {
            this.praiseNum = paramInt;
        }

        public void setPraised(boolean paramBoolean) {
            this.praised = paramBoolean;
        }

        public void setSex(String paramString) {
            this.sex = paramString;
        }

        public void setUserID(String paramString) {
            this.userID = paramString;
        }

        public void setVoice(boolean paramBoolean) {
            this.voice = paramBoolean;
        }
    }
}
