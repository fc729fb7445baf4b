/*
 * Declares one custom permission name as a compile-time string constant.
 */
package com.evnolia.studyversion;

public final class Manifest {
  
  public static final class permission {
    public static final String TT_PANGOLIN = "com.evnolia.studyversion.vivo.openadsdk.permission.TT_PANGOLIN";
  }
}
