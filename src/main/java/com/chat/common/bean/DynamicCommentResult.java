/*
 * A comment plus its author's info. isLiked() is true only when the int field of the same name
 * equals 1.
 */
package com.chat.common.bean;

public class DynamicCommentResult {
    public Comment comment;
    public UserInfoBean userInfo;

    public static class Comment {
        public String commentId;
        public String txt;
        public String toNickname;
        public long created_at;
        public int likes;
        public int isLiked;

        public boolean isLiked() {
            return isLiked == 1;
        }
    }
}
