/*
 * Gson-parsed health record whose id comes from "_id". The have* checks decide, without failing on
 * null, whether the user's own part and the zlyRecord part have any text or images. Each
 * getXAsComment builder uses those checks as its guard and repackages its part as a RecordComment.
 * Recorder type 0 marks the user's part and 1 marks the zlyRecord part, so both can sit beside the
 * stored comments.
 */
package com.lorriza.lorriza.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One health record: the user's own description and photos, the platform's consultation record
 * (zlyRecord), an EMR, and the comments added later.
 */
public class HealthRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("_id")
    private String id;
    private String selfDescribe;
    private long selfDescribeTime;
    private List<String> images;
    private ZlyRecord zlyRecord;
    private EMR emr;
    private ArchivedContact archivedContact;
    private List<RecordComment> comments;

    public static class ZlyRecord implements Serializable {

        private static final long serialVersionUID = 1L;

        private String consultRecord;
        private List<String> zlyImgs;
        /**
         * Has no getter; getZlyRecordAsComment reads it directly, which the outer class may do.
         */
        private long createdAt;

        public String getConsultRecord() {
            return consultRecord;
        }

        public List<String> getZlyImgs() {
            return zlyImgs;
        }
    }

    /**
     * The contact the record is filed under.
     */
    public static class ArchivedContact implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("_id")
        private String id;

        public String getId() {
            return id;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelfDescribe() {
        return selfDescribe;
    }

    public void setSelfDescribe(String selfDescribe) {
        this.selfDescribe = selfDescribe;
    }

    public long getSelfDescribeTime() {
        return selfDescribeTime;
    }

    public void setSelfDescribeTime(long selfDescribeTime) {
        this.selfDescribeTime = selfDescribeTime;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public ZlyRecord getZlyRecord() {
        return zlyRecord;
    }

    public EMR getEmr() {
        return emr;
    }

    public ArchivedContact getArchivedContact() {
        return archivedContact;
    }

    public List<RecordComment> getComments() {
        return comments;
    }

    public boolean haveConsultRecord() {
        // False both for a missing zlyRecord and for an empty or null consultRecord.
        return zlyRecord != null && !TextUtils.isEmpty(zlyRecord.consultRecord);
    }

    public boolean haveConsultImages() {
        return zlyRecord != null && zlyRecord.zlyImgs != null && zlyRecord.zlyImgs.size() > 0;
    }

    public boolean haveZlyRecord() {
        // A part counts if it has text or at least one image: empty text with two images gives
        // true.
        return haveConsultRecord() || haveConsultImages();
    }

    public boolean haveSelfDescribe() {
        return !TextUtils.isEmpty(selfDescribe);
    }

    public boolean haveDescribeImages() {
        return images != null && images.size() > 0;
    }

    public boolean haveSelfRecord() {
        // As with haveZlyRecord, images alone are enough.
        return haveSelfDescribe() || haveDescribeImages();
    }

    /**
     * The self description and its photos as a comment of recorder type 0, null when there is none.
     */
    public RecordComment getSelfDescribeAsComment() {
        if (!haveSelfRecord()) {
            return null;
        }
        RecordComment comment = new RecordComment();
        comment.setRecorderType(0);
        // May be null or empty when the record has only images.
        comment.setContent(selfDescribe);
        // A fresh copy, so changing the comment's list leaves this record's images untouched.
        comment.setImgs(images != null ? new ArrayList<>(images) : null);
        // The comment's time is the time of the self description, not the time it was built.
        comment.setCreatedAt(selfDescribeTime);
        return comment;
    }

    /**
     * The consultation record as a comment of recorder type 1, null when there is none.
     */
    public RecordComment getZlyRecordAsComment() {
        if (!haveZlyRecord()) {
            return null;
        }
        RecordComment comment = new RecordComment();
        comment.setRecorderType(1);
        // May be null or empty when zlyRecord has only images; haveZlyRecord above has already
        // made sure zlyRecord is not null.
        comment.setContent(zlyRecord.consultRecord);
        // Copied for the same reason as the self images, and null when there are no images.
        comment.setImgs(zlyRecord.zlyImgs != null ? new ArrayList<>(zlyRecord.zlyImgs) : null);
        comment.setCreatedAt(zlyRecord.createdAt);
        return comment;
    }
}
