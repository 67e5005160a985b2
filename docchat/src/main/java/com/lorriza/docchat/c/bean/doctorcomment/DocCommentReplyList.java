/*
 * Specializes HttpObject with DocCommentReply, where each reply carries content, id, author User,
 * like count, reply time, weight and a liked flag.
 */
package com.lorriza.docchat.c.bean.doctorcomment;

import com.lorriza.docchat.c.bean.HttpObject;
import com.lorriza.docchat.c.db.User;

import java.io.Serializable;

public class DocCommentReplyList extends HttpObject<DocCommentReplyList.DocCommentReply> implements Serializable {

    /**
     * Only like_count and is_liked have setters, so a reply can have its like state updated in
     * place while its other fields stay fixed.
     */
    public static class DocCommentReply implements Serializable {
        private String content;
        private String id;
        private int like_count;
        private long replyTime;
        private User user;
        private int weight;
        private boolean is_liked;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public int getLike_count() {
            return like_count;
        }

        /**
         * Stores any int, including negative values; it is not tied to is_liked, so the caller
         * keeps the two consistent.
         */
        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public long getReplyTime() {
            return replyTime;
        }

        public User getUser() {
            return user;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isIs_liked() {
            return is_liked;
        }

        /**
         * Changing this flag leaves like_count untouched; for example, setting true while the
         * count is 3 still reads 3.
         */
        public void setIs_liked(boolean is_liked) {
            this.is_liked = is_liked;
        }
    }
}
