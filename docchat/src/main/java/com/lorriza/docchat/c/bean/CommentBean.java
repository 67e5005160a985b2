/*
 * Envelope of CommentListBean rows in the inherited items list plus a separate count; the nested
 * rows use snake_case field names such as comment_id and to_user_name and are read-only.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class CommentBean extends HttpObject<CommentBean.CommentListBean> implements Serializable {
    /**
     * Not derived from items, so nothing here makes it equal items.size().
     */
    private int count;

    public int getCount() {
        return count;
    }

    public static class CommentListBean implements Serializable {
        /**
         * A String id here, unlike the Long in ArticleComment.
         */
        private String comment_id;
        private String name;
        private String user_id;
        private String avatar;
        private String comment;
        private String to_user_name;
        private long created_at;

        public String getComment_id() {
            return comment_id;
        }

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComment() {
            return comment;
        }

        public String getTo_user_name() {
            return to_user_name;
        }

        public long getCreated_at() {
            return created_at;
        }
    }
}
