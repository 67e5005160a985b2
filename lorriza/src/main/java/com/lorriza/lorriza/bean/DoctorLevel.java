/*
 * Lists the four doctor ranks, pairing each numeric type with a label read from string resources.
 * getDefaultLevels builds the four entries once into a static cache on its first call. After that,
 * it hands each caller new copies, so a caller can edit or reorder its list without touching the
 * cache or other callers' lists.
 */
package com.lorriza.lorriza.bean;

import android.content.Context;

import com.lorriza.lorriza.R;

import java.util.ArrayList;
import java.util.List;

public class DoctorLevel {

  public static final int DOCTOR_LEVEL_EXPERT = 1;//专家
  public static final int DOCTOR_LEVEL_PROFESSOR = 2;//教授
  public static final int DOCTOR_LEVEL_ASSOCIATE_PROFESSOR = 3;//副教授
  public static final int DOCTOR_LEVEL_ATTENDING_DOCTOR = 4;//主治医师

  private static List<DoctorLevel> defaultLevels = null;

  private String docLevel;
  private int docLevelType;//(1:专家; 2:教授; 3:副教授; 4:主治医师)

  public String getDocLevel() {
    return docLevel;
  }

  public void setDocLevel(String docLevel) {
    this.docLevel = docLevel;
  }

  public int getDocLevelType() {
    return docLevelType;
  }

  public void setDocLevelType(int docLevelType) {
    this.docLevelType = docLevelType;
  }

  /**
   * The cache is filled from the Context of the first call only. Later calls reuse those labels
   * even if a different Context or locale is passed. The result order is expert, professor,
   * associate professor, attending doctor, matching types 1 to 4.
   */
  public static List<DoctorLevel> getDefaultLevels(Context ctx) {
    if (defaultLevels == null) {
      defaultLevels = new ArrayList<>();
      loadDefaultDoctorLevel(defaultLevels, ctx);
    }
    List<DoctorLevel> levels = new ArrayList<>();
    try {
      for (DoctorLevel dl : defaultLevels) {
        levels.add((DoctorLevel) dl.clone());
      }
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }

    return levels;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    DoctorLevel level = new DoctorLevel();
    level.setDocLevelType(this.docLevelType);
    level.setDocLevel(this.docLevel);
    return level;
  }

  private static void loadDefaultDoctorLevel(List<DoctorLevel> list, Context ctx) {
    DoctorLevel level = new DoctorLevel();
    level.setDocLevelType(DOCTOR_LEVEL_EXPERT);
    level.setDocLevel(ctx.getString(R.string.doclevel_expert));
    list.add(level);

    level = new DoctorLevel();
    level.setDocLevelType(DOCTOR_LEVEL_PROFESSOR);
    level.setDocLevel(ctx.getString(R.string.doclevel_professor));
    list.add(level);

    level = new DoctorLevel();
    level.setDocLevelType(DOCTOR_LEVEL_ASSOCIATE_PROFESSOR);
    level.setDocLevel(ctx.getString(R.string.doclevel_associate_professor));
    list.add(level);

    level = new DoctorLevel();
    level.setDocLevelType(DOCTOR_LEVEL_ATTENDING_DOCTOR);
    level.setDocLevel(ctx.getString(R.string.doclevel_attending_doctor));
    list.add(level);
  }
}
