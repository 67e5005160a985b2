/*
 * Specializes HttpObject with DocCommentsItem and adds a long bookmark and an int weight alongside
 * the items. Each item holds content, id, author, like and reply counts, and a liked flag.
 */
package com.lorriza.docchat.c.bean.doctorcomment;

import com.lorriza.docchat.c.bean.HttpObject;
import com.lorriza.docchat.c.db.User;

import java.io.Serializable;

public class DocCommentsList extends HttpObject<DocCommentsList.DocCommentsItem> implements Serializable {
    /**
     * bookmark and weight belong to the list object rather than to any item, so they describe the
     * list as a whole.
     */
    private long bookmark;
    private int weight;

    public long getBookmark() {
        return bookmark;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Unlike DocCommentReplyList.DocCommentReply, this has a reply_count but no reply time or
     * weight.
     */
    public static class DocCommentsItem implements Serializable {
        private String content;
        private String id;
        private int like_count;
        private int reply_count;
        private User user;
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
         * Setting this does not touch is_liked, so the caller updates the two separately.
         */
        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getReply_count() {
            return reply_count;
        }

        public User getUser() {
            return user;
        }

        public boolean isIs_liked() {
            return is_liked;
        }

        public void setIs_liked(boolean is_liked) {
            this.is_liked = is_liked;
        }
    }
}
