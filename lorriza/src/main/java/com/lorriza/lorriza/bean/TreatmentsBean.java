/*
 * Holds one treatment request between two doctors: an applicant and an approving doctor, each with
 * an id, a name and a Doctor profile. It also carries patient details, images, a status code, a
 * reason and a separate read flag for each side. A stance argument selects the viewer's side.
 * getDoctorInfo returns the other party's profile, and getStatusString words a pending request
 * differently for the approver than for the applicant. Status codes outside 1 to 3 produce "".
 */
package com.lorriza.lorriza.bean;

import android.content.Context;
import com.google.gson.annotations.SerializedName;
import com.lorriza.lorriza.R;
import java.io.Serializable;
import java.util.List;

public class TreatmentsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("_id")
    private String id;
    private String applicantId;
    private String applicantName;
    /**
     * applicantInfo, approvalInfo, applicantName and approvalName have no setters, so they come
     * only from parsed or deserialized data.
     */
    private Doctor applicantInfo;
    private String approvalId;
    private String approvalName;
    private Doctor approvalInfo;
    private String patientName;
    private String patientSex;
    /**
     * A primitive, so a missing age reads as 0.
     */
    private int patientAge;
    private String diseaseDescription;
    private List<String> images;
    private int status; //1 待处理, 2 已接受, 3 已拒绝
    private String reason;
    /**
     * Keeping one read flag per side lets each doctor's unread state change without touching the
     * other's.
     */
    private boolean isApplicantRead;
    private boolean isApprovalRead;
    private long createdAt;

    public String getId() {
        return id;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getApprovalId() {
        return approvalId;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public String getApprovalName() {
        return approvalName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public String getDiseaseDescription() {
        return diseaseDescription;
    }

    public void setDiseaseDescription(String diseaseDescription) {
        this.diseaseDescription = diseaseDescription;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isApplicantRead() {
        return isApplicantRead;
    }

    /**
     * The setter keeps the is in its name (setIsApplicantRead), while the getter is
     * isApplicantRead.
     */
    public void setIsApplicantRead(boolean isApplicantRead) {
        this.isApplicantRead = isApplicantRead;
    }

    public boolean isApprovalRead() {
        return isApprovalRead;
    }

    public void setIsApprovalRead(boolean isApprovalRead) {
        this.isApprovalRead = isApprovalRead;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * True only for a non-null list with at least one entry, so null and empty both count as no
     * images.
     */
    public boolean haveImages() {
        return images != null && images.size() > 0;
    }

    /**
     * The other doctor: the applicant for the approving doctor (stance 1), the approving doctor
     * for the applicant (stance 0).
     */
    public Doctor getDoctorInfo(int stance) {
        // Any stance other than 1, not just 0, returns approvalInfo; for example, stance 2 gives
        // the approving doctor's profile.
        return stance == 1 ? applicantInfo : approvalInfo;
    }

    public String getStatusString(Context context, int stance) {
        switch (status) {
            case 1:
                // For status 1, the approving doctor (stance 1) sees treatment_status_to_deal and
                // every other stance sees treatment_status_waiting. Statuses 2 and 3 read the same
                // for both sides.
                return context.getString(stance == 1 ? R.string.treatment_status_to_deal : R.string.treatment_status_waiting);
            case 2:
                return context.getString(R.string.treatment_status_accepted);
            case 3:
                return context.getString(R.string.treatment_status_refused);
            default:
                return "";
        }
    }
}
