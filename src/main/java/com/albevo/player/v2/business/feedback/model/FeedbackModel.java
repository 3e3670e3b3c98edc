/*
 * Holds a feedback form's selectable reasons and its config block, and moves them between Android
 * components as a Parcelable. Reason and Config are each parcelled field by field. FeedbackModel
 * nests them, writing the reason list as a list and the config as a nested parcelable. Each Parcel
 * constructor reads values in exactly the order its writeToParcel wrote them, so a field added on
 * one side must be added on the other at the same position.
 */
package com.albevo.player.v2.business.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FeedbackModel implements Parcelable {
    private List<Reason> reasons;
    private Config config;

    /**
     * Leaves reasons and config null until the setters are called.
     */
    public FeedbackModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written before config, and the Parcel constructor reads them back in this same order.
        dest.writeList(this.reasons);
        dest.writeParcelable(this.config, flags);
    }


    public static class Reason implements Parcelable {

        private String text;
        private String type;
        private String realText;
        private boolean selected;

        public Reason() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeString(this.type);
            dest.writeString(this.realText);
            // The selected flag travels as one byte, 1 for true and 0 for false, and on reading
            // any non-zero byte counts as true.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        }

        /**
         * Called by CREATOR. The reads must mirror writeToParcel's order: text, type, realText,
         * selected.
         */
        protected Reason(Parcel in) {
            this.text = in.readString();
            this.type = in.readString();
            this.realText = in.readString();
            this.selected = in.readByte() != 0;
        }

        public String getRealText() {
            return realText;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Lets the Android platform and Parcel.readList rebuild Reason objects from a parcel.
         */
        public static final Creator<Reason> CREATOR = new Creator<Reason>() {
            @Override
            public Reason createFromParcel(Parcel source) {
                return new Reason(source);
            }

            @Override
            public Reason[] newArray(int size) {
                return new Reason[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public void setRealText(String realText) {
            this.realText = realText;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class Config implements Parcelable {
        private String text;
        private String number;
        private String link;

        public Config() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeString(this.number);
            dest.writeString(this.link);
        }

        /**
         * Reads text, number and link in the order writeToParcel wrote them.
         */
        protected Config(Parcel in) {
            this.text = in.readString();
            this.number = in.readString();
            this.link = in.readString();
        }

        public String getLink() {
            return link;
        }

        public String getNumber() {
            return number;
        }

        public String getText() {
            return text;
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel source) {
                return new Config(source);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * readList appends into the list it is given, so a fresh ArrayList is created first. The
     * Reason class loader lets Parcel resolve the class of each stored element.
     */
    protected FeedbackModel(Parcel in) {
        this.reasons = new ArrayList<Reason>();
        in.readList(this.reasons, Reason.class.getClassLoader());
        // Config's class loader is needed so Parcel can find Config.CREATOR when rebuilding the
        // nested config.
        this.config = in.readParcelable(Config.class.getClassLoader());
    }

    public Config getConfig() {
        return config;
    }

    public List<Reason> getReasons() {
        return reasons;
    }

    /**
     * Entry point Android uses to rebuild the whole model, which in turn rebuilds its reasons and
     * config.
     */
    public static final Creator<FeedbackModel> CREATOR = new Creator<FeedbackModel>() {
        @Override
        public FeedbackModel createFromParcel(Parcel source) {
            return new FeedbackModel(source);
        }

        @Override
        public FeedbackModel[] newArray(int size) {
            return new FeedbackModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setReasons(List<Reason> reasons) {
        this.reasons = reasons;
    }
}
