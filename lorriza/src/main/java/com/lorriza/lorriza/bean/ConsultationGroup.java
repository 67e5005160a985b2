/*
 * Serializable group that pairs an id with a list of Consultation entries. The getter returns the
 * stored list itself, so a caller's changes to it show in the group.
 */
package com.lorriza.lorriza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConsultationGroup implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Mapped from the JSON key _id by Gson.
   */
  @SerializedName("_id")
  private String id;
  private List<Consultation> commercials;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public List<Consultation> getCommercials() {
    return commercials;
  }

  public void setCommercials(List<Consultation> commercials) {
    this.commercials = commercials;
  }

  @Override
  public String toString() {
    return "ConsultationGroup{" +
        "id='" + id + '\'' +
        ", commercials=" + commercials +
        '}';
  }
}
