/*
 * Models a user profile as raw server fields plus helpers that turn numeric flags into booleans
 * and resource ids for display. The helpers cover follow, blacklist, vip, youngsters, online and
 * authentication states, and the remark and ID labels. readFromParcel and writeToParcel must stay
 * in step field for field and type for type, or every later field shifts. The photo and dynamics
 * lists start empty, and their setters replace null with a new empty list.
 */
package com.qualerel.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualerel.common.R;
import com.qualerel.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A user as the server describes one. Field names follow the server's JSON keys, so both fastjson
 * and Gson read them. The parcel holds the fields in declaration order, all but newcard, which is
 * not parcelled.
 */
public class UserBean implements Parcelable {
    protected String id;
    protected String user_nickname;
    protected String avatar;
    /**
     * Only 1 counts as male in isMale; every other value reads as not male.
     */
    protected int sex;
    protected String signature;
    protected String city;
    protected String birthday;
    protected String height;
    protected String position;
    /**
     * Values 1 and 2 count as following in isFollowing; any other value counts as not following.
     */
    protected int isattent;
    /**
     * Only 1 counts as blacklisted.
     */
    protected int isblack;
    protected String remarks;
    protected int isvip;
    protected int youngsters;
    protected int is_invite;
    /**
     * Not parcelled, so it is null on a bean restored from a Parcel.
     */
    protected NewCard newcard;
    protected String weight;
    protected String xueli;
    protected String ganqinggaikuang;
    protected String yueshouru;
    protected int auth;
    protected int online;
    protected String last_online_time;
    /**
     * Starts empty, so a freshly built bean returns a list rather than null.
     */
    protected List<PhotoBean> photo = new ArrayList<>();
    protected List<String> new_dynamics = new ArrayList<>();

    public UserBean() {
    }

    /**
     * Used by CREATOR to build a bean straight from a Parcel.
     */
    protected UserBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Public, so an existing instance or a subclass can refill itself from a parcel. Reads must
     * follow writeToParcel exactly. For example, reading weight before is_invite would treat the
     * invite int as a string, and every later field would come out wrong.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        user_nickname = in.readString();
        avatar = in.readString();
        sex = in.readInt();
        signature = in.readString();
        city = in.readString();
        birthday = in.readString();
        height = in.readString();
        position = in.readString();
        isattent = in.readInt();
        isblack = in.readInt();
        remarks = in.readString();
        isvip = in.readInt();
        youngsters = in.readInt();
        is_invite = in.readInt();
        weight = in.readString();
        xueli = in.readString();
        ganqinggaikuang = in.readString();
        yueshouru = in.readString();
        auth = in.readInt();
        online = in.readInt();
        last_online_time = in.readString();
        // Restores each photo through PhotoBean's CREATOR, the pair of writeTypedList.
        photo = in.createTypedArrayList(PhotoBean.CREATOR);
        // Matches writeStringList, which is the last write.
        new_dynamics = in.createStringArrayList();
    }

    /**
     * Each write uses the type its reader expects: int fields with writeInt, strings with
     * writeString, lists with the typed and string list writers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_nickname);
        dest.writeString(avatar);
        dest.writeInt(sex);
        dest.writeString(signature);
        dest.writeString(city);
        dest.writeString(birthday);
        dest.writeString(height);
        dest.writeString(position);
        dest.writeInt(isattent);
        dest.writeInt(isblack);
        dest.writeString(remarks);
        dest.writeInt(isvip);
        dest.writeInt(youngsters);
        dest.writeInt(is_invite);
        dest.writeString(weight);
        dest.writeString(xueli);
        dest.writeString(ganqinggaikuang);
        dest.writeString(yueshouru);
        dest.writeInt(auth);
        dest.writeInt(online);
        dest.writeString(last_online_time);
        // Each photo is written by its own writeToParcel.
        dest.writeTypedList(photo);
        dest.writeStringList(new_dynamics);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessor names differ from the key, so JSONField maps both to user_nickname for
     * fastjson.
     */
    @JSONField(name = "user_nickname")
    public String getUserNiceName() {
        return user_nickname;
    }

    @JSONField(name = "user_nickname")
    public void setUserNiceName(String userNiceName) {
        this.user_nickname = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The getter is named getSexInt, so JSONField keeps the JSON key as sex.
     */
    @JSONField(name = "sex")
    public int getSexInt() {
        return sex;
    }

    @JSONField(name = "sex")
    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isMale() {
        return sex == 1;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getIsattent() {
        return isattent;
    }

    public void setIsattent(int isattent) {
        this.isattent = isattent;
    }

    /**
     * 1 and 2 (mutual) both mean the current user follows this one.
     */
    public boolean isFollowing() {
        return isattent == 1 || isattent == 2;
    }

    /**
     * Stores the follow state a follow toggle answered with.
     */
    public void setAttent2(int isattent) {
        this.isattent = isattent;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public boolean isBlacking() {
        return isblack == 1;
    }

    /**
     * The menu entry that toggles the blacklist: lift it when set, else set it.
     */
    public int getBlackingString() {
        // For example, isblack 1 gives the remove entry, and 0 gives the set entry.
        return isBlacking() ? R.string.user_black_remove : R.string.user_black_set;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * The remark name as the profile shows it.
     */
    public String getRemarksVal() {
        // A null remark becomes an empty string first, so the label is shown with nothing after
        // it.
        return StringUtil.contact("备注名：", remarks == null ? "" : remarks);
    }

    /**
     * The menu entry that edits the remark name: set one when there is none, else change it.
     */
    public int getRemarksEnd() {
        // Both null and an empty string count as no remark, and either gives the set entry.
        return remarks == null || remarks.isEmpty() ? R.string.user_remarks_set : R.string.user_remarks_modify;
    }

    /**
     * The ID as the profile shows it.
     */
    public String getIds() {
        // The id is joined as stored, with no null check here.
        return StringUtil.contact("ID:", id);
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    /**
     * Only 1 counts as vip.
     */
    public boolean isVip() {
        return isvip == 1;
    }

    public int getYoungsters() {
        return youngsters;
    }

    public void setYoungsters(int youngsters) {
        this.youngsters = youngsters;
    }

    /**
     * An account in youngsters mode opens the youngsters screen instead of the home screen.
     */
    public boolean isYoungsters() {
        // Only 1 turns the mode on.
        return youngsters == 1;
    }

    public int getIs_invite() {
        return is_invite;
    }

    public void setIs_invite(int is_invite) {
        this.is_invite = is_invite;
    }

    public NewCard getNewcard() {
        return newcard;
    }

    public void setNewcard(NewCard newcard) {
        this.newcard = newcard;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getXueli() {
        return xueli;
    }

    public void setXueli(String xueli) {
        this.xueli = xueli;
    }

    public String getGanqinggaikuang() {
        return ganqinggaikuang;
    }

    public void setGanqinggaikuang(String ganqinggaikuang) {
        this.ganqinggaikuang = ganqinggaikuang;
    }

    public String getYueshouru() {
        return yueshouru;
    }

    public void setYueshouru(String yueshouru) {
        this.yueshouru = yueshouru;
    }

    /**
     * Above 0 the user is authenticated.
     */
    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    /**
     * The authentication badge left of the text; 0 when not authenticated.
     */
    public int getAuthDrs() {
        // For example, auth 2 gives the badge, while 0 or a negative value gives 0, meaning no
        // drawable.
        return auth > 0 ? R.mipmap.ic_user_auth : 0;
    }

    /**
     * The tick right of the authentication text; 0 when not authenticated.
     */
    public int getAuthDrs1() {
        // Uses the same auth > 0 test as getAuthDrs but a different drawable.
        return auth > 0 ? R.mipmap.ic_user_auth_ok : 0;
    }

    /**
     * The authentication badge right of the name in list rows; 0 when not authenticated.
     */
    public int getAuthDr() {
        // Returns the same resource as getAuthDrs, so both stay in step.
        return getAuthDrs();
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * Only 1 counts as online.
     */
    public boolean isOnLineStatus() {
        return online == 1;
    }

    /**
     * The profile line of list rows; subclasses compose it from the user's fields.
     */
    public CharSequence getInformation() {
        // The base version returns the position field alone, which may be null.
        return position;
    }

    public String getLast_online_time() {
        // Null becomes an empty string, so callers can show it without a check.
        return last_online_time == null ? "" : last_online_time;
    }

    public void setLast_online_time(String last_online_time) {
        this.last_online_time = last_online_time;
    }

    public List<PhotoBean> getPhoto() {
        return photo;
    }

    public void setPhoto(List<PhotoBean> photo) {
        // A null argument becomes a new empty list, so getPhoto is non-null after this call.
        this.photo = photo == null ? new ArrayList<>() : photo;
    }

    /**
     * Picture urls of the user's latest dynamics.
     */
    public List<String> getNew_dynamics() {
        return new_dynamics;
    }

    public void setNew_dynamics(List<String> new_dynamics) {
        // A null argument becomes a new empty list, as in setPhoto.
        this.new_dynamics = new_dynamics == null ? new ArrayList<>() : new_dynamics;
    }

    /**
     * The youngsters-mode texts the server sends with the user.
     */
    public static class NewCard {
        /**
         * NewCard is not Parcelable, and UserBean's parcel methods leave it out.
         */
        private String young_text;
        private String young_text1;

        public String getYoung_text() {
            return young_text;
        }

        public void setYoung_text(String young_text) {
            this.young_text = young_text;
        }

        public String getYoung_text1() {
            return young_text1;
        }

        public void setYoung_text1(String young_text1) {
            this.young_text1 = young_text1;
        }
    }
}
