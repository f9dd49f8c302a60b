/*
 * Extends the shared user bean with a thumbnail, an uptime string and a beckoning flag, and builds
 * styled one-line profile summaries from the inherited city, position, birthday and height
 * getters. Each summary method starts from a new SpannableStringBuilder, appends fields in a fixed
 * order and adds a separator only between two non-empty neighbours, making either the separators
 * or the whole text bold. The parcel methods write the parent's fields first and then the three
 * local fields, and both read paths consume them in that same order.
 */
package com.qualerel.one.bean;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualerel.common.bean.UserBean;

import util.TextUtil;

public class ChatLiveBean extends UserBean {
    private String thumb;
    private String uptime;
    private int is_beckoning;

    public int getIs_beckoning() {
        return is_beckoning;
    }

    public void setIs_beckoning(int is_beckoning) {
        this.is_beckoning = is_beckoning;
    }

    /**
     * Only the value 1 counts as beckoning; 0, 2 or any other number reads as false.
     */
    public boolean isBeckoning() {
        return getIs_beckoning() == 1;
    }


    /**
     * Both accessors carry the same JSON name, so fastjson maps the "thumb" key when reading and
     * when writing.
     */
    @JSONField(name = "thumb")
    public String getThumb() {
        return thumb;
    }

    @JSONField(name = "thumb")
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUptime() {
        return uptime;
    }

    /**
     * Code 1 yields an empty string; every other code, including 0 or negatives, falls through to
     * the uptime value, which is null if never set.
     */
    public String getText(int code) {
        switch (code) {
            case 1:
                return "";
            default:
                return getUptime();
        }
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }


    public ChatLiveBean() {
    }

    /**
     * Joins city (only when getSexInt() is 1), position, birthday and height with a bold middle
     * dot, added only when the text so far ends in a non-empty field and some later field is
     * non-empty, so no dot leads, trails or doubles. Example: city "A", empty position, birthday
     * "B" and empty height give "A·B": the dot after A is added because birthday is set, and none
     * follows B because height is empty.
     */
    @Override
    public SpannableStringBuilder getInformation() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (getSexInt() == 1) {
            spannableStringBuilder.append(getCity());
            // The builder holds only the city at this point, so this tests whether the city is
            // non-empty.
            if (!TextUtil.isEmpty(spannableStringBuilder)
                && (!TextUtil.isEmpty(getPosition())
                    || !TextUtil.isEmpty(getBirthday())
                    || !TextUtil.isEmpty(getHeight()))) {
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append("·");
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading onto text appended later
                // at either edge.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start,
                    spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        spannableStringBuilder.append(getPosition());
        if (!TextUtil.isEmpty(getPosition())
            && (!TextUtil.isEmpty(getBirthday()) || !TextUtil.isEmpty(getHeight()))) {
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append("·");
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start,
                spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(getBirthday());
        if (!TextUtil.isEmpty(getBirthday())
            && (!TextUtil.isEmpty(getHeight()))) {
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append("·");
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start,
                spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(getHeight());
        return spannableStringBuilder;
    }


    /**
     * With only one of birthday and position set, the output is that value alone; the bold span
     * then covers the whole text, separator included.
     */
    public SpannableStringBuilder getMHANewInformation() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getBirthday());
        if (!TextUtil.isEmpty(getBirthday())
            && (!TextUtil.isEmpty(getPosition()))) {
            spannableStringBuilder.append(" | ");
        }

        spannableStringBuilder.append(getPosition());
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
            spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Same field order and separator rules as getInformation, but with " | " as separator; only
     * the separators are bold and the fields keep normal weight.
     */
    public SpannableStringBuilder getMHAInformation() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (getSexInt() == 1) {
            spannableStringBuilder.append(getCity());
            if (!TextUtil.isEmpty(spannableStringBuilder)
                    && (!TextUtil.isEmpty(getPosition())
                    || !TextUtil.isEmpty(getBirthday())
                    || !TextUtil.isEmpty(getHeight()))) {
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append(" | ");
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start,
                        spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        spannableStringBuilder.append(getPosition());
        if (!TextUtil.isEmpty(getPosition())
                && (!TextUtil.isEmpty(getBirthday()) || !TextUtil.isEmpty(getHeight()))) {
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append(" | ");
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start,
                    spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(getBirthday());
        if (!TextUtil.isEmpty(getBirthday())
                && (!TextUtil.isEmpty(getHeight()))) {
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append(" | ");
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start,
                    spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(getHeight());
        return spannableStringBuilder;
    }

    /**
     * Order is city (when getSexInt() is 1), birthday, then position, and height is never shown.
     * Example: city "A", empty birthday and position "P" give "A | P", since the city separator
     * needs only one later field and the birthday–position separator is skipped.
     */
    public SpannableStringBuilder getSYHInformation() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (getSexInt() == 1) {
            spannableStringBuilder.append(getCity());
            if (!TextUtil.isEmpty(spannableStringBuilder)
                    && (!TextUtil.isEmpty(getPosition())
                    || !TextUtil.isEmpty(getBirthday()))) {
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append(" | ");
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start,
                        spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        spannableStringBuilder.append(getBirthday());
        if (!TextUtil.isEmpty(getBirthday())
                && (!TextUtil.isEmpty(getPosition()))) {
            // This separator gets no span of its own; the full-length span below makes it bold.
            spannableStringBuilder.append(" | ");
        }
        spannableStringBuilder.append(getPosition());
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Reads in exactly the order writeToParcel writes: parent fields, thumb, uptime, is_beckoning;
     * a change to either side must be mirrored in the other and in the Parcel constructor.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.thumb = in.readString();
        this.uptime = in.readString();
        this.is_beckoning = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.thumb);
        dest.writeString(this.uptime);
        dest.writeInt(this.is_beckoning);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by CREATOR; repeats readFromParcel's field order instead of calling it.
     */
    protected ChatLiveBean(Parcel in) {
        super(in);
        this.thumb = in.readString();
        this.uptime = in.readString();
        this.is_beckoning = in.readInt();
    }

    public static final Parcelable.Creator<ChatLiveBean> CREATOR = new Parcelable.Creator<ChatLiveBean>() {
        @Override
        public ChatLiveBean createFromParcel(Parcel source) {
            return new ChatLiveBean(source);
        }

        @Override
        public ChatLiveBean[] newArray(int size) {
            return new ChatLiveBean[size];
        }
    };
}
