/*
 * Fully settable item: a ListenDynamicMoment, a user record as the nested momentUser, a
 * msgCreatedAt long and an open flag that defaults to false and can be flipped later through
 * setOpen.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class ListenDynamicDetail implements Serializable {
    private ListenDynamicMoment moment;
    /**
     * The type is the lowercase nested class, written with its outer class name; it is null until
     * set or filled by deserialization.
     */
    private ListenDynamicDetail.momentUser momentUser;
    private long msgCreatedAt;
    private boolean open;

    public ListenDynamicMoment getMoment() {
        return moment;
    }

    public void setMoment(ListenDynamicMoment moment) {
        this.moment = moment;
    }

    public ListenDynamicDetail.momentUser getMomentUser() {
        return momentUser;
    }

    public void setMomentUser(ListenDynamicDetail.momentUser momentUser) {
        this.momentUser = momentUser;
    }

    public long getMsgCreatedAt() {
        return msgCreatedAt;
    }

    public void setMsgCreatedAt(long msgCreatedAt) {
        this.msgCreatedAt = msgCreatedAt;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Static so it can be built without a ListenDynamicDetail instance, and Serializable because
     * serializing the outer object with a non-null momentUser would otherwise throw
     * NotSerializableException.
     */
    public static class momentUser implements Serializable {
        private String avatar;
        private String name;
        private String userId;
        private String docChatNum;
        private String sex;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * docChatNum and sex have setters but no getters, so code here can store them but never
         * read them back.
         */
        public void setDocChatNum(String docChatNum) {
            this.docChatNum = docChatNum;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
