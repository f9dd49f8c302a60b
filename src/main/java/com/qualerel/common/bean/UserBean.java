package com.qualerel.common.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualerel.common.CommonAppContext;
import com.qualerel.common.R;

/**
 * A user as the server describes one. Field names follow the server's JSON keys, so both fastjson
 * and Gson read them. The parcel holds the fields in declaration order.
 */
public class UserBean implements Parcelable {
    protected String id;
    protected String user_nickname;
    protected String avatar;
    protected String avatar_thumb;
    protected int sex;
    protected String signature;
    protected String city;
    protected String birthday;
    protected String height;
    protected String position;
    protected int isattent;
    protected int isblack;
    protected String remarks;
    protected int isvip;
    protected int isauth;
    protected int youngsters;
    protected int is_invite;
    protected NewCard newcard;
    protected int online;

    public UserBean() {
    }

    protected UserBean(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        id = in.readString();
        user_nickname = in.readString();
        avatar = in.readString();
        avatar_thumb = in.readString();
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
        isauth = in.readInt();
        youngsters = in.readInt();
        is_invite = in.readInt();
        online = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_nickname);
        dest.writeString(avatar);
        dest.writeString(avatar_thumb);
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
        dest.writeInt(isauth);
        dest.writeInt(youngsters);
        dest.writeInt(is_invite);
        dest.writeInt(online);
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

    @JSONField(name = "avatar_thumb")
    public String getAvatarThumb() {
        return avatar_thumb;
    }

    @JSONField(name = "avatar_thumb")
    public void setAvatarThumb(String avatarThumb) {
        this.avatar_thumb = avatarThumb;
    }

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

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public boolean isBlacking() {
        return isblack == 1;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public boolean isVip() {
        return isvip == 1;
    }

    public int getIsauth() {
        return isauth;
    }

    public void setIsauth(int isauth) {
        this.isauth = isauth;
    }

    /**
     * The identity badge shown beside the name: the auth icon for an authenticated user (isauth 1),
     * else null (no badge).
     */
    @JSONField(serialize = false)
    public Drawable getAuthDr() {
        return isauth == 1 && CommonAppContext.sInstance != null ? ContextCompat.getDrawable(CommonAppContext.sInstance, R.drawable.ic_user_auth) : null;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public boolean isOnLineStatus() {
        return online == 1;
    }

    /**
     * The profile line of list rows; subclasses compose it from the user's fields.
     */
    public CharSequence getInformation() {
        return position;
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

    /**
     * The youngsters-mode texts the server sends with the user.
     */
    public static class NewCard {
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
